/*
 * Runs one offline-mode server exchange on a background thread and reports the outcome to a
 * Handler. The what code picks the job. Code 800000 posts the given parameters and, on success,
 * replaces the local work, labor, part, inspection and user tables with the server's copy. Code
 * 800001 adds locally pending inspection results and work orders to the same parameter map, posts
 * it, and removes the rows the server lists back. Both paths send one Message whose what repeats
 * the request code, whose arg1 marks the outcome and whose obj carries text for the caller.
 */
package com.zallanix.jump.main.thread;

import app.layout.ViewUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;


import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.content.vo.LaborVO;
import com.zallanix.jump.content.vo.PartVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.main.vo.UsersVO;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;
import com.zallanix.jump.util.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.log.AppLog;

import debug.DebugLog;

/**
 * One instance serves one request: the caller sets every field through the constructor and then
 * starts the thread, and run reads them only once.
 */
public class OfflineThread extends Thread {

    public Context context;
    public String url;
    /**
     * Request code that selects the branch in run; it is copied into the reply Message so the
     * Handler can tell which request finished.
     */
    public int what;
    public Handler handler;
    /**
     * Parameter map for the request, cast to Map<String, String> in both branches; the upload
     * branch adds entries to this same map before sending it.
     */
    public Object object;

    private DBManager dbManager;

    /**
     * Keeps the request data for run and gets the shared DBManager here, on the caller's thread,
     * so run only uses it.
     */
    public OfflineThread(Context context, String url, int what, Object object, Handler handler) {

        this.context = context;
        this.url = url;
        this.what = what;
        this.object = object;
        this.handler = handler;

        dbManager = DBManager.getInstance(context);

    }

