/*
 * Runs one file-related request on a background thread (download, multi-file upload, or listing
 * attachments) and reports the result through the caller's Handler. The constructor stores the
 * request fields and also fetches the DBManager instance, which the local-list branch queries when
 * the device is offline. run() waits until PageURL.ROOT is set, then branches on the request code.
 * Each branch fills one Message: arg1 is 1 for success, 0 for a server-reported failure and 2 for
 * no response. The shared tail tags the message with the code and sends it.
 */
package com.zallanix.jump.content.thread;

import app.layout.ViewUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.AppLog;
import debug.DebugLog;

/**
 * 파일 관련 작업을 처리하는 백그라운드 작업 스레드 클래스
 *
 * 파일 업로드, 다운로드 및 파일 목록 조회 등 파일 도메인의 주요
 * 비동기 작업들을 담당합니다. 네트워크 작업을 백그라운드에서 처리하고
 * 결과를 Handler를 통해 UI 스레드로 전달합니다.
 */
public class FileThread extends Thread{
    /**
     * Only the offline path of the local attachment list branch reads this.
     */
    private DBManager dbManager;    // DB 관리 매니저

    public Context context; 	    // 애플리케이션 컨텍스트
    public String url; 		        // 서버 URL
    public int what; 	            // 작업 유형 코드
    /**
     * Normally a Map<String, String> of parameters. For the multi-file upload it also holds a List
     * of FileVO under "fileUri".
     */
    public Object object; 	        // 전송할 데이터 객체
    public Handler handler; 	    // 결과 처리 핸들러


    /**
     * 생성자 - 파일 스레드 초기화
     * @param context 애플리케이션 컨텍스트
     * @param url 서버 URL
     * @param what 작업 유형 코드
     * @param object 전송할 데이터 객체
     * @param handler 결과 처리 핸들러
     */
    public FileThread(Context context, String url, int what, Object object, Handler handler){
        this.context = context;
        this.url = url;
        this.what = what;
        this.object = object;
        this.handler = handler;
        // Fetched when the thread is built, on the creating thread, rather than inside run().
        this.dbManager = DBManager.getInstance(context);
    }

