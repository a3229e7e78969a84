/*
 * Groups a list of CheckVO entries under one set of String values. The no-argument and
 * one-argument constructors start timeList as an empty ArrayList, while the other two install the
 * list they are given.
 */
package com.zallanix.jump.content.vo;

import java.util.ArrayList;
import java.util.List;

public class ChannelCheckVO{
	/**
	 * The empty default lets callers add through getTimeList right away; a constructor or
	 * setTimeList given null replaces it with null, and the list held is the caller's own, not a
	 * copy.
	 */
	private List<CheckVO> timeList = new ArrayList<>();
	private String checkDesc;
	private String inspDate;
	private String inspNo;
	private String inspTempNo;
	private String isTime;
	
	public ChannelCheckVO(){
	}
	
	public ChannelCheckVO(String inspNo){
		this.inspNo = inspNo;
	}
	
	public ChannelCheckVO(String inspNo, String inspTempNo, String checkDesc, String inspDate, String isTime, List<CheckVO> timeList) {
		this.inspNo = inspNo;
		this.inspTempNo = inspTempNo;
		this.checkDesc = checkDesc;
		this.inspDate = inspDate;
		this.isTime = isTime;
		this.timeList = timeList;
	}

	public ChannelCheckVO(String inspNo, List<CheckVO> timeList) {
		this.inspNo = inspNo;
		this.timeList = timeList;
	}
	
	public String getCheckDesc() {
		return checkDesc;
	}
	public String getInspDate() {
		return inspDate;
	}
	public String getInspNo() {
		return inspNo;
	}
	public String getInspTempNo() {
		return inspTempNo;
	}
	public String getIsTime() {
		return isTime;
	}
	public List<CheckVO> getTimeList() {
		return timeList;
	}
	public void setCheckDesc(String checkDesc) {
		this.checkDesc = checkDesc;
	}
	public void setInspDate(String inspDate) {
		this.inspDate = inspDate;
	}
	public void setInspNo(String inspNo) {
		this.inspNo = inspNo;
	}
	public void setInspTempNo(String inspTempNo) {
		this.inspTempNo = inspTempNo;
	}
	public void setIsTime(String isTime) {
		this.isTime = isTime;
	}
	public void setTimeList(List<CheckVO> timeList) {
		this.timeList = timeList;
	}
	
	
}
