/*
 * Carries a set of independent String values for one approval-related record, each read and
 * written through its own getter and setter. Only the implicit constructor exists, so every field
 * starts null. No method computes or checks anything: descriptions are not derived from their
 * codes, and no two fields are combined.
 */
package com.zallanix.jump.content.vo;

public class ApprovalVO {
	private String title;
	private String equipNoDesc;
	private String checkDesc;
	private String compInfo;
	/**
	 * enter_date and inspDate are raw text; the class neither parses them nor checks a format, so
	 * any string, including an empty one, is accepted.
	 */
	private String enter_date;
	/**
	 * isAbnormal is a String rather than a boolean, so the values that count as true or false are
	 * whatever callers agree on; this class imposes none.
	 */
	private String isAbnormal;
	
	private String app_doc_no;
	/**
	 * app_status and app_status_desc, like wf_type and wf_type_desc, are set separately, and
	 * nothing keeps a description in step with its code.
	 */
	private String app_status;
	private String app_status_desc;
	private String wf_type;
	private String wf_type_desc;
	
	private String workNoDesc;
	/**
	 * workManager and work_manager are two separate fields with separate accessors; writing one
	 * does not change the other.
	 */
	private String workManager;
	private String workPeriod;
	
	private String flow_no;
	private String info;
	private String remark;
	private String user_id;
	private String work_manager;
	
	private String inspDate;
	private String object_no;
	private String cycle;
	private String inspNo;
	private String isTime;
	
	private String woNo;
	
	public String getApp_doc_no() {
		return app_doc_no;
	}
	public String getApp_status() {
		return app_status;
	}
	public String getApp_status_desc() {
		return app_status_desc;
	}
	public String getCheckDesc() {
		return checkDesc;
	}
	public String getCompInfo() {
		return compInfo;
	}
	public String getCycle() {
		return cycle;
	}
	public String getEnter_date() {
		return enter_date;
	}
	public String getEquipNoDesc() {
		return equipNoDesc;
	}
	public String getFlow_no() {
		return flow_no;
	}
	public String getInfo() {
		return info;
	}
	public String getInspDate() {
		return inspDate;
	}
	public String getInspNo() {
		return inspNo;
	}
	/**
	 * Because this getter returns a String, JavaBean naming gives it the property name isAbnormal,
	 * not abnormal; the bare form applies only to boolean is-getters.
	 */
	public String getIsAbnormal() {
		return isAbnormal;
	}
	public String getIsTime() {
		return isTime;
	}
	public String getObject_no() {
		return object_no;
	}
	public String getRemark() {
		return remark;
	}
	public String getTitle() {
		return title;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getWf_type() {
		return wf_type;
	}
	public String getWf_type_desc() {
		return wf_type_desc;
	}
	public String getWoNo() {
		return woNo;
	}
	public String getWorkManager() {
		return workManager;
	}
	public String getWorkNoDesc() {
		return workNoDesc;
	}
	public String getWorkPeriod() {
		return workPeriod;
	}
	/**
	 * Accessors that mix camel case and underscores, such as getWork_manager beside
	 * getWorkManager, yield distinct property names, work_manager and workManager, for any
	 * name-based mapping.
	 */
	public String getWork_manager() {
		return work_manager;
	}
	public void setApp_doc_no(String app_doc_no) {
		this.app_doc_no = app_doc_no;
	}
	public void setApp_status(String app_status) {
		this.app_status = app_status;
	}
	public void setApp_status_desc(String app_status_desc) {
		this.app_status_desc = app_status_desc;
	}
	public void setCheckDesc(String checkDesc) {
		this.checkDesc = checkDesc;
	}
	public void setCompInfo(String compInfo) {
		this.compInfo = compInfo;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
	public void setEnter_date(String enter_date) {
		this.enter_date = enter_date;
	}
	public void setEquipNoDesc(String equipNoDesc) {
		this.equipNoDesc = equipNoDesc;
	}
	public void setFlow_no(String flow_no) {
		this.flow_no = flow_no;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setInspDate(String inspDate) {
		this.inspDate = inspDate;
	}
	public void setInspNo(String inspNo) {
		this.inspNo = inspNo;
	}
	public void setIsAbnormal(String isAbnormal) {
		this.isAbnormal = isAbnormal;
	}
	public void setIsTime(String isTime) {
		this.isTime = isTime;
	}
	public void setObject_no(String object_no) {
		this.object_no = object_no;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setWf_type(String wf_type) {
		this.wf_type = wf_type;
	}
	public void setWf_type_desc(String wf_type_desc) {
		this.wf_type_desc = wf_type_desc;
	}
	public void setWoNo(String woNo) {
		this.woNo = woNo;
	}
	public void setWorkManager(String workManager) {
		this.workManager = workManager;
	}
	public void setWorkNoDesc(String workNoDesc) {
		this.workNoDesc = workNoDesc;
	}
	public void setWorkPeriod(String workPeriod) {
		this.workPeriod = workPeriod;
	}
	public void setWork_manager(String work_manager) {
		this.work_manager = work_manager;
	}
	
	
	
}
