/*
 * Carries one work order as a single mutable bean: its keys, equipment and parent, the people
 * involved, request dates and work times, costs, parts, labor, status, and attached images. It
 * also holds paging values, tree-node fields and UI flags such as checked and isStrike. Nearly
 * every value is a String, including counts, costs and times, so nothing here parses, sums or
 * checks them, and callers convert as needed. Each getter returns exactly what its setter last
 * stored.
 */
package com.zallanix.jump.content.vo;

import java.util.ArrayList;
import java.util.List;

public class WorkVO {


    /**
     * woNo and woNoDesc are separate fields. The description text is never built from the number
     * here.
     */
    private String woNo; //작업번호
    /**
     * Paging values are held as text alongside the work-order data. Nothing here turns them into
     * numbers or checks that they are positive.
     */
    private String pageSize;
    private String woNoDesc;
    /**
     * description and woDesc both carry a work name but are independent. The two-argument
     * constructor fills only description, so getWoDesc stays null on such objects unless it is set
     * separately.
     */
    private String description; //작업명
    private String woDesc; //작업명
    private String reqNo;
    private String pageNum;
    /**
     * equipNo, parent, equipHierarchy and the tree fields are separate strings. Setting one never
     * updates another.
     */
    private String equipNo; //설비번호(Locator)
    private String equipDesc;
    private String parent; //최상위설비번호_랭크포함
    private String searchKeyNo;
    private String workDateFrom; //작업요청일_시작
    private String workDateTo; //작업요청일_종료
    /**
     * completeBy, createBy, enterBy and cancelBy each name a different person. They are set
     * independently, with no rule here tying them to woStatus.
     */
    private String completeBy; //완료자_랭크포함
    private String mngDeptNo;
    private String mngUserId;
    private String woHistNo;
    private String woStatus;
    private String vendorNo;
    private String vendorDesc;
    /**
     * attach_files is a single String, not a list. It is returned exactly as stored.
     */
    private String attach_files;
    /**
     * Cost fields such as otherCost, laborTotal and partTotal are text. No overall total is kept
     * or computed here, so a caller must parse and add them itself.
     */
    private String otherCost;
    private String otherNotes;
    private String reqDesc; //요청내용
    private String createBy; //작업요청자_랭크포함
    private String usedPartDesc;
    /**
     * partCount and usedPartDesc are stored separately. Nothing checks that the count matches the
     * described parts.
     */
    private String partCount; // 자재 갯수
    private String equipHierarchy;

    /**
     * Start and end are split across workDateFrom/To, workTimeFrom/To, workHourFrom/To and
     * workMinFrom/To. Nothing combines these parts or checks that the end follows the start, so a
     * caller building a full timestamp must join them itself.
     */
    private String workTimeFrom; //작업시작일시
    private String workHourFrom; //작업시작일시
    private String workTimeTo; //작업완료시간
    private String workHourTo; //작업완료일시

    /**
     * stopTime is stored as given. It is not derived from the start and end fields.
     */
    private String stopTime; //정지시간
    private String workMinFrom;
    private String workMinTo;

    /**
     * isFolder and isExport are strings, not booleans. Their values are whatever the caller
     * stores.
     */
    private String isFolder;
    private String isExport;
    private String checkResultNo;
    private String checkDetailNo;
    private String cause;
    private String enterBy; //접수자_랭크포함
    private String repair; //복구내용
    private String resNotes; //처리결과
    private String cancelBy; //취소자_랭크포함
    private String priority; //긴급도
    /**
     * laborCount, laborTotal and laborDesc are independent text fields. laborTotal is not computed
     * from laborCount.
     */
    private String laborCount;
    private String laborTotal; //공수노무비
    private String laborDesc;
    private String workNotes; //작업내용_기타 //특이사항
    private String mngUserName; //정비담당자
    private String partTotal; // 자재비
    private String workManager;
    private String workPeriod; //작업기간
    /**
     * checked is a primitive boolean, so it starts false and cannot be null. Its getter uses the
     * isChecked form.
     */
    private boolean checked;
    /**
     * savedEquipNo is kept apart from equipNo. Setting either one leaves the other unchanged.
     */
    private String savedEquipNo;
    private String editable;
    /**
     * apoBy starts null, not as an empty list. The getter and setter pass the same ArrayList
     * object, so changes made to it outside this class show here too.
     */
    private ArrayList<String> apoBy;
    /**
     * enableApo is a string flag. It is not derived from whether apoBy is null or empty.
     */
    private String enableApo;
    private String woType; //작업구분
    private String woStatusDesc;

