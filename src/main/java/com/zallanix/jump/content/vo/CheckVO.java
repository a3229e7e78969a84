/*
 * Holds the values of one check or inspection entry as independent Strings plus a boolean flag, a
 * FileVO list and a nested CheckVO list, so entries can form a tree through timeList. Nothing in
 * the class computes or validates: limits, dates and yes/no flags are all kept as text, and
 * related fields are not kept in step. The two-argument constructor fills only inspTime and
 * inspTimeNo, leaving everything else at its default.
 */
package com.zallanix.jump.content.vo;

import java.util.ArrayList;
import java.util.List;

public class CheckVO{
	private String attach_files;
	private String checkDesc;
	private String checkDetailNo;
	private String checkInfo;
	private String checkListNo;
	private String checkListNoDesc;
	/**
	 * checkMax and checkMin sit beside max, min and minMax; all five are separate Strings, so a
	 * range set through one pair is not visible through the other, and nothing checks that a
	 * minimum is below its maximum or that minMax agrees with them.
	 */
	private String checkMax;
	private String checkMin;
	/**
	 * checkRemark, remark, remarks and resultRemarks are four distinct fields; setting one leaves
	 * the other three unchanged.
	 */
	private String checkRemark;
	private String checkResultNo;
	private String checkScheduleNo;
	private String checkStatus;
	private String checkStatusDesc;
	private String checkValue;
	/**
	 * checked is the only primitive field, so it starts false rather than null; its getter is
	 * isChecked, the boolean JavaBean form, which makes the property name checked.
	 */
	private boolean checked;
	private String compDate;
	private String compInfo;
	private String cycle;
	private String editable;
	private String equipDescPath;
	/**
	 * equipNo and euqipNo are different fields with their own accessors; a value set on one is not
	 * returned by the other.
	 */
	private String equipNo;
	private String equipNoDesc;
	private String euqipNo;
	/**
	 * fileList has no initializer and so starts null, unlike timeList; it must be set before files
	 * can be added through the getter.
	 */
	private List<FileVO> fileList;
	
	/**
	 * inputType and input_type are independent, and inputTypeDesc is not derived from either.
	 */
	private String inputType;
	private String inputTypeDesc;
	private String input_type;
	
	private String inspDate;
	private String inspItemNo;
	private String inspItemtimeNo;
	private String inspNo;
	private String inspTempItemNo;
	private String inspTempNo;
	/**
	 * isComp, isResult, isTime and isUpdate are Strings, not booleans, so they accept any text and
	 * start null; their getters yield JavaBean property names that keep the is prefix, such as
	 * isComp.
	 */
	private String isComp;
	private String isResult;
	private String isTime;
	private String isUpdate;
	
	private String max;
	private String min;
	private String minMax;
	private String remark;
	private String remarks;
	private String resultRemarks;
	private String seqNo;
	private String stepNum;
	/**
	 * timeList starts as an empty ArrayList, so a new entry can take children at once through
	 * getTimeList().add. The getter returns the live list, and setTimeList swaps in the caller's
	 * list, null included. Nesting depth is not limited, and nothing stops an entry from being
	 * added to its own list.
	 */
	private List<CheckVO> timeList = new ArrayList<>();
	private String woNo;
	
	private String xfile;
	/**
	 * inspTime and inspTimeNo are the only fields the two-argument constructor sets; they are
	 * distinct from inspItemtimeNo, which only its setter fills.
	 */
	private String inspTime;
	private String inspTimeNo;
	
	public CheckVO(){
	}
	
	/**
	 * Argument order is inspTime first, then inspTimeNo; because both are Strings, swapped
	 * arguments still compile but store each value in the other field.
	 */
	public CheckVO(String inspTime, String inspTimeNo){
		this.inspTime = inspTime;
		this.inspTimeNo = inspTimeNo;
	}
	

	public String getAttach_files() {
		return attach_files;
	}
	public String getCheckDesc() {
		return checkDesc;
	}
	public String getCheckDetailNo() {
		return checkDetailNo;
	}
	public String getCheckInfo() {
		return checkInfo;
	}
	public String getCheckListNo() {
		return checkListNo;
	}
	public String getCheckListNoDesc() {
		return checkListNoDesc;
	}
	public String getCheckMax() {
		return checkMax;
	}
	public String getCheckMin() {
		return checkMin;
	}
	public String getCheckRemark() {
		return checkRemark;
	}
	public String getCheckResultNo() {
		return checkResultNo;
	}
	public String getCheckScheduleNo() {
		return checkScheduleNo;
	}
	public String getCheckStatus() {
		return checkStatus;
	}
	public String getCheckStatusDesc() {
		return checkStatusDesc;
	}
	public String getCheckValue() {
		return checkValue;
	}
	public String getCompDate() {
		return compDate;
	}
	public String getCompInfo() {
		return compInfo;
	}
	
	public String getCycle() {
		return cycle;
	}
	
	public String getEditable() {
		return editable;
	}
	public String getEquipDescPath() {
		return equipDescPath;
	}
	public String getEquipNo() {
		return equipNo;
	}
	public String getEquipNoDesc() {
		return equipNoDesc;
	}
	public String getEuqipNo() {
		return euqipNo;
	}
	/**
	 * Returns the stored reference, which is null until setFileList is called.
	 */
	public List<FileVO> getFileList() {
		return fileList;
	}
	
	public String getInputType() {
		return inputType;
	}
	public String getInputTypeDesc() {
		return inputTypeDesc;
	}
	public String getInput_type() {
		return input_type;
	}
	