    @Override
    public void run() {
        // 서버 ROOT 주소가 설정될 때까지 대기
        while (true) {
            // Polls continuously, without sleeping, until PageURL.ROOT is non-null. No request is
            // sent before that.
            if (PageURL.ROOT != null || PageURL.ROOT != null) {
                break;
            }
        }
        // Declared as Object because the download branch keeps whatever webServerFileDownload
        // returns. The other branches cast it to the JSON response String.
        Object jsonData;
        Object jsonArray;

        Message message = null;
        switch (what) {
            case 100000 // 파일 다운로드
            : {
                message = handler.obtainMessage();

                ViewUtils.appendAndLog(new StringBuilder(), (String) url, "", "url");

                // The download result is handed to the Handler unchanged as obj. Only null versus
                // non-null is checked, and no "success" field is parsed.
                jsonData = Server.getInstance().webServerFileDownload(context, url, (Map<String, String>) object, "GET");

                if (jsonData == null) {
                    message.arg1 = 2;
                    message.obj = null;
                } else {
                    message.arg1 = 1;
                    message.obj = jsonData;
                }
                break;
            }

            case 100001: // 다중 파일 업로드

                Map<String, String> objectMap = new HashMap<String, String>();

                // The map mixes types: "fileUri" holds a List of FileVO and every other entry is a
                // String. The fileUri entry is skipped before its value is used as a String.
                for (Map.Entry<String, String> element : ((Map<String, String>) object).entrySet()) {
                    if (!element.getKey().equals("fileUri")) {
                        objectMap.put(element.getKey(), element.getValue());
                        // Each plain parameter is logged under a "file_"-prefixed key; for
                        // example, "docType" is logged as "file_docType".
                        String key = "file_" + (String) element.getKey();
                        ViewUtils.appendAndLog(new StringBuilder(), (String) element.getValue(), "", key);
                    }
                }

                // The file list is read back through a Map<String, Object> view because it is not
                // a String. It is sent under the label "fileList" together with the plain
                // parameters.
                List<FileVO> objectList = (List<FileVO>) ((Map<String, Object>) object).get("fileUri");
                jsonData = Server.webServerNFileUpload(context, url, objectMap, objectList, "fileList");
                DebugLog.dump((String) jsonData, ":::::::::", "jsonData");

                message = handler.obtainMessage();
                // arg1 is logged before and after processing, to trace which outcome was chosen.
                AppLog.info("message.arg1 start", message.arg1 + ":::::::::");
                if (jsonData == null) {
                    message.arg1 = 2;
                } else {
                    String success = JSONParser.getJSONString((String) jsonData, "success");
                    if (success != null && success.equals("false")) {
                        message.arg1 = 0;
                        message.obj = JSONParser.getJSONString((String) jsonData, "msg").replace("\\n", "\n");
                    } else if (success != null && success.equals("true")) {
                        // On success obj is only the "objectNo" value inside the response's
                        // "data", as a String.
                        String fileinfo = JSONParser.getJSONString((String) jsonData, "data");
                        message.arg1 = 1;
                        message.obj = JSONParser.getJSONString(fileinfo, "objectNo");
                    }
                }
                AppLog.info("message.arg1 stop", message.arg1 + ":::::::::");
                break;
            // Lists attachments from the server without logging the request. On success obj is a
            // List of FileVO parsed from "data".
            case 100003: {// 파일 리스트조회

                jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");

                message = handler.obtainMessage();
                if (jsonData == null) {
                    message.arg1 = 2;
                } else {
                    String success = JSONParser.getJSONString((String) jsonData, "success");
                    if (success != null && success.equals("false")) {
                        message.arg1 = 0;
                        message.obj = JSONParser.getJSONString((String) jsonData, "msg").replace("\\n", "\n");
                    } else if (success != null && success.equals("true")) {
                        jsonArray = JSONParser.getJSONArrayList(JSONParser.getJSONString((String) jsonData, "data"), FileVO.class);
                        message.arg1 = 1;
                        message.obj = jsonArray;
                    }
                }

                break;
            }

            case 100002: // 파일 로컬 리스트조회

                message = handler.obtainMessage();

                Map<String, String> local_file_set = (Map<String, String>) object;
                for (Map.Entry<String, String> e : local_file_set.entrySet()) {
                    String values = (String) e.getValue();
                    ViewUtils.appendAndLog(new StringBuilder(), (String) values, "", (String) e.getKey());
                }

                // Any internetState other than 1 is treated as offline and answered from the local
                // database instead of the server.
                if (Config.internetState != 1) {
                    // 오프라인: 로컬 DB의 작업 첨부파일 조회
                    String objectType_name = local_file_set.get("fileUploadDTO.docType");
                    // Only the "WORK" document type has an offline source. For any other type
                    // neither field is set, so the message goes out with arg1 0 and a null obj.
                    if (objectType_name.equals("WORK")) {
                        // The stored work row keeps its attachments as a JSON string, parsed here
                        // into FileVO objects like the server's "data". A missing row yields
                        // Config.app_msg016 as the failure text.
                        WorkVO result = dbManager.workSelectFileRow(local_file_set.get("fileUploadDTO.objectNo"));
                        if (result != null) {
                            message.arg1 = 1;
                            message.obj = JSONParser.getJSONArrayList(result.getAttach_files(), FileVO.class);
                        } else {
                            message.arg1 = 0;
                            message.obj = Config.app_msg016;
                        }
                    }

                } else {
                    // The online path has the same request and result shape as the plain list
                    // branch, plus logging of the raw response.
                    jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");
                    DebugLog.dump((String) jsonData, ":::::::::", "jsonData");

                    if (jsonData != null) {
                        String success = JSONParser.getJSONString((String) jsonData, "success");
                        if (success != null && success.equals("false")) {
                            message.arg1 = 0;
                            message.obj = JSONParser.getJSONString((String) jsonData, "msg").replace("\\n", "\n");
                        } else if (success != null && success.equals("true")) {
                            jsonArray = JSONParser.getJSONArrayList(JSONParser.getJSONString((String) jsonData, "data"), FileVO.class);
                            message.arg1 = 1;
                            message.obj = jsonArray;
                        }
                    } else {
                        message.arg1 = 2;
                    }
                }
                break;

            // Same request and result shape as the plain list branch, but every parameter and the
            // raw response are logged.
            case 100004: {// 파일 리스트조회 (요청/응답 로그 포함)

                message = handler.obtainMessage();

                Map<String, String> file_listset = (Map<String, String>) object;
                for (Map.Entry<String, String> e : file_listset.entrySet()) {
                    String values = (String) e.getValue();
                    ViewUtils.appendAndLog(new StringBuilder(), (String) values, "", (String) e.getKey());
                }
                jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");
                DebugLog.dump((String) jsonData, ":::::::::", "jsonData");

                if (jsonData == null) {
                    message.arg1 = 2;
                } else {
                    String success = JSONParser.getJSONString((String) jsonData, "success");
                    if (success != null && success.equals("false")) {
                        message.arg1 = 0;
                        message.obj = JSONParser.getJSONString((String) jsonData, "msg").replace("\\n", "\n");
                    } else if (success != null && success.equals("true")) {
                        jsonArray = JSONParser.getJSONArrayList(JSONParser.getJSONString((String) jsonData, "data"), FileVO.class);
                        message.arg1 = 1;
                        message.obj = jsonArray;
                    }
                }
                break;
            }

            // Unknown codes return before the send, so the Handler receives no reply for them.
            default:
                return;
        }
        // Every handled branch ends here, so each reply carries its request code in what.
        message.what = what;
        handler.sendMessage(message);
    }
}
