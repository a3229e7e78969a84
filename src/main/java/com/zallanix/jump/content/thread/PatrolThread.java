/*
 * Sends one request on a background thread and delivers the parsed result to an OnCompleteListener
 * on the main thread. run() uses a file upload when mapFile is set and a plain POST otherwise. It
 * reads the JSON success flag and fills a Message; the main-Looper handler then calls onFailure
 * with the server text when arg1 is 0, and onSuccess with arg2 as the count and obj cast to T when
 * arg1 is 1. The constructor's type picks the parsing: CheckDetailDataVO gathers several response
 * parts plus a second file-list request, String passes data through raw, and any other class goes
 * through Gson.
 */
package com.zallanix.jump.content.thread;


import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.layout.ViewUtils;

import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.ImageVO;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import debug.DebugLog;


public class PatrolThread<T> extends Thread {

  private final OnCompleteListener<T> onCompleteListener;
  public Context context;
  public String url;
  public Map<String, String> mapParameter;
  public Map<String, String> mapFile;
  /**
   * Class passed to the constructor; run() compares it by identity to choose the parsing path.
   */
  public Type type;

  /**
   * Built on the main Looper, so listener callbacks run on the UI thread even though run() fills
   * the message on the worker.
   */
  public Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      // arg1 2, set when no response came back, matches neither case, so neither listener method
      // is called for it.
      switch (msg.arg1) {
        case 0: {
          onCompleteListener.onFailure((String) msg.obj);
          break;
        }

        case 1: {
          onCompleteListener.onSuccess(msg.arg2, (T) msg.obj);
          break;
        }
      }
    }
  };

  @Override
  public void run() {

    // Obtained from the handler, so sendMessage delivers it to the handleMessage above.
    Message msg = handler.obtainMessage();
    String jsonData;
    // A non-null mapFile switches to Server.webServerFileUpload, which is given both maps.
    if (mapFile != null) {

      jsonData = Server.webServerFileUpload(context, url, mapParameter, mapFile);
    } else {

      jsonData = Server.getInstance().webServerConnector(context, url, mapParameter, "POST");
    }

    DebugLog.log(jsonData, "", "jsonData");

    if (jsonData == null) {
      msg.arg1 = 2;
    } else {
      String success = JSONParser.getJSONString(jsonData, "success");
      if (success != null && success.equals("false")) {
        msg.arg1 = 0;
        msg.arg2 = 0;
        String stringData = JSONParser.getJSONString(jsonData, "msg")
            .replace("\\n", "\n");
        msg.obj = stringData;
      } else if (success != null && success.equals("true")) {
        msg.arg1 = 1;
        msg.arg2 = JSONParser.getJSONInteger(jsonData, "count");
        // Check detail reads checkList, checkHeader with its nested apoByArray, and imageList from
        // one response, plus the attached files fetched separately.
        if (type == CheckDetailDataVO.class) {
          String checkListData = JSONParser.getJSONString(jsonData, "checkList");
          String checkHeaderData = JSONParser.getJSONString(jsonData, "checkHeader");
          String apoByArray = JSONParser.getJSONString(checkHeaderData, "apoByArray");
          String imageListData = JSONParser.getJSONString(jsonData, "imageList");

          List<CheckVO> checkList = JSONParser.getJSONArrayList(checkListData, CheckVO.class);
          ArrayList<String> apoByArrayList = JSONParser.getJSONOArrayList(apoByArray);
          HashMap<String, String> checkHeader = JSONParser.getJSONObjectMap(checkHeaderData);
          List<ImageVO> imageList = JSONParser.getJSONArrayList(imageListData, ImageVO.class);
          List<FileVO> fileList = null;

          String inspNo = checkHeader.get("inspNo");
          String inspTimeNo = checkHeader.get("inspTimeNo");
          // The file list is keyed by inspNo, followed by the "|" part built from inspTimeNo only
          // when inspTimeNo is non-empty.
          String objectNo = ViewUtils.newBuilder(inspNo)
              .append(inspTimeNo != null && !inspTimeNo.isEmpty() ? ViewUtils.concat("|", inspTimeNo) : "")
              .toString();

          HashMap<String, String> urlParameters = ViewUtils.singleEntryMap("strutsAction", "2000");
          ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", urlParameters, "authKey",
              "fileUploadDTO.docType", "INSPRESULT");
          urlParameters.put("fileUploadDTO.objectNo", objectNo);
          // A second GET on this same worker thread, sent to PageURL.MFILEUPLOAD with strutsAction
          // 2000 and docType INSPRESULT for this inspection's files.
          String mFileListjson = Server.getInstance().webServerConnector(context, PageURL.MFILEUPLOAD, urlParameters, "GET");

          // A missing or unsuccessful file-list reply does not fail the request; fileList stays
          // null in the result.
          if (mFileListjson != null) {
            String mFileSuccess = JSONParser.getJSONString(mFileListjson, "success");
            if (mFileSuccess != null && mFileSuccess.equals("true")) {
              String dataJSON = JSONParser.getJSONString(mFileListjson, "data");
              fileList = JSONParser.getJSONArrayList(dataJSON, FileVO.class);
            }
          }

          CheckDetailDataVO data = new CheckDetailDataVO(checkList, checkHeader, apoByArrayList, imageList, fileList);
          msg.obj = data;
        } else {
          String dataJSON = JSONParser.getJSONString(jsonData, "data");
          if (type != String.class) {
            // A parse error leaves run(), so the listener is never called.
            msg.obj = new Gson().fromJson(dataJSON, type);
          } else {
            msg.obj = dataJSON;
          }
        }
      }
    }

    handler.sendMessage(msg);
  }



  /**
   * Class<T> ties the parsed result's type to the listener's T; it is stored as a Type for Gson.
   */
  public PatrolThread(Class<T> type, Context context, String url, Map<String, String> mapParameter, Map<String, String> mapFile,
                      OnCompleteListener<T> onCompleteListener) {
    this.context = context;
    this.url = url;
    this.mapParameter = mapParameter;
    this.mapFile = mapFile;
    this.onCompleteListener = onCompleteListener;
    this.type = type;
  }

  /**
   * Outcome callback, always invoked on the main thread; count is the response's count value.
   */
  public interface OnCompleteListener<T> {
    void onSuccess(int count, T result);
    void onFailure(String message);
  }

}
