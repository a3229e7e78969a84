/*
 * Holds one equipment record as a flat set of text fields covering identity, parentage, purchase
 * and install details, documents, specifications, work orders and their part, labor and other
 * costs. It also holds one list of unspecified element type. Every field has a plain getter and
 * setter with no validation, conversion or defaulting. There is no constructor, so a new instance
 * has every field null. Counts, costs, quantities and dates are all Strings, so callers must parse
 * them and guard against null before any comparison or arithmetic.
 */
package com.zallanix.jump.content.vo;

import java.util.List;

/**
 * Declares no equals, hashCode or toString, so two instances compare by identity even when every
 * field matches.
 */
public class EquipVO {
	/**
	 * equipLoc and location are separate fields with their own accessors, and nothing here copies
	 * one into the other.
	 */
	private String equipLoc;
	private String item;
	/**
	 * equipNo and equip_no are two independent fields. Setting one leaves the other untouched, so
	 * code that fills equipNo and reads equip_no gets null.
	 */
	private String equipNo;
	private String equip_no;
	private String partNo;
	private String oldPartNo;
	/**
	 * The parent id and its description are set separately, and nothing keeps them in step when
	 * the parent changes.
	 */
	private String parentEquip;
	private String parentEquipDesc;
	private String modelNo;
	private String description;
	private String vendorNo;
	private String manufacturer;
	private String serialNo;
	private String manufacDate;
	private String priority;
	private String response;
	/**
	 * Kept as text; parse it before summing with other costs, and expect null when it was never
	 * set.
	 */
	private String buyCost;
	private String notAccess;
	private String imgFileNo;
	/**
	 * tagNo and tag_no are distinct fields, read by getTagNo and getTag_no respectively.
	 */
	private String tagNo;
	private String installDate;
	private String installer;
	private String docDesc;
	private String checkDetailNo;
	private String docLibNo;
	/**
	 * Each ...Total field here (docLibTotal, bomTotal, specTotal, partTotal, laborTotal,
	 * workTotal) has a neighbouring field set through its own setter. Nothing keeps the pair
	 * consistent, so updating one needs the other updated too.
	 */
	private String docLibTotal;
	private String docLibTotalDesc;
	private String equipType;
	/**
	 * equipStatus and equip_status are stored independently, like equipNo and equip_no, so writers
	 * and readers must agree on which one they use.
	 */
	private String equipStatus;
	private String equip_status;
	private String location;
	private String seqNo;
	private String mngDeptNo;
	/**
	 * The user id and user name are set one at a time, so a record may carry an id with a null
	 * name or the reverse.
	 */
	private String mngUserId;
	private String mngUserName;
	private String woHistNo;
	private String eqSpecNo;
	/**
	 * A String, so a value such as "3" must be parsed before use, and a null or non-numeric value
	 * makes that parse fail.
	 */
	private String usedQty;
	private String equipNoDesc;
	private String woDesc;
	private String woStatus;
	private String woType;
	private String usedPartDesc;
	private String bomTotal;
	private String bomTotalDesc;
	private String tag_no;
	private String equipDesc;
	private String lib_desc;
	private String equipDescPath;
	private String consistQty;
	/**
	 * A String rather than a boolean, so any flag test has to compare text and handle null
	 * explicitly.
	 */
	private String editable;
	private String fileName;
	private String fileNo;
	
	private String workManager;
	private String workNotes;
	private String createBy;
	private String completeBy;
	private String cancelBy;
	private String enterBy;
	private String enterDate;
	/**
	 * Issue dates and issueTimes are plain strings, and no format is enforced here. Ordering by
	 * these values as text is only reliable if every writer uses the same layout.
	 */
	private String lastIssueDate;
	private String firstIssueDate;
	private String issueTimes;
	private String specTotal;
	private String specTotalDesc;
	private String reqDesc;
	private String reqNo;
	/**
	 * woNo and woNoDesc are independent fields, as are woHistNo and the other work-order fields,
	 * so no field is derived from another.
	 */
	private String woNo;
	private String woNoDesc;
	/**
	 * remarks and remark are two separate fields with getters getRemarks and getRemark. A value
	 * written through one setter is not visible through the other getter.
	 */
	private String remarks;
	private String cause;
	private String repair;
	private String remark;
	private String symptoms;
	private String resNotes;
	/**
	 * The work start and end are each split into separate date, hour and minute strings. Nothing
	 * here joins or checks them, so building a time means reading all three and guarding each
	 * against null. For example, workDateFrom set with workHourFrom still null yields an
	 * incomplete start.
	 */
	private String workPeriod;
	private String workMinFrom;
	private String workHourFrom;
	private String workDateFrom;
	private String workMinTo;
	private String workHourTo;
	private String workDateTo;
	
