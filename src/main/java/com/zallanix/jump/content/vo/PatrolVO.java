/*
 * Groups four patrol data holders as static nested classes of an abstract outer class that has no
 * members of its own, so each holder is created directly, for example new PatrolVO.CheckInfo().
 * PatrolDetail ties others together: it carries a list of CheckInfo rows, a list of ImageVO items,
 * one PatrolInfo header and two remark strings, while InspectionInfo is referenced by none of
 * them. All fields are Strings or lists set through setters; the only logic lies in PatrolDetail's
 * null-to-empty remarksFieldNo getter and PatrolInfo's status text.
 */
package com.zallanix.jump.content.vo;

import java.util.List;

/**
 * Being abstract, the outer type cannot be instantiated; it holds no fields, so the nested classes
 * share no state through it.
 */
public abstract class PatrolVO {
	/**
	 * Static, so instances need no enclosing PatrolVO; all fourteen fields are text, including
	 * inspDate and the isComp and isTime flags.
	 */
	public static class CheckInfo {
		private String checkDesc;
		private String checkNoDesc;
		private String compInfo;
		private String conUncheck;
		private String cycle;
		private String equipDescPath;
		private String equipNo;
		private String equipNoDesc;
		private String inspDate;
		private String inspNo;
		private String inspTempNo;
		private String isComp;
		private String isTime;
		private String resultRemarks;

		public String getCheckDesc() {
			return checkDesc;
		}

		public String getCheckNoDesc() {
			return checkNoDesc;
		}

		public String getCompInfo() {
			return compInfo;
		}

		public String getConUncheck() {
			return conUncheck;
		}

