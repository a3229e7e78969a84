/*
 * Describes one material record through twenty-two String properties and one untyped list, each
 * with a plain getter and setter and no logic between them. Every value, quantities and prices
 * included, stays as text, so any parsing or arithmetic belongs to the caller. Nothing is set at
 * construction: the implicit no-argument constructor leaves all fields null, and each getter
 * returns whatever was last stored.
 */
package com.zallanix.jump.content.vo;

import java.util.List;

public class MaterialsVO {
	/**
	 * Independent of enterBy; the class never copies one into the other.
	 */
	private String createBy;
	/**
	 * Wildcard element type: the setter accepts a list of any element type, and readers get
	 * elements back only as Object and cannot add anything but null.
	 */
	private List<?> customList;
	private String description;
	private String enterBy;
	private String gradeDesc;
	private String imgFileNo;
	/**
	 * Text, not boolean; no value is checked.
	 */
	private String isActive;
	private String manufacturer;
	private String optimalQty;
	private String partDesc;
	private String partLoc;
	/**
	 * Distinct from part_no below, with its own accessors, so a value set through setPartNo is not
	 * visible through getPart_no and vice versa.
	 */
	private String partNo;
	private String partNoDesc;
	private String partType;
	private String partTypeDesc;
	private String part_no;
	private String remark;
	private String spec;
	/**
	 * stock, stockQty, totalQty and optimalQty are four unrelated text fields here; none is
	 * derived from or checked against another.
	 */
	private String stock;
	private String stockQty;
	private String totalQty;
	private String unitPrice;
	private String uom;

	public String getCreateBy() {
		return createBy;
	}

	public List<?> getCustomList() {
		return customList;
	}

	public String getDescription() {
		return description;
	}

	public String getEnterBy() {
		return enterBy;
	}

	public String getGradeDesc() {
		return gradeDesc;
	}

	public String getImgFileNo() {
		return imgFileNo;
	}

	public String getIsActive() {
		return isActive;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getOptimalQty() {
		return optimalQty;
	}

	public String getPartDesc() {
		return partDesc;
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

	public String getPartType() {
		return partType;
	}

	public String getPartTypeDesc() {
		return partTypeDesc;
	}

	public String getPart_no() {
		return part_no;
	}

	public String getRemark() {
		return remark;
	}

	public String getSpec() {
		return spec;
	}

	public String getStock() {
		return stock;
	}

	public String getStockQty() {
		return stockQty;
	}

	public String getTotalQty() {
		return totalQty;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getUom() {
		return uom;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getCustomList.
	 */
	public void setCustomList(List<?> customList) {
		this.customList = customList;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnterBy(String enterBy) {
		this.enterBy = enterBy;
	}

	public void setGradeDesc(String gradeDesc) {
		this.gradeDesc = gradeDesc;
	}

	public void setImgFileNo(String imgFileNo) {
		this.imgFileNo = imgFileNo;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setOptimalQty(String optimalQty) {
		this.optimalQty = optimalQty;
	}

	public void setPartDesc(String partDesc) {
		this.partDesc = partDesc;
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

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public void setPartTypeDesc(String partTypeDesc) {
		this.partTypeDesc = partTypeDesc;
	}

	public void setPart_no(String part_no) {
		this.part_no = part_no;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setStockQty(String stockQty) {
		this.stockQty = stockQty;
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