    @Override
    public void run() {

        // wait until the server root URL is set
        while (PageURL.ROOT == null) {
        }

        // Holds the raw response first and is then reused for the data section (download) or for
        // the text sent back to the Handler (upload).
        String jsonData = null;

        switch (what) {
            case 800000:

                // Each parameter is written to the app log before the request, for tracing offline
                // traffic.
                Map<String, String> param2 = (Map<String, String>) object;
                for (Map.Entry<String, String> entry : param2.entrySet()) {
                    AppLog.write("OFFLINE", entry.getKey() + "=" + entry.getValue());
                }
                jsonData = Server.getInstance().webServerConnector(context, url, param2, "POST");

                Message message2 = handler.obtainMessage();
                String downloadResult = null;

                // A null response sets arg1 to 2, which is kept apart from the server's own
                // failure (0), so the Handler can tell a failed connection from a refused
                // download.
                if (jsonData == null) {
                    message2.arg1 = 2;
                } else {

                    downloadResult = JSONParser.getJSONString(jsonData, "success");

                    // 오프라인 다운로드 처리중 에러가 발생하였습니다.
                    if (downloadResult != null && downloadResult.equals("false")) {
                        message2.arg1 = 0;
                        // The server's message holds literal backslash-n pairs; turning them into
                        // real line breaks lets "line1\\nline2" show as two lines.
                        downloadResult = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
                    // 다운로드 처리완료
                    } else if (downloadResult != null && downloadResult.equals("true")) {
                        message2.arg1 = 1;
                        // Further keys are read from the "data" object, not from the top-level
                        // response.
                        jsonData = JSONParser.getJSONString(jsonData, "data");
                        String workJSON = JSONParser.getJSONString(jsonData, "work");
                        String workLaborJSON = JSONParser.getJSONString(jsonData, "work_labor");
                        String workPartJSON = JSONParser.getJSONString(jsonData, "work_part");
                        String pmJSON = JSONParser.getJSONString(jsonData, "pm");
                        String pmItemJSON = JSONParser.getJSONString(jsonData, "pm_item");
                        String pmTimeJSON = JSONParser.getJSONString(jsonData, "pm_time");
                        String usersJSON = JSONParser.getJSONString(jsonData, "users");
                        Function.showLog("work", workJSON);
                        Function.showLog("work_labor", workLaborJSON);
                        Function.showLog("work_part", workPartJSON);
                        Function.showLog("pm", pmJSON);
                        Function.showLog("pm_item", pmItemJSON);
                        Function.showLog("pm_time", pmTimeJSON);
                        // work
                        List<WorkVO> workList = (List<WorkVO>) JSONParser.getJSONArrayList(workJSON, WorkVO.class);
                        dbManager.workDeleteAll();
                        dbManager.workInsert(workList);
                        // work_labor
                        List<LaborVO> laborList = (List<LaborVO>) JSONParser.getJSONArrayList(workLaborJSON, LaborVO.class);
                        dbManager.workLaborDeleteAll();
                        dbManager.workLaborInsert(laborList);
                        // work_part
                        List<PartVO> partList = (List<PartVO>) JSONParser.getJSONArrayList(workPartJSON, PartVO.class);
                        dbManager.workPartDeleteAll();
                        dbManager.workPartInsert(partList);
                        // pm_time
                        List<CheckVO> pmTimeList = (List<CheckVO>) JSONParser.getJSONArrayList(pmTimeJSON, CheckVO.class);
                        dbManager.pmTimeDeleteAll();
                        dbManager.pmTimeInsert(pmTimeList);
                        // pm_item
                        List<CheckVO> pmItemList = (List<CheckVO>) JSONParser.getJSONArrayList(pmItemJSON, CheckVO.class);
                        dbManager.pmItemDeleteAll();
                        dbManager.pmItemInsert(pmItemList, pmTimeList);
                        // pm
                        List<CheckVO> pmList = (List<CheckVO>) JSONParser.getJSONArrayList(pmJSON, CheckVO.class);
                        dbManager.pmDeleteAll();
                        dbManager.pmInsert(pmList, pmTimeList);
                        // users
                        List<UsersVO> userList = (List<UsersVO>) JSONParser.getJSONArrayList(usersJSON, UsersVO.class);
                        dbManager.usersDeleteAll();
                        dbManager.usersInsert(userList);
                    }

                }

                // obj ends up as "true" on success, as the server's message on refusal, and as
                // null when there was no response.
                message2.obj = downloadResult;
                message2.what = what;
                handler.sendMessage(message2);

                break;
            case 800001:
                // Same map object as the field, so entries added here are sent by the request
                // below.
                Map<String, String> param = (Map<String, String>) object;

                // pm 결과 항목을 하나의 파라미터 문자열로 만든다
                String pmListData = "";
                // Each row returned here becomes index i in the parameter string, and its
                // inspection number and time number select its result items below.
                List pmUpdateList = dbManager.pmItemSelectUpdateList1();
                for (int i = 0; i < pmUpdateList.size(); i++) {
                    CheckVO pm = (CheckVO) pmUpdateList.get(i);
                    // Free-text fields go through encodeValue because the string is assembled by
                    // hand as query text; number and status fields are appended as they are.
                    pmListData = pmListData + "&pmiResultItemDTOList[" + i + "].resultRemarks=" + encodeValue(pm.getResultRemarks());
                    pmListData = pmListData + "&pmiResultItemDTOList[" + i + "].inspNo=" + pm.getInspNo();
                    // The time number is left out when it is null or empty, so that row sends no
                    // inspTimeNo key.
                    if (pm.getInspTimeNo() != null && !pm.getInspTimeNo().equals("")) {
                        pmListData = pmListData + "&pmiResultItemDTOList[" + i + "].inspTimeNo=" + pm.getInspTimeNo();
                    }
                    List pmItemUpdateList = dbManager.pmItemSelectUpdateList2(pm.getInspNo(), pm.getInspTimeNo());
                    // Each item repeats the same keys under the row's index. With two items row 0
                    // gets "&pmiResultItemDTOList[0].checkValueArray=" twice, and enterBy is
                    // repeated once per item.
                    for (int j = 0; j < pmItemUpdateList.size(); j++) {
                        CheckVO item = (CheckVO) pmItemUpdateList.get(j);
                        pmListData = pmListData + "&pmiResultItemDTOList[" + i + "].checkValueArray=" + encodeValue(item.getCheckValue());
                        pmListData = pmListData + "&pmiResultItemDTOList[" + i + "].checkStatusArray=" + item.getCheckStatus();
                        pmListData = pmListData + "&pmiResultItemDTOList[" + i + "].checkRemarkArray=" + encodeValue(item.getCheckRemark());
                        pmListData = pmListData + "&pmiResultItemDTOList[" + i + "].inspItemNoArray=" + item.getInspItemNo();
                        pmListData = pmListData + "&pmiResultItemDTOList[" + i + "].enterBy=" + Config.User.userId;
                    }
                }
                // The whole fragment, starting with "&" whenever it is not empty, is stored as one
                // value under pmListData.
                param.put("pmListData", pmListData);

                // work 목록 파라미터
                List workUpdateList = dbManager.workSelectUpdateList();
                // Each pending work order adds one entry per field, keyed by the list prefix, its
                // index i and the field name, so the indexes run from 0 in the order the rows come
                // back.
                for (int i = 0; i < workUpdateList.size(); i++) {
                    WorkVO work = (WorkVO) workUpdateList.get(i);
                    param.put(ViewUtils.buildIndexedKey("woOrdDetailDTOList[", i, "].", "woNo"), work.getWoNo());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "equipNo"), work.getEquipNo());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "mngUserId"), work.getMngUserId());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "workDateFrom"), work.getWorkDateFrom());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "workHourFrom"), work.getWorkHourFrom());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "workMinFrom"), work.getWorkMinFrom());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "workDateTo"), work.getWorkDateTo());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "workHourTo"), work.getWorkHourTo());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "workMinTo"), work.getWorkMinTo());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "woDesc"), work.getWoDesc());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "woType"), work.getWoType());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "priority"), work.getPriority());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "vendorNo"), work.getVendorNo());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "workNotes"), work.getWorkNotes());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "otherCost"), work.getOtherCost());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "otherNotes"), work.getOtherNotes());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "symptoms"), work.getSymptoms());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "cause"), work.getCause());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "repair"), work.getRepair());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "resNotes"), work.getResNotes());
                    param.put(ViewUtils.concatStrings(new StringBuilder().append("woOrdDetailDTOList[").append(i), "].", "stopTime"), work.getStopTime());
                }

                for (Map.Entry<String, String> entry : param.entrySet()) {
                    AppLog.write("OFFLINE", entry.getKey() + "=" + entry.getValue());
                }
                // Passes the field, which is the same map as param, so the pmListData and work
                // entries added above are included.
                jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "POST");
                DebugLog.print(jsonData, "", "jsonData");
                Message message3 = handler.obtainMessage();

                // No response and an explicit success of false give the same result: arg1 0 and
                // the common message from Config as obj.
                if (jsonData == null) {
                    message3.arg1 = 0;
                    jsonData = Config.app_msg017;
                } else {
                    String success = JSONParser.getJSONString(jsonData, "success");
                    // success가 false이면 공통 오류 메시지를 화면에 보여줌
                    if (success != null && success.equals("false")) {
                        message3.arg1 = 0;
                        jsonData = Config.app_msg017;
                    } else if (success != null && success.equals("true")) {
                        String pmDP = JSONParser.getJSONString(jsonData, "pm");
                        // The "pm" object lists inspection numbers under "success" and "fail";
                        // both lists are deleted locally, so failed rows are removed too and are
                        // counted below.
                        ArrayList<String> pmDeleteSucList = JSONParser.getJSONOArrayList(JSONParser.getJSONString(pmDP, "success"));
                        ArrayList<String> pmDeleteFailList = JSONParser.getJSONOArrayList(JSONParser.getJSONString(pmDP, "fail"));
                        dbManager.pmDeleteList(pmDeleteSucList);
                        dbManager.pmDeleteList(pmDeleteFailList);
                        // work delete list... 있으면 삭제
                        String workDP = JSONParser.getJSONString(jsonData, "work");
                        // Work orders are handled the same way as inspections: every id in either
                        // list is deleted from the local table.
                        ArrayList<String> workDeleteSucList = JSONParser.getJSONOArrayList(JSONParser.getJSONString(workDP, "success"));
                        ArrayList<String> workDeleteFailList = JSONParser.getJSONOArrayList(JSONParser.getJSONString(workDP, "fail"));
                        dbManager.workDeleteList(workDeleteSucList);
                        dbManager.workDeleteList(workDeleteFailList);

                        message3.arg1 = 1;
                        // fail 0 번지는 pm fail count, 1 번지는 work fail count
                        jsonData = pmDeleteFailList.size() + "|" + workDeleteFailList.size();
                    } else {
                        // A success value other than "true" or "false" is passed on unchanged as
                        // obj, and no arg1 is set in this case.
                        jsonData = success;
                    }
                }
                message3.obj = jsonData;
                message3.what = what;
                handler.sendMessage(message3);

                break;
        }

    }

    /**
     * URL-encodes any value as UTF-8 text. A null value becomes the text "null", because
     * String.valueOf gives "null" for null.
     */
    private static String encodeValue(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Only reached if UTF-8 is unavailable, which Java's standard charsets rule out; the
            // value is then returned unencoded.
            return String.valueOf(value);
        }
    }
}