		public String getCycle() {
			return cycle;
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

		public String getInspDate() {
			return inspDate;
		}

		public String getInspNo() {
			return inspNo;
		}

		public String getInspTempNo() {
			return inspTempNo;
		}

		public String getIsComp() {
			return isComp;
		}

		public String getIsTime() {
			return isTime;
		}

		public String getResultRemarks() {
			return resultRemarks;
		}

		public void setCheckDesc(String checkDesc) {
			this.checkDesc = checkDesc;
		}

		public void setCheckNoDesc(String checkNoDesc) {
			this.checkNoDesc = checkNoDesc;
		}

		public void setCompInfo(String compInfo) {
			this.compInfo = compInfo;
		}

		public void setConUncheck(String conUncheck) {
			this.conUncheck = conUncheck;
		}

		public void setCycle(String cycle) {
			this.cycle = cycle;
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

		public void setInspDate(String inspDate) {
			this.inspDate = inspDate;
		}

		public void setInspNo(String inspNo) {
			this.inspNo = inspNo;
		}

		public void setInspTempNo(String inspTempNo) {
			this.inspTempNo = inspTempNo;
		}

		public void setIsComp(String isComp) {
			this.isComp = isComp;
		}

		public void setIsTime(String isTime) {
			this.isTime = isTime;
		}

		public void setResultRemarks(String resultRemarks) {
			this.resultRemarks = resultRemarks;
		}
	}
	
	/**
	 * Mixes camelCase fields with snake_case ones such as equip_no and is_time, and the accessor
	 * names follow the fields, so the properties are getEquip_no and getIs_time rather than the
	 * camelCase names CheckInfo uses.
	 */
	public static class InspectionInfo {

		private String checkNoDesc;
		private String checkTypeDesc;
		private String cycle;
		private String deptNo;
		private String description;
		private String enterBy;
		private String eqDesc;
		private String equipNoDesc;
		private String equip_no;
		private String insp_temp_no;
		private String is_active;
		private String is_time;

		public String getCheckNoDesc() {
			return checkNoDesc;
		}

		public String getCheckTypeDesc() {
			return checkTypeDesc;
		}

		public String getCycle() {
			return cycle;
		}

		public String getDeptNo() {
			return deptNo;
		}

		public String getDescription() {
			return description;
		}

		public String getEnterBy() {
			return enterBy;
		}

		public String getEqDesc() {
			return eqDesc;
		}

		public String getEquipNoDesc() {
			return equipNoDesc;
		}

		public String getEquip_no() {
			return equip_no;
		}

		public String getInsp_temp_no() {
			return insp_temp_no;
		}

		public String getIs_active() {
			return is_active;
		}

		public String getIs_time() {
			return is_time;
		}

		public void setCheckNoDesc(String checkNoDesc) {
			this.checkNoDesc = checkNoDesc;
		}

		public void setCheckTypeDesc(String checkTypeDesc) {
			this.checkTypeDesc = checkTypeDesc;
		}

		public void setCycle(String cycle) {
			this.cycle = cycle;
		}

		public void setDeptNo(String deptNo) {
			this.deptNo = deptNo;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setEnterBy(String enterBy) {
			this.enterBy = enterBy;
		}

		public void setEqDesc(String eqDesc) {
			this.eqDesc = eqDesc;
		}

		public void setEquipNoDesc(String equipNoDesc) {
			this.equipNoDesc = equipNoDesc;
		}

		public void setEquip_no(String equip_no) {
			this.equip_no = equip_no;
		}

		public void setInsp_temp_no(String insp_temp_no) {
			this.insp_temp_no = insp_temp_no;
		}

		public void setIs_active(String is_active) {
			this.is_active = is_active;
		}

		public void setIs_time(String is_time) {
			this.is_time = is_time;
		}
	}

	public static class PatrolDetail {
		/**
		 * Stored by reference and left null if never set; unlike getRemarksFieldNo, these getters
		 * do not substitute an empty value.
		 */
		private List<CheckInfo> checkList;
		/**
		 * ImageVO is used unqualified with no import, so it lives in this same package.
		 */
		private List<ImageVO> imageList;
		private PatrolInfo info;
		private String remarks;
		private String remarksFieldNo;

		public List<CheckInfo> getCheckList() {
			return checkList;
		}

		public List<ImageVO> getImageList() {
			return imageList;
		}

		public PatrolInfo getInfo() {
			return info;
		}

		public String getRemarks() {
			return remarks;
		}

		public String getRemarksFieldNo() {
			// Turns an unset or null field into an empty string, so callers never get null here
			// even though the setter accepts null.
			return remarksFieldNo == null ? "" : remarksFieldNo;
		}

		public void setCheckList(List<CheckInfo> checkList) {
			this.checkList = checkList;
		}

		public void setImageList(List<ImageVO> imageList) {
			this.imageList = imageList;
		}

		public void setInfo(PatrolInfo info) {
			this.info = info;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public void setRemarksFieldNo(String remarksFieldNo) {
			this.remarksFieldNo = remarksFieldNo;
		}
	}

	/**
	 * Header for one patrol; dnoteStatus decides whether getStatus appends startBy or endBy to
	 * dnoteStatusDesc.
	 */
	public static class PatrolInfo {
		private String addInsp;
		private String description;
		private String dnoteBldNo;
		private String dnoteNo;
		private String dnoteStatus;
		private String dnoteStatusDesc;
		private String endBy;
		private String startBy;

		public String getAddInsp() {
			return addInsp;
		}

		public String getDescription() {
			return description;
		}

		public String getDnoteBldNo() {
			return dnoteBldNo;
		}

		public String getDnoteNo() {
			return dnoteNo;
		}

		public String getDnoteStatus() {
			return dnoteStatus;
		}

		public String getDnoteStatusDesc() {
			return dnoteStatusDesc;
		}

		public String getEndBy() {
			return endBy;
		}

		public String getStartBy() {
			return startBy;
		}

		// Status text with the starting user for "PTS", otherwise the ending user
		public String getStatus() {
			// A null, empty or whitespace-only status yields an empty string before any
			// concatenation, so no status text is built for a missing status.
			if ((dnoteStatus == null) || dnoteStatus.trim().isEmpty()) {
				return "";
			}
			else if ("PTS".equals(dnoteStatus)) {
				// The test is exact and case-sensitive on the untrimmed value: status "PTS" with
				// desc "D" and startBy "S1" gives "D / S1", while " PTS" passes the blank check,
				// fails this match and takes the endBy branch; a null desc or user is written as
				// the text null.
				return dnoteStatusDesc + " / " + startBy;
			}
			else return dnoteStatusDesc + " / " + endBy;
		}

		public void setAddInsp(String addInsp) {
			this.addInsp = addInsp;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDnoteBldNo(String dnoteBldNo) {
			this.dnoteBldNo = dnoteBldNo;
		}

		public void setDnoteNo(String dnoteNo) {
			this.dnoteNo = dnoteNo;
		}

		public void setDnoteStatus(String dnoteStatus) {
			this.dnoteStatus = dnoteStatus;
		}

		public void setDnoteStatusDesc(String dnoteStatusDesc) {
			this.dnoteStatusDesc = dnoteStatusDesc;
		}

		public void setEndBy(String endBy) {
			this.endBy = endBy;
		}

		public void setStartBy(String startBy) {
			this.startBy = startBy;
		}
	}
}
