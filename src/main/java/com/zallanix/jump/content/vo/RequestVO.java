/*
 * Carries one work request and its link to a work order as plain text fields, passed between
 * callers through getters and setters. There is no explicit constructor, so each instance starts
 * from the default one with every field null. No method validates, formats or derives anything;
 * each getter returns exactly what its setter last stored. Unlike QRcodeVO, it does not implement
 * Serializable.
 */
package com.zallanix.jump.content.vo;

public class RequestVO {

    /**
     * reqNo and woNo are separate keys. This class holds both strings but does not check that the
     * request and the work order belong together.
     */
    private String reqNo;
    private String woNo;
    /**
     * acceptBy, createBy, enterBy and requestBy each record a different person. Each is set on its
     * own, and none of them is filled from another.
     */
    private String acceptBy;
    private String reqDesc;

    /**
     * Dates are held as strings with no format enforced here. Whoever sets them chooses the
     * format, and whoever reads them must parse it the same way.
     */
    private String workDateFrom; /*작업요청일지*/
    private String workDateTo; /*작업완료일지*/

    private String createBy; //작업요청자
    private String enterBy; //접수자

    /**
     * mngDeptNo, mngUserId and mngUserName are independent. Setting the id does not look up or
     * fill the name.
     */
    private String mngDeptNo; /*정비부서*/
    private String mngUserId; /*정비담당자_랭크포함*/
    private String mngUserName; /*정비담당자*/

    /**
     * requestBy sits apart from createBy and reqMngUserId. Nothing here ties them together, so a
     * caller must fill whichever one its data source uses.
     */
    private String requestBy;

    private String reqMngUserName; /*요청자_랭크포함*/
    private String reqMngUserId;

    private String equipNo;
    private String equipDesc;

    /**
     * Stored as free text like the other dates. It is not checked against workDateFrom or
     * workDateTo.
     */
    private String reqPeriod; /*고장발생예정일*/

    private String symptoms;
    private String mngComment;	/*작업 및 조치사항*/

    /**
     * Status is spread over woreqStatusDesc, woStatus, woreq_status and woReqStatus. woreq_status
     * and woReqStatus differ only in spelling but are independent fields, so setting one leaves
     * the other unchanged.
     */
    private String woreqStatusDesc;

    private String woStatus;
    /**
     * editable is a string, not a boolean. Its meaning depends on the values the caller stores.
     */
    private String editable;
    private String reqNotes;
    private String woreq_status;
    /**
     * req_no is a separate field from reqNo, and neither getter falls back to the other when its
     * own field is null. reqNoDesc and woNoDesc are likewise never built from the number fields.
     */
    private String req_no;
    private String reqNoDesc;
    private String woNoDesc;

    private String woReqStatus;

    /**
     * A second date range, separate from workDateFrom and workDateTo. Nothing checks that From
     * comes before To or that either value is present.
     */
    private String reqDateFrom;
    private String reqDateTo;
    private String reqType;   //작업요청구분

    public String getAcceptBy() {
        return acceptBy;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getEditable() {
        return editable;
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
     * Returns only req_no. It returns null even when reqNo holds a value.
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

    public String getWoreqStatusDesc() {
        return woreqStatusDesc;
    }

    /**
     * Returns only woreq_status. It does not read woReqStatus.
     */
    public String getWoreq_status() {
        return woreq_status;
    }

    public String getWorkDateFrom() {
        return workDateFrom;
    }

    public String getWorkDateTo() {
        return workDateTo;
    }

    public void setAcceptBy(String acceptBy) {
        this.acceptBy = acceptBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setEditable(String editable) {
        this.editable = editable;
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

    /**
     * Writes only req_no. A caller that reads through getReqNo will not see this value.
     */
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

    /**
     * Writes only woreq_status. getWoReqStatus keeps returning its own field.
     */
    public void setWoreq_status(String woreq_status) {
        this.woreq_status = woreq_status;
    }

    public void setWorkDateFrom(String workDateFrom) {
        this.workDateFrom = workDateFrom;
    }

    public void setWorkDateTo(String workDateTo) {
        this.workDateTo = workDateTo;
    }
}
