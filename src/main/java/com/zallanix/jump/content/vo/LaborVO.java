/*
 * Holds one labor entry as thirteen String properties, each read and written only through its own
 * getter and setter; no method computes, validates or converts anything. With no declared
 * constructor, the implicit no-argument one leaves every field null until a setter runs.
 */
package com.zallanix.jump.content.vo;

public class LaborVO {
	/**
	 * Kept as text like hour and unitPrice; nothing in this class derives it from those two, so
	 * whoever fills them must keep the three consistent.
	 */
	private String amount;
	private String category;
	private String hour;
	private String isUpdate;
	private String laborNo;
	private String laborType;
	private String pmNo;
	/**
	 * Separate from remarks below; writing one leaves the other untouched.
	 */
	private String remark;
	private String remarks;
	private String unitPrice;
	private String userId;
	private String userName;
	private String woNo;

	public String getAmount() {
		return amount;
	}

	public String getCategory() {
		return category;
	}

	public String getHour() {
		return hour;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public String getLaborNo() {
		return laborNo;
	}

	public String getLaborType() {
		return laborType;
	}

	public String getPmNo() {
		return pmNo;
	}

	public String getRemark() {
		return remark;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getWoNo() {
		return woNo;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	/**
	 * Takes any string, including null; the class gives no meaning to its content.
	 */
	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setLaborNo(String laborNo) {
		this.laborNo = laborNo;
	}

	public void setLaborType(String laborType) {
		this.laborType = laborType;
	}

	public void setPmNo(String pmNo) {
		this.pmNo = pmNo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWoNo(String woNo) {
		this.woNo = woNo;
	}
}
