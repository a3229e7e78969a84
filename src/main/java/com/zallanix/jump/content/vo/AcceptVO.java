/*
 * Holds one record's worth of text values as Strings, with no parsing, trimming or validation, and
 * exposes each field through its own getter and setter in JavaBean form. Only the implicit
 * no-argument constructor exists, so a new instance has every field null and is filled one setter
 * at a time. No field is computed from another, and no setter changes any field but its own.
 */
package com.zallanix.jump.content.vo;

public class AcceptVO{
	private String acceptBy;
	private String createBy;
	private String equipDesc;
	private String equipNo;
	private String mngComment;
	private String mngDeptNo;
	private String mngUserId;
	private String mngUserName;
	/**
	 * reqDateFrom and reqDateTo are plain text; nothing checks their format or that the start
	 * comes before the end, so a from-value later than the to-value is stored unchanged.
	 */
	private String reqDateFrom;
	private String reqDateTo;
	private String reqDesc;
	private String reqMngUserId;
	private String reqMngUserName;
	/**
	 * reqNo and req_no are two independent fields: setReqNo leaves req_no untouched and setReq_no
	 * leaves reqNo untouched, so reading one after writing only the other returns whatever it last
	 * held, null on a fresh instance.
	 */
	private String reqNo;
	private String reqNoDesc;
	private String reqNotes;
	private String reqPeriod;
	private String reqType;
	private String req_no;
	private String requestBy;
	private String symptoms;
	private String woNo;
	private String woNoDesc;
	/**
	 * woReqStatus and woreqStatusDesc are separate values; the description is not derived from the
	 * status, so the two can disagree when only one is set.
	 */
	private String woReqStatus;
	private String woStatus;
	private String woreqStatusDesc;
	/**
	 * Like the request dates, these are stored as given, with no ordering or format check.
	 */
	private String workDateFrom;
	private String workDateTo;
	
	
	public String getAcceptBy() {
		return acceptBy;
	}
	public String getCreateBy() {
		return createBy;
	}
	public String getEquipDesc() {
		return equipDesc;
	}
	public String getEquipNo() {
		return equipNo;
	}
	public String getMngComment() {
		return mngComment;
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
	public String getReqDateFrom() {
		return reqDateFrom;
	}
	public String getReqDateTo() {
		return reqDateTo;
	}
	public String getReqDesc() {
		return reqDesc;
	}
	public String getReqMngUserId() {
		return reqMngUserId;
	}
	public String getReqMngUserName() {
		return reqMngUserName;
	}
	public String getReqNo() {
		return reqNo;
	}
	public String getReqNoDesc() {
		return reqNoDesc;
	}
	public String getReqNotes() {
		return reqNotes;
	}
	public String getReqPeriod() {
		return reqPeriod;
	}
	public String getReqType() {
		return reqType;
	}
	/**
	 * Under JavaBean naming this accessor pair exposes a property named req_no, distinct from the
	 * reqNo property of getReqNo, so name-based mapping treats them as two properties.
	 */
	public String getReq_no() {
		return req_no;
	}
	public String getRequestBy() {
		return requestBy;
	}
	public String getSymptoms() {
		return symptoms;
	}
	public String getWoNo() {
		return woNo;
	}
	public String getWoNoDesc() {
		return woNoDesc;
	}
	public String getWoReqStatus() {
		return woReqStatus;
	}
	public String getWoStatus() {
		return woStatus;
	}
	/**
	 * The lower-case r gives the property name woreqStatusDesc, which differs in case from
	 * woReqStatus, so case-sensitive name lookups see them as unrelated.
	 */
	public String getWoreqStatusDesc() {
		return woreqStatusDesc;
	}
	public String getWorkDateFrom() {
		return workDateFrom;
	}
	public String getWorkDateTo() {
		return workDateTo;
	}
	
	/**
	 * Each setter stores the argument as given, null or empty string included; no setter
	 * normalizes its input.
	 */
	public void setAcceptBy(String acceptBy) {
		this.acceptBy = acceptBy;
	}
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
	public void setEquipDesc(String equipDesc) {
		this.equipDesc = equipDesc;
	}
	public void setEquipNo(String equipNo) {
		this.equipNo = equipNo;
	}
	public void setMngComment(String mngComment) {
		this.mngComment = mngComment;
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
	public void setReqDateFrom(String reqDateFrom) {
		this.reqDateFrom = reqDateFrom;
	}
	public void setReqDateTo(String reqDateTo) {
		this.reqDateTo = reqDateTo;
	}
	public void setReqDesc(String reqDesc) {
		this.reqDesc = reqDesc;
	}
	public void setReqMngUserId(String reqMngUserId) {
		this.reqMngUserId = reqMngUserId;
	}
	public void setReqMngUserName(String reqMngUserName) {
		this.reqMngUserName = reqMngUserName;
	}
	public void setReqNo(String reqNo) {
		this.reqNo = reqNo;
	}
	public void setReqNoDesc(String reqNoDesc) {
		this.reqNoDesc = reqNoDesc;
	}
	public void setReqNotes(String reqNotes) {
		this.reqNotes = reqNotes;
	}
	public void setReqPeriod(String reqPeriod) {
		this.reqPeriod = reqPeriod;
	}
	public void setReqType(String reqType) {
		this.reqType = reqType;
	}
	public void setReq_no(String req_no) {
		this.req_no = req_no;
	}
	public void setRequestBy(String requestBy) {
		this.requestBy = requestBy;
	}
	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}
	public void setWoNo(String woNo) {
		this.woNo = woNo;
	}
	public void setWoNoDesc(String woNoDesc) {
		this.woNoDesc = woNoDesc;
	}
	public void setWoReqStatus(String woReqStatus) {
		this.woReqStatus = woReqStatus;
	}
	public void setWoStatus(String woStatus) {
		this.woStatus = woStatus;
	}
	public void setWoreqStatusDesc(String woreqStatusDesc) {
		this.woreqStatusDesc = woreqStatusDesc;
	}
	public void setWorkDateFrom(String workDateFrom) {
		this.workDateFrom = workDateFrom;
	}
	public void setWorkDateTo(String workDateTo) {
		this.workDateTo = workDateTo;
	}
	
	
}
