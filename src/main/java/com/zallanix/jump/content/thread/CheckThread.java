/*
 * Runs one background request for the PM schedule, check-item, result and image screens, and
 * reports the outcome to a Handler as a Message whose what equals the request code. The
 * constructor stores the context, URL, request code, parameter object and handler. run waits for
 * PageURL.ROOT and then picks a branch by code. When Config.internetState is 1, the branch calls
 * Server and parses the JSON reply with JSONParser; otherwise, in branches that have an offline
 * path, it reads or writes through DBManager. arg1 is 1 for success, 0 for a failure the server
 * reported, and 2 when the server returned nothing.
 */
package com.zallanix.jump.content.thread;


import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import app.layout.ViewUtils;

import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.ImageVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.log.AppLog;

import debug.DebugLog;

/**
 * One instance handles one request: run reads these fields once and posts one Message for each
 * known code, while an unknown code sends nothing.
 */
public class CheckThread extends Thread {
    public Context context;
    public String url;
    /**
     * Selects the branch in run and is copied into message.what, so a handler shared by several
     * threads can tell the replies apart.
     */
    public int what;
    /**
     * Parameter object that each branch casts to the type it needs: a String map for most codes
     * and a String-to-Object map for 500003.
     */
    public Object object;
    public Handler handler;
    private DBManager dbManager;

    /**
     * Gets the DBManager through getInstance before the thread starts, so the offline branches can
     * use it from the worker thread.
     */
    public CheckThread(Context context, String url, int what, Object object, Handler handler){
        this.context = context;
        this.url = url;
        this.what = what;
        this.object = object;
        this.handler = handler;
        this.dbManager = DBManager.getInstance(context);
    }