	/**
	 * Part, labor and other-cost figures are text like the rest. A caller computing a work total
	 * must parse partTotal, laborTotal and otherCost itself, since workTotal is not recalculated
	 * when they change.
	 */
	private String parts;
	private String partCount;
	private String partTotal;
	
	private String laborCount;
	private String laborDesc;
	private String laborTotal;
	
	private String otherCost;
	private String otherNotes;
	private String workTotal;
	private String workTotalDesc;
	
	/**
	 * Wildcard list, so elements can be read only as Object and only null can be added through
	 * this type. Callers must cast elements or keep their own typed reference.
	 */
	private List<?> customList ;
	
	/**
	 * Declared apart from checkDetailNo and set independently of it.
	 */
	private String checkResultNo;

	public String getBomTotal() {
		return bomTotal;
	}

	public String getBomTotalDesc() {
		return bomTotalDesc;
	}

	public String getBuyCost() {
		return buyCost;
	}

	public String getCancelBy() {
		return cancelBy;
	}

	public String getCause() {
		return cause;
	}

	public String getCheckDetailNo() {
		return checkDetailNo;
	}

	public String getCheckResultNo() {
		return checkResultNo;
	}

	public String getCompleteBy() {
		return completeBy;
	}

	public String getConsistQty() {
		return consistQty;
	}