	public String getInspDate() {
		return inspDate;
	}
	
	public String getInspItemNo() {
		return inspItemNo;
	}
	public String getInspItemtimeNo() {
		return inspItemtimeNo;
	}
	public String getInspNo() {
		return inspNo;
	}
	public String getInspTempItemNo() {
		return inspTempItemNo;
	}
	public String getInspTempNo() {
		return inspTempNo;
	}
	public String getInspTime() {
		return inspTime;
	}	
	public String getInspTimeNo() {
		return inspTimeNo;
	}
	public String getIsComp() {
		return isComp;
	}
	public String getIsResult() {
		return isResult;
	}
	public String getIsTime() {
		return isTime;
	}
	public String getIsUpdate() {
		return isUpdate;
	}
	public String getMax() {
		return max;
	}
	public String getMin() {
		return min;
	}
	
	
	public String getMinMax() {
		return minMax;
	}
	public String getRemark() {
		return remark;
	}
	public String getRemarks() {
		return remarks;
	}
	public String getResultRemarks() {
		return resultRemarks;
	}
	public String getSeqNo() {
		return seqNo;
	}
	public String getStepNum() {
		return stepNum;
	}
	
	public List<CheckVO> getTimeList() {
		return timeList;
	}
	public String getWoNo() {
		return woNo;
	}
	public String getXfile() {
		return xfile;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setAttach_files(String attach_files) {
		this.attach_files = attach_files;
	}
	
	public void setCheckDesc(String checkDesc) {
		this.checkDesc = checkDesc;
	}
	public void setCheckDetailNo(String checkDetailNo) {
		this.checkDetailNo = checkDetailNo;
	}
	public void setCheckInfo(String checkInfo) {
		this.checkInfo = checkInfo;
	}
	public void setCheckListNo(String checkListNo) {
		this.checkListNo = checkListNo;
	}
	public void setCheckListNoDesc(String checkListNoDesc) {
		this.checkListNoDesc = checkListNoDesc;
	}
	public void setCheckMax(String checkMax) {
		this.checkMax = checkMax;
	}
	public void setCheckMin(String checkMin) {
		this.checkMin = checkMin;
	}
	public void setCheckRemark(String checkRemark) {
		this.checkRemark = checkRemark;
	}
	public void setCheckResultNo(String checkResultNo) {
		this.checkResultNo = checkResultNo;
	}
	public void setCheckScheduleNo(String checkScheduleNo) {
		this.checkScheduleNo = checkScheduleNo;
	}
	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}
	public void setCheckStatusDesc(String checkStatusDesc) {
		this.checkStatusDesc = checkStatusDesc;
	}
	public void setCheckValue(String checkValue) {
		this.checkValue = checkValue;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setCompDate(String compDate) {
		this.compDate = compDate;
	}
	public void setCompInfo(String compInfo) {
		this.compInfo = compInfo;
	}
	
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
	
	public void setEditable(String editable) {
		this.editable = editable;
	}
	public void setEquipDescPath(String equipDescPath) {
		this.equipDescPath = equipDescPath;
	}
	public void setEquipNo(String equipNo) {
		this.equipNo = equipNo;
	}
	public void setEquipNoDesc(String equipNoDesc) {
		this.equipNoDesc = equipNoDesc;
	}
	public void setEuqipNo(String euqipNo) {
		this.euqipNo = euqipNo;
	}
	public void setFileList(List<FileVO> fileList) {
		this.fileList = fileList;
	}
	public void setInputType(String inputType) {
		this.inputType = inputType;
	}
	public void setInputTypeDesc(String inputTypeDesc) {
		this.inputTypeDesc = inputTypeDesc;
	}
	public void setInput_type(String input_type) {
		this.input_type = input_type;
	}
	
	public void setInspDate(String inspDate) {
		this.inspDate = inspDate;
	}
	
	public void setInspItemNo(String inspItemNo) {
		this.inspItemNo = inspItemNo;
	}
	public void setInspItemtimeNo(String inspItemtimeNo) {
		this.inspItemtimeNo = inspItemtimeNo;
	}
	public void setInspNo(String inspNo) {
		this.inspNo = inspNo;
	}
	public void setInspTempItemNo(String inspTempItemNo) {
		this.inspTempItemNo = inspTempItemNo;
	}
	public void setInspTempNo(String inspTempNo) {
		this.inspTempNo = inspTempNo;
	}
	public void setInspTime(String inspTime) {
		this.inspTime = inspTime;
	}
	public void setInspTimeNo(String inspTimeNo) {
		this.inspTimeNo = inspTimeNo;
	}
	public void setIsComp(String isComp) {
		this.isComp = isComp;
	}
	public void setIsResult(String isResult) {
		this.isResult = isResult;
	}
	public void setIsTime(String isTime) {
		this.isTime = isTime;
	}
	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}
	public void setMax(String max) {
		this.max = max;
	}
	public void setMin(String min) {
		this.min = min;
	}
	
	public void setMinMax(String minMax) {
		this.minMax = minMax;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setResultRemarks(String resultRemarks) {
		this.resultRemarks = resultRemarks;
	}
	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}
	public void setStepNum(String stepNum) {
		this.stepNum = stepNum;
	}
	
	/**
	 * Replaces the list reference outright; entries in the previous list are not carried over.
	 */
	public void setTimeList(List<CheckVO> timeList) {
		this.timeList = timeList;
	}
	public void setWoNo(String woNo) {
		this.woNo = woNo;
	}
	public void setXfile(String xfile) {
		this.xfile = xfile;
	}
	
	
}
