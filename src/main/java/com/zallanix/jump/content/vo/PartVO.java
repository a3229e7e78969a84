/*
 * Holds one part line as nineteen String properties with plain accessors and no behaviour of its
 * own. Quantities, price and amount all stay text, and the implicit no-argument constructor leaves
 * every field null until its setter is called.
 */
package com.zallanix.jump.content.vo;

public class PartVO {
	/**
	 * Not computed from qty and unitPrice in this class; whoever fills the three must keep them in
	 * step, since the getters return exactly what was set.
	 */
	private String amount;
	private String enterBy;
	private String equipDesc;
	private String equipNo;
	/**
	 * String rather than boolean; any text, or null, is accepted without checking.
	 */
	private String isUpdate;
	private String partGrade;
	private String partLoc;
	/**
	 * Separate from qty; neither is compared with nor limited by the other here.
	 */
	private String partLocQty;
	private String partNo;
	private String partNoDesc;
	/**
	 * A single String despite the plural name; it holds no collection.
	 */
	private String parts;
	private String qty;
	private String remark;
	private String spec;
	private String unitPrice;
	private String uom;
	private String woNo;
	/**
	 * woPartNo and partNo are independent fields; setting one does not fill the other.
	 */
	private String woPartNo;
	private String woPartType;

	public String getAmount() {
		return amount;
	}

	public String getEnterBy() {
		return enterBy;
	}

	public String getEquipDesc() {
		return equipDesc;
	}

	public String getEquipNo() {
		return equipNo;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public String getPartGrade() {
		return partGrade;
	}

	public String getPartLoc() {
		return partLoc;
	}

	public String getPartLocQty() {
		return partLocQty;
	}

	public String getPartNo() {
		return partNo;
	}

	public String getPartNoDesc() {
		return partNoDesc;
	}

	public String getParts() {
		return parts;
	}

	public String getQty() {
		return qty;
	}

	public String getRemark() {
		return remark;
	}

	public String getSpec() {
		return spec;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getUom() {
		return uom;
	}

	public String getWoNo() {
		return woNo;
	}

	public String getWoPartNo() {
		return woPartNo;
	}

	public String getWoPartType() {
		return woPartType;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setEnterBy(String enterBy) {
		this.enterBy = enterBy;
	}

	public void setEquipDesc(String equipDesc) {
		this.equipDesc = equipDesc;
	}

	public void setEquipNo(String equipNo) {
		this.equipNo = equipNo;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setPartGrade(String partGrade) {
		this.partGrade = partGrade;
	}

	public void setPartLoc(String partLoc) {
		this.partLoc = partLoc;
	}

	public void setPartLocQty(String partLocQty) {
		this.partLocQty = partLocQty;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public void setPartNoDesc(String partNoDesc) {
		this.partNoDesc = partNoDesc;
	}

	public void setParts(String parts) {
		this.parts = parts;
	}

	/**
	 * Stores the text as given; a non-numeric or negative value is kept unchanged.
	 */
	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setUom(String uom) {
		this.uom = uom;
	}

	public void setWoNo(String woNo) {
		this.woNo = woNo;
	}

	public void setWoPartNo(String woPartNo) {
		this.woPartNo = woPartNo;
	}

	public void setWoPartType(String woPartType) {
		this.woPartType = woPartType;
	}
}
