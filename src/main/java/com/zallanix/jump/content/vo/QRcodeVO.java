/*
 * Holds the data shown after scanning one piece of equipment: its identity, its top-level parent,
 * work-order and daily-check counts for a period and for today, and the scan date. It can also act
 * as a title/value row with an Android click handler. Each field starts null and is filled only
 * through the setters or the three-argument constructor. No method computes, parses or checks a
 * value. It implements Serializable, so its state can pass through Java serialization.
 */
package com.zallanix.jump.content.vo;

import android.view.View;

import java.io.Serializable;
import java.util.Date;

public class QRcodeVO implements Serializable {

    private String    equipNo;  					// 설비번호(LOCATOR)
    /**
     * equipType has no comment or related field here. It is only stored and returned as given, so
     * its allowed values are set wherever it is filled.
     */
    private String    equipType;
    private String    equipDesc;  					// 설비명
    private String    equipTagNo;  					// TAG번호
    /**
     * parentEquipNo and parentEquipDesc are set independently of equipNo. Nothing here looks up or
     * checks the parent from the equipment number.
     */
    private String    parentEquipNo; 	            // 최상위설비

    private String    parentEquipDesc; 	            // 최상위설비

    /**
     * The counts are text, not numbers, so a caller must parse them before doing arithmetic. For
     * example, countWorkTot "5", countWorkComp "3" and countWorkOpen "2" are stored exactly as
     * given. Nothing here keeps the total equal to completed plus open.
     */
    private String 		countWorkTot;				// 작업지시 대상 기간 전체
    private String 		countWorkComp;				// 작업지시 대상 기간 완료
    private String 		countWorkOpen;				// 작업지시 대상 기간 미완료

    private String 		countCheckComp;				// 일상점검 대상 기간 완료
    private String 		countCheckNotComp;			// 일상점검 대상 기간 미완료

    /**
     * Today's counters are separate fields from the period counters above. Setting one group never
     * updates the other, and both are null until set.
     */
    private String 		countTodayWorkTot;
    private String 		countTodayCheckComp;
    private String 		countTodayCheckNotComp;

    /**
     * The only Date field. The getter and setter pass the same Date object, so changing that
     * object after setQrScanDate also changes what getQrScanDate returns.
     */
    private Date    qrScanDate;            	    // QR스캔일

    /**
     * title and value make up a display row paired with listener. On objects built that way, the
     * equipment, count and date fields stay null.
     */
    private String title;                           // TITLE
    private String value;                           // VALUE
    /**
     * The field is public, so callers can read or replace it directly as well as through
     * getListener and setListener; both routes touch the same reference.
     */
    public View.OnClickListener listener;

    /**
     * Leaves every field null. Fill it through the setters before reading, or each getter returns
     * null.
     */
    public QRcodeVO() {

    }

    /**
     * Builds a display row. Only title, value and listener are set, so every equipment, count and
     * date getter returns null on this object until its setter is called.
     */
    public QRcodeVO(String title, String value, View.OnClickListener listener) {

        this.title = title;
        this.value = value;
        this.listener = listener;
    }

    public String getCountCheckComp() {
        return countCheckComp;
    }

    public String getCountCheckNotComp() {
        return countCheckNotComp;
    }

    public String getCountTodayCheckComp() {
        return countTodayCheckComp;
    }

    public String getCountTodayCheckNotComp() {
        return countTodayCheckNotComp;
    }

    public String getCountTodayWorkTot() {
        return countTodayWorkTot;
    }

    public String getCountWorkComp() {
        return countWorkComp;
    }

    public String getCountWorkOpen() {
        return countWorkOpen;
    }

    public String getCountWorkTot() {
        return countWorkTot;
    }

    public String getEquipDesc() {
        return equipDesc;
    }

    public String getEquipNo() {
        return equipNo;
    }

    public String getEquipTagNo() {
        return equipTagNo;
    }

    public String getEquipType() {
        return equipType;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public String getParentEquipDesc() {
        return parentEquipDesc;
    }

    public String getParentEquipNo() {
        return parentEquipNo;
    }

    /**
     * Returns the stored Date itself, not a copy, and returns null if no scan date was set.
     */
    public Date getQrScanDate() {
        return qrScanDate;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setCountCheckComp(String countCheckComp) {
        this.countCheckComp = countCheckComp;
    }

    public void setCountCheckNotComp(String countCheckNotComp) {
        this.countCheckNotComp = countCheckNotComp;
    }

    public void setCountTodayCheckComp(String countTodayCheckComp) {
        this.countTodayCheckComp = countTodayCheckComp;
    }

    public void setCountTodayCheckNotComp(String countTodayCheckNotComp) {
        this.countTodayCheckNotComp = countTodayCheckNotComp;
    }

    public void setCountTodayWorkTot(String countTodayWorkTot) {
        this.countTodayWorkTot = countTodayWorkTot;
    }

    public void setCountWorkComp(String countWorkComp) {
        this.countWorkComp = countWorkComp;
    }

    public void setCountWorkOpen(String countWorkOpen) {
        this.countWorkOpen = countWorkOpen;
    }

    public void setCountWorkTot(String countWorkTot) {
        this.countWorkTot = countWorkTot;
    }

    public void setEquipDesc(String equipDesc) {
        this.equipDesc = equipDesc;
    }

    public void setEquipNo(String equipNo) {
        this.equipNo = equipNo;
    }

    public void setEquipTagNo(String equipTagNo) {
        this.equipTagNo = equipTagNo;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setParentEquipDesc(String parentEquipDesc) {
        this.parentEquipDesc = parentEquipDesc;
    }

    public void setParentEquipNo(String parentEquipNo) {
        this.parentEquipNo = parentEquipNo;
    }

    public void setQrScanDate(Date qrScanDate) {
        this.qrScanDate = qrScanDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
