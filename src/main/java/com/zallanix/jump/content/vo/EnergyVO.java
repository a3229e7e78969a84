/*
 * Holds one energy reading as text fields, a header map and a checked flag. It inherits IdsVO's
 * view reference and key-to-id map, so each reading object also carries its own widget ids. Every
 * quantity is kept as a String with no parsing or validation, so callers must convert values
 * before doing arithmetic or comparisons. The class declares no constructor, so the String fields
 * start null and checked starts false.
 */
package com.zallanix.jump.content.vo;

import java.util.Map;

public class EnergyVO  extends IdsVO {

	private String energyNo;
	private String enerLocNo;
	private String locDesc;
	private String uom;
	private String prevTotalQtyInt;
	private String useQty;
	private String extNum;
	private String totalQty;
	private String monthlyQtyInt;
	private String replaceMeter;
	private String totalQtyData;
	/**
	 * Typed as Map rather than HashMap, so any Map implementation can be set. The setter keeps the
	 * caller's reference rather than a copy.
	 */
	private Map<String, String> header;
	/**
	 * A primitive, so it reads false until it is set, never null.
	 */
	private boolean checked;

	
	public String getEnerLocNo() {
		return enerLocNo;
	}
	public String getEnergyNo() {
		return energyNo;
	}
	public String getExtNum() {
		return extNum;
	}
	
	public Map<String, String> getHeader() {
		return header;
	}
	public String getLocDesc() {
		return locDesc;
	}
	public String getMonthlyQtyInt() {
		return monthlyQtyInt;
	}
	public String getPrevTotalQtyInt() {
		return prevTotalQtyInt;
	}
	public String getReplaceMeter() {
		return replaceMeter;
	}
	public String getTotalQty() {
		return totalQty;
	}
	public String getTotalQtyData() {
		return totalQtyData;
	}
	public String getUom() {
		return uom;
	}
	public String getUseQty() {
		return useQty;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setEnerLocNo(String enerLocNo) {
		this.enerLocNo = enerLocNo;
	}
	public void setEnergyNo(String energyNo) {
		this.energyNo = energyNo;
	}
	public void setExtNum(String extNum) {
		this.extNum = extNum;
	}
	public void setHeader(Map<String, String> header) {
		this.header = header;
	}
	public void setLocDesc(String locDesc) {
		this.locDesc = locDesc;
	}
	public void setMonthlyQtyInt(String monthlyQtyInt) {
		this.monthlyQtyInt = monthlyQtyInt;
	}
	public void setPrevTotalQtyInt(String prevTotalQtyInt) {
		this.prevTotalQtyInt = prevTotalQtyInt;
	}
	
	public void setReplaceMeter(String replaceMeter) {
		this.replaceMeter = replaceMeter;
	}
	public void setTotalQty(String totalQty) {
		this.totalQty = totalQty;
	}
	public void setTotalQtyData(String totalQtyData) {
		this.totalQtyData = totalQtyData;
	}
	
	public void setUom(String uom) {
		this.uom = uom;
	}
	public void setUseQty(String useQty) {
		this.useQty = useQty;
	}
	/**
	 * Joins ten fields as "name : value" pairs separated by ", ". Left out are totalQtyData,
	 * header, checked and the inherited id fields. An unset field prints as null, e.g. "energyNo :
	 * null, enerLocNo : A1, ...".
	 */
	@Override
	public String toString() {
		return  "energyNo : "+energyNo
				+", enerLocNo : "+enerLocNo
				+", locDesc : "+locDesc
				+", uom : "+uom
				+", prevTotalQtyInt : "+prevTotalQtyInt
				+", useQty : "+useQty
				+", extNum : "+extNum
				+", totalQty : "+totalQty
				+", monthlyQtyInt : "+monthlyQtyInt
				+", replaceMeter : "+replaceMeter;
	}
	
}