	public String getCreateBy() {
		return createBy;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned reference show up in
	 * this object.
	 */
	public List<?> getCustomList() {
		return customList;
	}

	public String getDescription() {
		return description;
	}

	public String getDocDesc() {
		return docDesc;
	}

	public String getDocLibNo() {
		return docLibNo;
	}

	public String getDocLibTotal() {
		return docLibTotal;
	}

	public String getDocLibTotalDesc() {
		return docLibTotalDesc;
	}

	public String getEditable() {
		return editable;
	}

	public String getEnterBy() {
		return enterBy;
	}

	public String getEnterDate() {
		return enterDate;
	}

	public String getEqSpecNo() {
		return eqSpecNo;
	}

	public String getEquipDesc() {
		return equipDesc;
	}

	public String getEquipDescPath() {
		return equipDescPath;
	}

	public String getEquipLoc() {
		return equipLoc;
	}

	public String getEquipNo() {
		return equipNo;
	}

	public String getEquipNoDesc() {
		return equipNoDesc;
	}

	public String getEquipStatus() {
		return equipStatus;
	}

	public String getEquipType() {
		return equipType;
	}

	/**
	 * Reads only equip_no. getEquipNo reads the separate equipNo field.
	 */
	public String getEquip_no() {
		return equip_no;
	}

	/**
	 * Reads only equip_status. getEquipStatus reads the separate equipStatus field.
	 */
	public String getEquip_status() {
		return equip_status;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileNo() {
		return fileNo;
	}

	public String getFirstIssueDate() {
		return firstIssueDate;
	}

	public String getImgFileNo() {
		return imgFileNo;
	}

	public String getInstallDate() {
		return installDate;
	}

	public String getInstaller() {
		return installer;
	}

	public String getIssueTimes() {
		return issueTimes;
	}

	public String getItem() {
		return item;
	}

	public String getLaborCount() {
		return laborCount;
	}

	public String getLaborDesc() {
		return laborDesc;
	}

	public String getLaborTotal() {
		return laborTotal;
	}

	public String getLastIssueDate() {
		return lastIssueDate;
	}

	public String getLib_desc() {
		return lib_desc;
	}

	public String getLocation() {
		return location;
	}

	public String getManufacDate() {
		return manufacDate;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getMngDeptNo() {
		return mngDeptNo;
	}

	public String getMngUserId() {
		return mngUserId;
	}

	public String getMngUserName() {
		return mngUserName;
	}

	public String getModelNo() {
		return modelNo;
	}

	public String getNotAccess() {
		return notAccess;
	}

	public String getOldPartNo() {
		return oldPartNo;
	}

	public String getOtherCost() {
		return otherCost;
	}

	public String getOtherNotes() {
		return otherNotes;
	}

	public String getParentEquip() {
		return parentEquip;
	}

	public String getParentEquipDesc() {
		return parentEquipDesc;
	}

	public String getPartCount() {
		return partCount;
	}

	public String getPartNo() {
		return partNo;
	}

	public String getPartTotal() {
		return partTotal;
	}

	public String getParts() {
		return parts;
	}

	public String getPriority() {
		return priority;
	}

	/**
	 * Reads remark. The similar getRemarks below reads the separate remarks field.
	 */
	public String getRemark() {
		return remark;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getRepair() {
		return repair;
	}

	public String getReqDesc() {
		return reqDesc;
	}

	public String getReqNo() {
		return reqNo;
	}

	public String getResNotes() {
		return resNotes;
	}

	public String getResponse() {
		return response;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getSpecTotal() {
		return specTotal;
	}

	public String getSpecTotalDesc() {
		return specTotalDesc;
	}

	public String getSymptoms() {
		return symptoms;
	}

	public String getTagNo() {
		return tagNo;
	}

	/**
	 * Reads tag_no, not tagNo. Each has its own setter, so both may hold different values.
	 */
	public String getTag_no() {
		return tag_no;
	}

	public String getUsedPartDesc() {
		return usedPartDesc;
	}

	public String getUsedQty() {
		return usedQty;
	}

	public String getVendorNo() {
		return vendorNo;
	}

	public String getWoDesc() {
		return woDesc;
	}

	public String getWoHistNo() {
		return woHistNo;
	}

	public String getWoNo() {
		return woNo;
	}

	public String getWoNoDesc() {
		return woNoDesc;
	}

	public String getWoStatus() {
		return woStatus;
	}

	public String getWoType() {
		return woType;
	}

	public String getWorkDateFrom() {
		return workDateFrom;
	}

	public String getWorkDateTo() {
		return workDateTo;
	}

	public String getWorkHourFrom() {
		return workHourFrom;
	}

	public String getWorkHourTo() {
		return workHourTo;
	}

	public String getWorkManager() {
		return workManager;
	}

	public String getWorkMinFrom() {
		return workMinFrom;
	}

	public String getWorkMinTo() {
		return workMinTo;
	}

	public String getWorkNotes() {
		return workNotes;
	}

	public String getWorkPeriod() {
		return workPeriod;
	}

	public String getWorkTotal() {
		return workTotal;
	}

	public String getWorkTotalDesc() {
		return workTotalDesc;
	}

	public void setBomTotal(String bomTotal) {
		this.bomTotal = bomTotal;
	}

	public void setBomTotalDesc(String bomTotalDesc) {
		this.bomTotalDesc = bomTotalDesc;
	}

	public void setBuyCost(String buyCost) {
		this.buyCost = buyCost;
	}

	public void setCancelBy(String cancelBy) {
		this.cancelBy = cancelBy;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setCheckDetailNo(String checkDetailNo) {
		this.checkDetailNo = checkDetailNo;
	}

	public void setCheckResultNo(String checkResultNo) {
		this.checkResultNo = checkResultNo;
	}

	public void setCompleteBy(String completeBy) {
		this.completeBy = completeBy;
	}

	public void setConsistQty(String consistQty) {
		this.consistQty = consistQty;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	/**
	 * Stores the given list reference without copying or type checking, so later changes the
	 * caller makes to that list show up here. Passing null is accepted.
	 */
	public void setCustomList(List<?> customList) {
		this.customList = customList;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDocDesc(String docDesc) {
		this.docDesc = docDesc;
	}

	public void setDocLibNo(String docLibNo) {
		this.docLibNo = docLibNo;
	}

	public void setDocLibTotal(String docLibTotal) {
		this.docLibTotal = docLibTotal;
	}

	public void setDocLibTotalDesc(String docLibTotalDesc) {
		this.docLibTotalDesc = docLibTotalDesc;
	}

	public void setEditable(String editable) {
		this.editable = editable;
	}

	public void setEnterBy(String enterBy) {
		this.enterBy = enterBy;
	}

	public void setEnterDate(String enterDate) {
		this.enterDate = enterDate;
	}

	public void setEqSpecNo(String eqSpecNo) {
		this.eqSpecNo = eqSpecNo;
	}

	public void setEquipDesc(String equipDesc) {
		this.equipDesc = equipDesc;
	}

	public void setEquipDescPath(String equipDescPath) {
		this.equipDescPath = equipDescPath;
	}

	public void setEquipLoc(String equipLoc) {
		this.equipLoc = equipLoc;
	}

	/**
	 * Writes equipNo only. Callers that read equip_no must call setEquip_no as well.
	 */
	public void setEquipNo(String equipNo) {
		this.equipNo = equipNo;
	}

	public void setEquipNoDesc(String equipNoDesc) {
		this.equipNoDesc = equipNoDesc;
	}

	public void setEquipStatus(String equipStatus) {
		this.equipStatus = equipStatus;
	}

	public void setEquipType(String equipType) {
		this.equipType = equipType;
	}

	/**
	 * Writes equip_no only, leaving equipNo as it was.
	 */
	public void setEquip_no(String equip_no) {
		this.equip_no = equip_no;
	}

	/**
	 * Writes equip_status only, leaving equipStatus unchanged.
	 */
	public void setEquip_status(String equip_status) {
		this.equip_status = equip_status;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileNo(String fileNo) {
		this.fileNo = fileNo;
	}

	public void setFirstIssueDate(String firstIssueDate) {
		this.firstIssueDate = firstIssueDate;
	}

	public void setImgFileNo(String imgFileNo) {
		this.imgFileNo = imgFileNo;
	}

	public void setInstallDate(String installDate) {
		this.installDate = installDate;
	}

	public void setInstaller(String installer) {
		this.installer = installer;
	}

	public void setIssueTimes(String issueTimes) {
		this.issueTimes = issueTimes;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setLaborCount(String laborCount) {
		this.laborCount = laborCount;
	}

	public void setLaborDesc(String laborDesc) {
		this.laborDesc = laborDesc;
	}

	public void setLaborTotal(String laborTotal) {
		this.laborTotal = laborTotal;
	}

	public void setLastIssueDate(String lastIssueDate) {
		this.lastIssueDate = lastIssueDate;
	}

	public void setLib_desc(String lib_desc) {
		this.lib_desc = lib_desc;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setManufacDate(String manufacDate) {
		this.manufacDate = manufacDate;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setMngDeptNo(String mngDeptNo) {
		this.mngDeptNo = mngDeptNo;
	}

	public void setMngUserId(String mngUserId) {
		this.mngUserId = mngUserId;
	}

	public void setMngUserName(String mngUserName) {
		this.mngUserName = mngUserName;
	}

	public void setModelNo(String modelNo) {
		this.modelNo = modelNo;
	}

	public void setNotAccess(String notAccess) {
		this.notAccess = notAccess;
	}

	public void setOldPartNo(String oldPartNo) {
		this.oldPartNo = oldPartNo;
	}

	public void setOtherCost(String otherCost) {
		this.otherCost = otherCost;
	}

	public void setOtherNotes(String otherNotes) {
		this.otherNotes = otherNotes;
	}

	public void setParentEquip(String parentEquip) {
		this.parentEquip = parentEquip;
	}

	public void setParentEquipDesc(String parentEquipDesc) {
		this.parentEquipDesc = parentEquipDesc;
	}

	public void setPartCount(String partCount) {
		this.partCount = partCount;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public void setPartTotal(String partTotal) {
		this.partTotal = partTotal;
	}

	public void setParts(String parts) {
		this.parts = parts;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setRepair(String repair) {
		this.repair = repair;
	}

	public void setReqDesc(String reqDesc) {
		this.reqDesc = reqDesc;
	}

	public void setReqNo(String reqNo) {
		this.reqNo = reqNo;
	}

	public void setResNotes(String resNotes) {
		this.resNotes = resNotes;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setSpecTotal(String specTotal) {
		this.specTotal = specTotal;
	}

	public void setSpecTotalDesc(String specTotalDesc) {
		this.specTotalDesc = specTotalDesc;
	}

	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}

	public void setTagNo(String tagNo) {
		this.tagNo = tagNo;
	}

	/**
	 * Writes tag_no only. setTagNo fills the other field.
	 */
	public void setTag_no(String tag_no) {
		this.tag_no = tag_no;
	}

	public void setUsedPartDesc(String usedPartDesc) {
		this.usedPartDesc = usedPartDesc;
	}

	public void setUsedQty(String usedQty) {
		this.usedQty = usedQty;
	}

	public void setVendorNo(String vendorNo) {
		this.vendorNo = vendorNo;
	}

	public void setWoDesc(String woDesc) {
		this.woDesc = woDesc;
	}

	public void setWoHistNo(String woHistNo) {
		this.woHistNo = woHistNo;
	}

	public void setWoNo(String woNo) {
		this.woNo = woNo;
	}

	public void setWoNoDesc(String woNoDesc) {
		this.woNoDesc = woNoDesc;
	}

	public void setWoStatus(String woStatus) {
		this.woStatus = woStatus;
	}

	public void setWoType(String woType) {
		this.woType = woType;
	}

	public void setWorkDateFrom(String workDateFrom) {
		this.workDateFrom = workDateFrom;
	}

	public void setWorkDateTo(String workDateTo) {
		this.workDateTo = workDateTo;
	}

	public void setWorkHourFrom(String workHourFrom) {
		this.workHourFrom = workHourFrom;
	}

	public void setWorkHourTo(String workHourTo) {
		this.workHourTo = workHourTo;
	}

	public void setWorkManager(String workManager) {
		this.workManager = workManager;
	}

	public void setWorkMinFrom(String workMinFrom) {
		this.workMinFrom = workMinFrom;
	}

	public void setWorkMinTo(String workMinTo) {
		this.workMinTo = workMinTo;
	}

	public void setWorkNotes(String workNotes) {
		this.workNotes = workNotes;
	}

	public void setWorkPeriod(String workPeriod) {
		this.workPeriod = workPeriod;
	}

	/**
	 * Stores the given text as is, without summing the part, labor or other-cost fields.
	 */
	public void setWorkTotal(String workTotal) {
		this.workTotal = workTotal;
	}

	public void setWorkTotalDesc(String workTotalDesc) {
		this.workTotalDesc = workTotalDesc;
	}
	
}