    /**
     * Runs on the worker thread; messages sent to handler are delivered on the thread that owns
     * the handler's looper, so UI work belongs there.
     */
    public void run(){
        // wait until the server root is configured
        while(PageURL.ROOT == null) {
            // The inner check repeats the loop condition and never reaches break while ROOT is
            // null, so the loop spins without sleeping until another thread sets PageURL.ROOT.
            if(PageURL.ROOT == null)
                continue;
            break;
        }

        switch(what){
            case 500000:	// PM schedule list
            {
                // obtainMessage binds the message to handler; a field that no step below sets
                // keeps its obtained value, so a success value other than "true" or "false" sends
                // a message with no result fields set.
                Message message = handler.obtainMessage();
                Map<String, String> param = (Map<String, String>)object;

                if( Config.internetState == 1 ) {
                    // Sends param as a GET request; a null return is reported as arg1 2 further
                    // down.
                    String jsonData = Server.getInstance().webServerConnector( context, url, param, "GET" );
                    DebugLog.log( jsonData, "", "jsonData" );

                    if(jsonData != null) {
                        String success = JSONParser.getJSONString(jsonData, "success");
                        if(success != null && success.equals("false")) {
                            message.arg1 = 0;
                            message.arg2 = 0;
                            // Turns literal backslash-n sequences in the server text into real
                            // line breaks, so "Line1\\nLine2" shows on two lines.
                            message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
                        }else if(success != null && success.equals("true")) {
                            List<CheckVO> checkList = (List<CheckVO>) JSONParser.getJSONArrayList( JSONParser.getJSONString(jsonData, "data"), CheckVO.class );

                            message.arg1 = 1;
                            // arg2 carries the reply's totalCount, not the size of checkList; a
                            // missing or non-numeric totalCount makes parseInt throw.
                            message.arg2 = Integer.parseInt(JSONParser.getJSONString(jsonData, "totalCount"));
                            message.obj = checkList;
                        }
                    }
                    else {
                        message.arg1 = 2;
                    }
                }
                else {
                    // filter
                    List<CheckVO> pmiList = null;

                    // Repeats the query, with no delay and no limit, until DBManager returns a
                    // non-null list; filterDTO.pageNum must parse as an int.
                    while ( pmiList == null ) {
                        pmiList = dbManager.pmSelectList( Integer.parseInt(param.get("filterDTO.pageNum")),
                                param.get("pmiResultFilterDTO.pmiStatus"),
                                param.get("pmiResultFilterDTO.inspDateFrom"),
                                param.get("pmiResultFilterDTO.inspDateTo"),
                                param.get("pmiResultFilterDTO.equipNo"),
                                param.get("filterDTO.searchText") );
                    }
                    int count = -1;
                    // Uses the same filters as the list query and repeats while the result is -1,
                    // so -1 means no count yet.
                    while ( count == -1 ) {
                        count = dbManager.pmSelectCnt( Integer.parseInt(param.get("filterDTO.pageNum")),
                                param.get("pmiResultFilterDTO.pmiStatus"),
                                param.get("pmiResultFilterDTO.inspDateFrom"),
                                param.get("pmiResultFilterDTO.inspDateTo"),
                                param.get("pmiResultFilterDTO.equipNo"),
                                param.get("filterDTO.searchText") );
                    }
                    message.arg1 = 1;
                    message.arg2 = count;
                    message.obj = pmiList;
                }

                message.what = this.what;
                handler.sendMessage(message);

                break;
            }

            case 500004:	// PM schedule time list
            {
                Message message = handler.obtainMessage();
                Map<String, String> param = (Map<String, String>)object;

                if( Config.internetState == 1 ) {
                    String jsonData = Server.getInstance().webServerConnector( context, url, param, "GET" );
                    DebugLog.log( jsonData, "", "jsonData" );

                    if(jsonData != null) {
                        String success = JSONParser.getJSONString(jsonData, "success");
                        if(success != null && success.equals("false")) {
                            message.arg1 = 0;
                            message.arg2 = 0;
                            message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
                        }
                        else if(success != null && success.equals("true")) {
                            List<CheckVO> checkDetailList = (List<CheckVO>) JSONParser.getJSONArrayList( JSONParser.getJSONString(jsonData, "data"), CheckVO.class );

                            message.arg1 = 1;
                            // Unlike the schedule list, arg2 here is just the number of rows
                            // returned.
                            message.arg2 = checkDetailList.size();
                            message.obj = checkDetailList;
                        }
                    }
                    else {
                        message.arg1 = 2;
                    }
                }
                else {
                    List<CheckVO> checkDetailList = null;

                    // Offline, only pmiResultFilterDTO.inspNo selects the time rows, and the query
                    // runs once, without the retry loops of case 500000.
                    checkDetailList = dbManager.pmTimeSelectList(param.get("pmiResultFilterDTO.inspNo"));

                    message.arg1 = 1;
                    message.arg2 = checkDetailList.size();
                    message.obj = checkDetailList;
                }

                message.what = this.what;
                handler.sendMessage(message);
                break;
            }

            case 500001: 	// PM check item list
            {
                Message message = handler.obtainMessage();
                Map<String, String> param = (Map<String, String>)object;

                if( Config.internetState == 1 ) {
                    String jsonData = Server.getInstance().webServerConnector( context, url, param, "GET" );
                    DebugLog.log( jsonData, "", "jsonData" );

                    if( jsonData != null ) {
                        String success = JSONParser.getJSONString( jsonData, "success" );

                        if( success != null && success.equals( "false" ) ) {
                            message.arg1 = 0;
                            // arg2 is not set in this branch, so the handler should read only arg1
                            // and obj.
                            message.obj = JSONParser.getJSONString( jsonData, "msg" ).replace("\\n", "\n");
                        }
                        else if( success != null && success.equals( "true" ) ) {
                            String checkListStr = JSONParser.getJSONString( jsonData, "checkList" );
                            String checkHeaderStr = JSONParser.getJSONString( jsonData, "checkHeader" );
                            String imageListStr = JSONParser.getJSONString( jsonData, "imageList" );
                            // apoByArray is nested inside the checkHeader object, so it is read
                            // from checkHeaderStr rather than from the top-level reply.
                            String apoByArrStr = JSONParser.getJSONString( checkHeaderStr, "apoByArray" );

                            List<CheckVO> checkList = (List<CheckVO>) JSONParser.getJSONArrayList( checkListStr, CheckVO.class );
                            HashMap<String, String> checkHeader  = (HashMap<String, String>)JSONParser.getJSONObjectMap( checkHeaderStr );
                            ArrayList<String> apoListArr = JSONParser.getJSONOArrayList( apoByArrStr );
                            List<ImageVO> imageList = (List<ImageVO>) JSONParser.getJSONArrayList( imageListStr, ImageVO.class );
                            List<FileVO> fileList = null;

                            String inspNo = checkHeader.get( "inspNo" );
                            String inspTimeNo = checkHeader.get( "inspTimeNo" );
                            // objectNo is inspNo alone when inspTimeNo is null or empty; otherwise
                            // inspNo is followed by what ViewUtils.concat builds from "|" and
                            // inspTimeNo.
                            String objectNo = ViewUtils.newBuilder( inspNo ).append( (inspTimeNo == null || inspTimeNo.isEmpty()) ? "" : ViewUtils.concat( "|", inspTimeNo ) ).toString();
                            // Builds the file-list request: strutsAction 2000, then the entries
                            // ViewUtils.putStoredAndValue adds from the stored authKey with
                            // docType INSPRESULT, then the objectNo above.
                            HashMap<String, String> fileParam = ViewUtils.singleEntryMap( "strutsAction", "2000" );
                            ViewUtils.putStoredAndValue( context, "JUMP_LOG", "authKey", fileParam, "authKey", "fileUploadDTO.docType", "INSPRESULT" );
                            fileParam.put("fileUploadDTO.objectNo", objectNo);

                            // This second request runs only after the main reply succeeded; if it
                            // returns null or a success other than "true", fileList stays null and
                            // the message still reports arg1 1.
                            String fileData = Server.getInstance().webServerConnector( context, PageURL.MFILEUPLOAD, fileParam, "GET");
                            if( fileData != null ) {
                                success = JSONParser.getJSONString( fileData, "success");
                                if( success != null && success.equals( "true" ) ) {
                                    fileList = (List<FileVO>) JSONParser.getJSONArrayList( JSONParser.getJSONString(fileData, "data"), FileVO.class );
                                }
                            }

                            message.arg1 = 1;
                            // Bundles the items, header, apo list, images and optional file list
                            // into one object, so the handler receives everything in obj.
                            CheckDetailDataVO vo = new CheckDetailDataVO( checkList, checkHeader, apoListArr, imageList, fileList );
                            message.obj = vo;

                        }
                    }
                    else {
                        message.arg1 = 2;
                    }
                }
                else {
                    // load check items and header from the local DB
                    ArrayList<CheckVO> checkItemList = null;
                    HashMap<String, String> checkHeader = null;
                    // Both DB reads use inspNo and inspTimeNo from the pmiResultItemDTO
                    // parameters, and only the items and header are passed on, with no apo list,
                    // images or files.
                    checkItemList = dbManager.pmItemSelectList(param.get("pmiResultItemDTO.inspNo"), param.get("pmiResultItemDTO.inspTimeNo"));
                    checkHeader = dbManager.pmSelectHeaderList(param.get("pmiResultItemDTO.inspNo"), param.get("pmiResultItemDTO.inspTimeNo"));
                    message.arg1 = 1;
                    message.obj = new CheckDetailDataVO(checkItemList, checkHeader);
                }

                message.what = this.what;
                handler.sendMessage(message);
                break;
            }

            // Follows the same steps as case 500001, online and offline, differing only in the url
            // and what supplied by the caller, so the handler gets the same CheckDetailDataVO
            // shape.
            case 500005:	// PM scan result list
            {
                Message message = handler.obtainMessage();
                Map<String, String> param = (Map<String, String>)object;

                if( Config.internetState == 1 ) {
                    String jsonData = Server.getInstance().webServerConnector( context, url, param, "GET" );
                    DebugLog.log( jsonData, "", "jsonData" );

                    if( jsonData != null ) {
                        String success = JSONParser.getJSONString( jsonData, "success" );

                        if( success != null && success.equals( "false" ) ) {
                            message.arg1 = 0;
                            String msg = JSONParser.getJSONString( jsonData, "msg" );
                            message.obj = msg.replace("\\n", "\n");
                        }
                        else if( success != null && success.equals( "true" ) ) {
                            String checkListStr = JSONParser.getJSONString( jsonData, "checkList" );
                            String checkHeaderStr = JSONParser.getJSONString( jsonData, "checkHeader" );
                            String imageListStr = JSONParser.getJSONString( jsonData, "imageList" );
                            String apoByArrStr = JSONParser.getJSONString( checkHeaderStr, "apoByArray" );

                            List<CheckVO> checkList = (List<CheckVO>) JSONParser.getJSONArrayList( checkListStr, CheckVO.class );
                            HashMap<String, String> checkHeader  = (HashMap<String, String>)JSONParser.getJSONObjectMap( checkHeaderStr );
                            ArrayList<String> apoListArr = JSONParser.getJSONOArrayList( apoByArrStr );
                            List<ImageVO> imageList = (List<ImageVO>) JSONParser.getJSONArrayList( imageListStr, ImageVO.class );
                            List<FileVO> fileList = null;

                            String inspNo = checkHeader.get( "inspNo" );
                            String inspTimeNo = checkHeader.get( "inspTimeNo" );
                            String objectNo = ViewUtils.newBuilder( inspNo ).append( (inspTimeNo == null || inspTimeNo.isEmpty()) ? "" : ViewUtils.concat( "|", inspTimeNo ) ).toString();
                            HashMap<String, String> fileParam = ViewUtils.singleEntryMap( "strutsAction", "2000" );
                            ViewUtils.putStoredAndValue( context, "JUMP_LOG", "authKey", fileParam, "authKey", "fileUploadDTO.docType", "INSPRESULT" );
                            fileParam.put("fileUploadDTO.objectNo", objectNo);

                            String fileData = Server.getInstance().webServerConnector( context, PageURL.MFILEUPLOAD, fileParam, "GET");
                            if( fileData != null ) {
                                success = JSONParser.getJSONString( fileData, "success");
                                if( success != null && success.equals( "true" ) ) {
                                    fileList = (List<FileVO>) JSONParser.getJSONArrayList( JSONParser.getJSONString(fileData, "data"), FileVO.class );
                                }
                            }

                            message.arg1 = 1;
                            CheckDetailDataVO vo = new CheckDetailDataVO( checkList, checkHeader, apoListArr, imageList, fileList );
                            message.obj = vo;

                        }
                    }
                    else {
                        message.arg1 = 2;
                    }
                }
                else {
                    // load check items and header from the local DB
                    ArrayList<CheckVO> checkItemList = null;
                    HashMap<String, String> checkHeader = null;
                    checkItemList = dbManager.pmItemSelectList(param.get("pmiResultItemDTO.inspNo"), param.get("pmiResultItemDTO.inspTimeNo"));
                    checkHeader = dbManager.pmSelectHeaderList(param.get("pmiResultItemDTO.inspNo"), param.get("pmiResultItemDTO.inspTimeNo"));
                    message.arg1 = 1;
                    message.obj = new CheckDetailDataVO(checkItemList, checkHeader);
                }

                message.what = this.what;
                handler.sendMessage(message);

                break;
            }

            case 500002: 	// send PM result
            {
                Message msg = handler.obtainMessage();
                Map<String, String> param = (Map<String, String>)object;
                if( Config.internetState == 1 ) {
                    // The incoming map is split in two: parMap holds plain form fields and fileMap
                    // holds image entries.
                    HashMap<String, String> parMap = new HashMap<String, String>();
                    HashMap<String, String> fileMap = new HashMap<String, String>();
                    Set<Map.Entry<String, String>> entrySet = param.entrySet();
                    Iterator<Map.Entry<String, String>> it = entrySet.iterator();

                    // image file entries are uploaded as files, everything else as parameters
                    while ( it.hasNext() ) {
                        Map.Entry<String, String> entry = it.next();

                        // A key containing "imgFile" goes to fileMap unless it also contains
                        // "imgFileNo"; for example "imgFile_1" is a file, while "imgFileNo_1"
                        // stays a parameter.
                        if (entry.getKey().indexOf("imgFile") > -1 && entry.getKey().indexOf("imgFileNo") <= -1) {
                            fileMap.put(entry.getKey(), entry.getValue());
                        } else {
                            parMap.put(entry.getKey(), entry.getValue());
                        }
                    }

                    String jsonData = Server.webServerFileUpload( context, url, parMap, fileMap );
                    DebugLog.log( jsonData, "", "jsonData" );

                    if(jsonData != null) {
                        String success = JSONParser.getJSONString(jsonData, "success");
                        if(success != null && success.equals("false")) {
                            msg.arg1 = 0;
                            // Unlike the other branches, the failure text is passed on without
                            // newline conversion, and on success obj is the string "true".
                            msg.obj = JSONParser.getJSONString(jsonData, "msg");
                        }
                        else if(success != null && success.equals("true")) {
                            msg.arg1 = 1;
                            msg.obj = success;
                        }
                    }
                    else {
                        msg.arg1 = 2;
                    }
                }
                else {
                    // offline: "checkListData" holds "&key=value" pairs, four per check item
                    String checkListData = param.get("checkListData");
                    // substring(1) drops the leading '&'; for example "&n=7&v=3.5&s=OK&r=fine"
                    // gives four items and one CheckVO (number 7, value 3.5, status OK, remark
                    // fine). items.length must be a multiple of four, or items[i + 3] runs past
                    // the end.
                    String[] items = checkListData.substring(1, checkListData.length()).split("&");
                    ArrayList<CheckVO> checkItemList = new ArrayList<CheckVO>();
                    for (int i = 0; i < items.length; i += 4) {
                        CheckVO vo = new CheckVO();
                        // Fields are taken by position, not by key: item number, value, status,
                        // then remark. A pair with nothing after '=', such as "c=", yields "". Value
                        // and remark are URL-decoded.
                        String inspItemNo = items[i].split("=").length > 1 ? items[i].split("=")[1] : "";
                        String checkValue = decodeValue(items[i + 1]);
                        String checkStatus = items[i + 2].split("=").length > 1 ? items[i + 2].split("=")[1] : "";
                        String remark = decodeValue(items[i + 3]);
                        vo.setInspItemNo(inspItemNo);
                        vo.setCheckValue(checkValue);
                        vo.setCheckStatus(checkStatus);
                        vo.setRemark(remark);
                        // inspNo comes from the request parameters, not from checkListData, so
                        // every item in this save shares it.
                        vo.setInspNo(param.get("pmiResultItemDTO.inspNo"));
                        checkItemList.add(vo);
                    }
                    AppLog.debug("checkListDataList.size", checkItemList.size() + "\uac1c");
                    // Items are saved before the time row is updated; both calls use inspTimeNo
                    // from the parameters, and msg reports "true" once both have run.
                    dbManager.pmItemUpdate( checkItemList, param.get("pmiResultItemDTO.inspTimeNo"), param.get("pmiResultItemDTO.resultRemarks") );
                    dbManager.pmTimeUpdate(param.get("pmiResultItemDTO.inspNo"), param.get("pmiResultItemDTO.inspTimeNo"));
                    msg.arg1 = 1;
                    msg.obj = "true";
                }

                msg.what = this.what;
                handler.sendMessage(msg);

                break;
            }

            case 500003: 	// send PM images
            {
                // This branch has no offline path and always goes to the server; the map holds
                // lists, not strings.
                Map<String, Object> param = (Map<String, Object>)object;
                Message message = handler.obtainMessage();

                List<String> fileObjectNoList = (List<String>) param.get("fileObjectNoList");
                // fileUriList runs in step with fileObjectNoList: layout i holds the attachments
                // for object number i, so it needs at least as many entries.
                List<LinearLayout> fileUriList = (List<LinearLayout>) param.get("fileUriList");

                // arg1 is 1 and obj is "true" when every upload succeeded, and also when
                // fileObjectNoList is empty.
                message.arg1 = 1;
                message.obj = "true";
                // Sends one upload request per object number, using strutsAction 1000 and the same
                // authKey and docType INSPRESULT as the file-list lookups.
                for(int i = 0; i < fileObjectNoList.size(); i ++) {
                    HashMap<String, String> fileParam = ViewUtils.singleEntryMap( "strutsAction", "1000" );
                    ViewUtils.putStoredAndValue( context, "JUMP_LOG", "authKey", fileParam, "authKey", "fileUploadDTO.docType", "INSPRESULT" );
                    fileParam.put("fileUploadDTO.objectNo", fileObjectNoList.get(i));

                    // collect the attached files shown in the layout
                    ArrayList<FileVO> fileList = new ArrayList<FileVO>();
                    // Only LinearLayout children count as files; each must hold a CustomTextView
                    // at index 0 with the file name and a String tag with the file's URI, and
                    // other children are skipped.
                    for( int j = 0; j < fileUriList.get(i).getChildCount(); j ++ ) {
                        if( fileUriList.get(i).getChildAt(j) instanceof LinearLayout ) {
                            FileVO vo = new FileVO();
                            LinearLayout fileLayout = (LinearLayout) fileUriList.get(i).getChildAt(j);
                            vo.setFile_name(( (CustomTextView)fileLayout.getChildAt(0) ).getText().toString());
                            vo.setFile_uri((String)fileUriList.get(i).getChildAt(j).getTag());
                            fileList.add(vo);

                            ViewUtils.appendAndLog( new StringBuilder(), (String)fileUriList.get(i).getChildAt(j).getTag(), "", "fileLayoutList" );
                        }
                    }

                    // Sends all attachments of this object number in one request under the field
                    // name fileList, even when the list is empty.
                    String jsonData = Server.webServerNFileUpload(context, url, fileParam, fileList, "fileList");
                    DebugLog.log( jsonData, "", "jsonData" );
                    if(jsonData == null) {
                        message.arg1 = 2;
                        message.obj = null;
                        // break leaves the for loop, not the switch, so the remaining object
                        // numbers are skipped and the error message is still sent below.
                        break;
                    }
                    String success = JSONParser.getJSONString(jsonData, "success");
                    if(success == null || !success.equals("true")) {
                        message.arg1 = 0;
                        // obj holds the server msg only when success is "false"; a missing or
                        // other success value gives arg1 0 with a null obj.
                        message.obj = "false".equals(success) ? JSONParser.getJSONString(jsonData, "msg") : null;
                        break;
                    }
                }
                message.what = this.what;

                handler.sendMessage(message);
                break;
            }
        }
    }

    // Value of one "key=value" item of checkListData; the builders URL-encode values.
    private static String decodeValue(String item) {
        // Takes the text between the first and second '=' and URL-decodes it as UTF-8, so
        // "r=ok+now%21" gives "ok now!". An item with nothing after '=' gives "", and if decoding
        // fails the raw text is returned.
        String[] pair = item.split("=");
        if (pair.length < 2) return "";
        try {
            return java.net.URLDecoder.decode(pair[1], "UTF-8");
        } catch (Exception e) {
            return pair[1];
        }
    }
}