    /**
     * treeId, treeText and treeEquipNo are filled separately from the equipment fields. Setting
     * equipNo never updates treeEquipNo.
     */
    private String treeId;
    private String treeText;
    private String treeEquipNo;

    private String isUpdate;

    /**
     * isStrike is a primitive boolean that starts false. Unlike checked, its accessors are
     * getIsStrike and setIsStrike.
     */
    private boolean isStrike;

    public ArrayList<String> getApoBy() {
        return apoBy;
    }

    public String getAttach_files() {
        return attach_files;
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

    public String getCreateBy() {
        return createBy;
    }

    /**
     * The List<?> return type lets callers read elements only as Object unless they cast. The list
     * returned is the stored one.
     */
    public List<?> getCustomList() {
        return customList;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getEditable() {
        return editable;
    }

    public String getEnableApo() {
        return enableApo;
    }

    public String getEnterBy() {
        return enterBy;
    }

    public String getEquipDesc() {
        return equipDesc;
    }

    /**
     * Returns equipDescPath, which is declared near the end of the class. It is null until
     * setEquipDescPath is called.
     */
    public String getEquipDescPath() {
        return equipDescPath;
    }

    public String getEquipHierarchy() {
        return equipHierarchy;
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

    /**
     * Returns the stored list itself, or null if none was set. ImageVO is used without an import,
     * so it is a type in this same package.
     */
    public List<ImageVO> getImageList() {
        return imageList;
    }

    public String getIsExport() {
        return isExport;
    }

    public String getIsFolder() {
        return isFolder;
    }

    public boolean getIsStrike() {
        return isStrike;
    }

    public String getIsUpdate() {
        return isUpdate;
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

    public String getMngDeptNo() {
        return mngDeptNo;
    }

    public String getMngUserId() {
        return mngUserId;
    }

    public String getMngUserName() {
        return mngUserName;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public String getOtherNotes() {
        return otherNotes;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getParent() {
        return parent;
    }

    public String getPartCount() {
        return partCount;
    }

    public String getPartTotal() {
        return partTotal;
    }

    public String getPriority() {
        return priority;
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

    public String getSavedEquipNo() {
        return savedEquipNo;
    }

    public String getSearchKeyNo() {
        return searchKeyNo;
    }

    public String getStopTime() {
        return stopTime;
    }

    /**
     * Reads symptoms, which is declared below the methods. Java resolves field names across the
     * whole class, so this compiles.
     */
    public String getSymptoms() {
        return symptoms;
    }

    public String getTreeEquipNo() {
        return treeEquipNo;
    }

    public String getTreeId() {
        return treeId;
    }

    public String getTreeText() {
        return treeText;
    }

    public String getUsedPartDesc() {
        return usedPartDesc;
    }

    /**
     * userLang is only stored and returned. Nothing here uses it to pick a language.
     */
    public String getUserLang() {
        return userLang;
    }

    public String getVendorDesc() {
        return vendorDesc;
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

    public String getWoStatusDesc() {
        return woStatusDesc;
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

    public String getWorkTimeFrom() {
        return workTimeFrom;
    }

    public String getWorkTimeTo() {
        return workTimeTo;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Stores the caller's list reference as is. Null is accepted and later returned by getApoBy.
     */
    public void setApoBy(ArrayList<String> apoBy) {
        this.apoBy = apoBy;
    }

    public void setAttach_files(String attach_files) {
        this.attach_files = attach_files;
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

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCompleteBy(String completeBy) {
        this.completeBy = completeBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * Accepts a list of any element type. The type checker then cannot tell callers what the
     * elements are.
     */
    public void setCustomList(List<?> customList) {
        this.customList = customList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setEditable(String editable) {
        this.editable = editable;
    }

    public void setEnableApo(String enableApo) {
        this.enableApo = enableApo;
    }

    public void setEnterBy(String enterBy) {
        this.enterBy = enterBy;
    }

    public void setEquipDesc(String equipDesc) {
        this.equipDesc = equipDesc;
    }

    public void setEquipDescPath(String equipDescPath) {
        this.equipDescPath = equipDescPath;
    }

    public void setEquipHierarchy(String equipHierarchy) {
        this.equipHierarchy = equipHierarchy;
    }

    public void setEquipNo(String equipNo) {
        this.equipNo = equipNo;
    }

    public void setEquipNoDesc(String equipNoDesc) {
        this.equipNoDesc = equipNoDesc;
    }

    public void setEquipStatus(String equipStatus) {
        this.equipStatus = equipStatus;
    }

    /**
     * Keeps the caller's list object, so later additions to it are visible through getImageList.
     */
    public void setImageList(List<ImageVO> imageList) {
        this.imageList = imageList;
    }

    public void setIsExport(String isExport) {
        this.isExport = isExport;
    }

    public void setIsFolder(String isFolder) {
        this.isFolder = isFolder;
    }

    /**
     * Writes the primitive isStrike. There is no null state, so clearing it means passing false.
     */
    public void setIsStrike(boolean isStrike) {
        this.isStrike = isStrike;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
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

    public void setMngDeptNo(String mngDeptNo) {
        this.mngDeptNo = mngDeptNo;
    }

    public void setMngUserId(String mngUserId) {
        this.mngUserId = mngUserId;
    }

    public void setMngUserName(String mngUserName) {
        this.mngUserName = mngUserName;
    }

    public void setOtherCost(String otherCost) {
        this.otherCost = otherCost;
    }

    public void setOtherNotes(String otherNotes) {
        this.otherNotes = otherNotes;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPartCount(String partCount) {
        this.partCount = partCount;
    }

    public void setPartTotal(String partTotal) {
        this.partTotal = partTotal;
    }

    public void setPriority(String priority) {
        this.priority = priority;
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

    public void setSavedEquipNo(String savedEquipNo) {
        this.savedEquipNo = savedEquipNo;
    }

    public void setSearchKeyNo(String searchKeyNo) {
        this.searchKeyNo = searchKeyNo;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public void setTreeEquipNo(String treeEquipNo) {
        this.treeEquipNo = treeEquipNo;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public void setTreeText(String treeText) {
        this.treeText = treeText;
    }

    public void setUsedPartDesc(String usedPartDesc) {
        this.usedPartDesc = usedPartDesc;
    }

    public void setUserLang(String userLang) {
        this.userLang = userLang;
    }

    public void setVendorDesc(String vendorDesc) {
        this.vendorDesc = vendorDesc;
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

    public void setWoStatusDesc(String woStatusDesc) {
        this.woStatusDesc = woStatusDesc;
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

    public void setWorkTimeFrom(String workTimeFrom) {
        this.workTimeFrom = workTimeFrom;
    }

    public void setWorkTimeTo(String workTimeTo) {
        this.workTimeTo = workTimeTo;
    }

    /**
     * The fields from here on are declared after the methods, which Java allows. Like the fields
     * above, they start null.
     */
    private String symptoms; // 증상내용

    private String equipDescPath;
    /**
     * A wildcard list with no fixed element type. Only setCustomList and getCustomList touch it.
     */
    private List<?> customList;
    private List<ImageVO> imageList;
    private String userLang;

    private String equipNoDesc;
    /**
     * equipStatus is text with no fixed set of values here. It is independent of woStatus.
     */
    private String equipStatus; // 설비 상태
    private String detailType;

    /**
     * Leaves every String and list field null and both booleans false.
     */
    public WorkVO() {

    }

    /**
     * Fills only woNo and description. woDesc, woNoDesc and every other field keep their defaults
     * until their setters are called.
     */
    public WorkVO(String woNo, String description) {

        this.woNo 		 = woNo;
        this.description = description;
    }
}
