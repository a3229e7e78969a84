/*
 * Carries one row as twelve String fields: a code and description pair plus part, department,
 * stock and price text. Callers either build it empty and fill it through setters, or use the
 * two-argument constructor for code and description only.
 */
package com.zallanix.jump.content.vo;

public class LovVO {
	private String category;

	private String deptDesc;
	private String parentEquip;
	private String partLoc;
	private String partNo;
	private String partNoDesc;
	private String spec;
	private String totalQty;
	private String unitPrice;
	private String uom;

	private String code;

	private String description;

	/**
	 * Leaves every field null; it has to be declared because the two-argument constructor below
	 * removes the implicit default one.
	 */
	public LovVO() {

	}

	/**
	 * Sets only code and description; the other ten fields stay null until their setters are
	 * called.
	 */
	public LovVO(String code, String description) {
		this.code = code;
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public String getCode() {
		return code;
	}

	public String getDeptDesc() {
		return deptDesc;
	}

	public String getDescription() {
		return description;
	}

	public String getParentEquip() {
		return parentEquip;
	}

	public String getPartLoc() {
		return partLoc;
	}

	public String getPartNo() {
		return partNo;
	}

	public String getPartNoDesc() {
		return partNoDesc;
	}

	public String getSpec() {
		return spec;
	}

	/**
	 * Quantity comes back as stored text, unparsed, and the same holds for unitPrice.
	 */
	public String getTotalQty() {
		return totalQty;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getUom() {
		return uom;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDeptDesc(String deptDesc) {
		this.deptDesc = deptDesc;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setParentEquip(String parentEquip) {
		this.parentEquip = parentEquip;
	}

	public void setPartLoc(String partLoc) {
		this.partLoc = partLoc;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public void setPartNoDesc(String partNoDesc) {
		this.partNoDesc = partNoDesc;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setTotalQty(String totalQty) {
		this.totalQty = totalQty;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setUom(String uom) {
		this.uom = uom;
	}
}
