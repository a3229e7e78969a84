/*
 * Runs one server request on a background thread and hands the parsed result to a Handler as a
 * Message. The caller picks the operation with a numeric code in what and passes the request
 * parameters as a Map in object. run waits for PageURL.ROOT, sends a GET or POST through Server,
 * reads the reply's "success" flag and fills arg1, arg2 and obj. The reply's what repeats the
 * request code so the handler can tell replies apart.
 */
package com.zallanix.jump.content.thread;

import app.layout.ViewUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zallanix.jump.content.vo.LovVO;
import com.zallanix.jump.content.vo.RequestVO;
import com.zallanix.jump.content.vo.VendorVo;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;

import debug.DebugLog;

public class RequestThread extends Thread {
	public Context context;
	public String url;
	public int what;
	/**
	 * Every handled code casts this to Map<String, String>, so callers must pass such a map; the
	 * other fields are set once in the constructor and read only by run.
	 */
	public Object object;

	/**
	 * Receives at most one message per run, built with obtainMessage so it is bound to this
	 * handler.
	 */
	public Handler handler;

	public RequestThread(Context context, String url, int what, Object object,
			Handler handler) {

		this.context = context;
		this.url = url;
		this.what = what;

		this.object = object;
		this.handler = handler;

	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		String jsonData = "";
		String jsonStatus = "";
		
		Message message = null; 

		// Busy-wait until the server root URL has been set
		while (PageURL.ROOT == null) {
			if (PageURL.ROOT != null)
				break;
		}
		// arg1: 0 = failure, 1 = success, 2 = no response from the server
		switch (what) {

		// request list
		case 200000:
			// The cast is unchecked, so a non-Map object fails here with a ClassCastException on
			// this worker thread.
			Map<String, String> getParams = (Map) object;
			jsonData = Server.getInstance().webServerConnector(context, url, getParams, "GET");
			message = handler.obtainMessage();
			// A null reply means the server could not be reached; obj is left unset in that case.
			if (jsonData == null) {
				message.arg1 = 2;
			} else {

				jsonStatus = JSONParser.getJSONString(jsonData, "success");
				if (jsonStatus != null && jsonStatus.equals("false")) {
					message.arg1 = 0;
					message.arg2 = 0;
					// Turns two-character backslash-n sequences in the server's text into real
					// line breaks, so "Line1\nLine2" as sent shows on two lines.
					jsonData = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					message.obj = jsonData;
				} else if (jsonStatus != null && jsonStatus.equals("true")) {
					String dataArr = JSONParser.getJSONString(jsonData, "data");
					ArrayList<RequestVO> dataList =  (ArrayList<RequestVO>) JSONParser
							.getJSONArrayList(dataArr, RequestVO.class);
					message.arg1 = 1;
					String count = JSONParser.getJSONString(jsonData, "count");
					// arg2 carries the server's "count" field as an int, for example "37" gives
					// 37, while obj holds the list parsed from "data".
					message.arg2 = Integer.parseInt(count);
					message.obj = dataList;
				}
			}

			break;
	
		// single request
		case 200001:
			Map<String, String> getSingleParams = (Map) object;
			jsonData = Server.getInstance().webServerConnector(context, url, getSingleParams, "GET");
			 DebugLog.log(jsonData, "", "jsonData");
			message = handler.obtainMessage();
			if (jsonData == null) {
				message.arg1 = 2;
			} else {
				jsonStatus = JSONParser.getJSONString(jsonData, "success");
				
				if (jsonStatus != null && jsonStatus.equals("false")) {
					message.arg1 = 0;
					// Unlike the list cases, arg2 is not set here for a single request.
					jsonData = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					message.obj = jsonData;
				} else if (jsonStatus != null && jsonStatus.equals("true")) {
					String dataObj = JSONParser.getJSONString(jsonData, "data");
					RequestVO data = (RequestVO) JSONParser
							.getJSONObject(dataObj, RequestVO.class);
					// obj holds one RequestVO parsed from the "data" object.
					message.arg1 = 1;
					message.obj = data;
				}
			}

			break;

		// create request
		case 200003:
			Map<String, String> dataMap = (Map) object;
			// Logs every parameter key together with its real value before posting.
			for (Entry<String, String> entry : dataMap.entrySet()) {
				String key = entry.getKey();
				ViewUtils.appendAndLog(new StringBuilder(),
						entry.getValue(), "", key);
			}

			 
			jsonData = Server.getInstance().webServerConnector(context, url, dataMap, "POST");
			message = handler.obtainMessage();
			if (jsonData == null) {
				message.arg1 = 2;
			} else {

				jsonStatus = JSONParser.getJSONString(jsonData, "success");
				 
				if (jsonStatus != null && jsonStatus.equals("false")) {
					message.arg1 = 0;
					jsonData = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					message.obj = jsonData;
				} else if (jsonStatus != null && jsonStatus.equals("true")) {
					String action = JSONParser
							.getJSONString(jsonData, "action");
					message.arg1 = 1;
					// On success, arg2 holds the new request number from "reqNo" and obj holds the
					// "action" string.
					int reqNo = JSONParser.getJSONInteger(jsonData, "reqNo");
					message.arg2 = reqNo;
					message.obj = action;
				}
			}
			break;
			
			
       // LOV list
       case 200002:
    	   // Same reply shape as the request list, but the rows are parsed into LovVO.
    	   Map<String, String> getLovParams = (Map) object;
			jsonData = Server.getInstance().webServerConnector(context, url, getLovParams, "GET");
			 DebugLog.log(jsonData, "", "jsonData");
			message = handler.obtainMessage();
			if (jsonData == null) {
				message.arg1 = 2;
			} else {

				jsonStatus = JSONParser.getJSONString(jsonData, "success");
				if (jsonStatus != null && jsonStatus.equals("false")) {
					message.arg1 = 0;
					message.arg2 = 0;
					jsonData = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					message.obj = jsonData;
				} else if (jsonStatus != null && jsonStatus.equals("true")) {
					String dataArr = JSONParser.getJSONString(jsonData, "data");
					ArrayList<LovVO> dataList =  (ArrayList<LovVO>) JSONParser
							.getJSONArrayList(dataArr, LovVO.class);
					message.arg1 = 1;
					String count = JSONParser.getJSONString(jsonData, "count");
					message.arg2 = Integer.parseInt(count);
					message.obj = dataList;
				}
			}

			break;	
			
	    // vendor list
	    case 200005:
	    	// Same reply shape as the request list, but the rows are parsed into VendorVo.
	    	Map<String, String> getVendorParams = (Map) object;
			jsonData = Server.getInstance().webServerConnector(context, url, getVendorParams, "GET");
			 DebugLog.log(jsonData, "", "jsonData");
			message = handler.obtainMessage();
			if (jsonData == null) {
				message.arg1 = 2;
			} else {

				jsonStatus = JSONParser.getJSONString(jsonData, "success");
				if (jsonStatus != null && jsonStatus.equals("false")) {
					message.arg1 = 0;
					message.arg2 = 0;
					jsonData = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					message.obj = jsonData;
				} else if (jsonStatus != null && jsonStatus.equals("true")) {
					String dataArr = JSONParser.getJSONString(jsonData, "data");
					ArrayList<VendorVo> dataList =  (ArrayList<VendorVo>) JSONParser
							.getJSONArrayList(dataArr, VendorVo.class);
					message.arg1 = 1;
					String count = JSONParser.getJSONString(jsonData, "count");
					message.arg2 = Integer.parseInt(count);
					message.obj = dataList;
				}
			}

			break;	
			
	    // submit request
	    case 200004:
			Map<String, String> paramsMap = (Map) object;
			// Unlike create, each value is logged as "***", so only the keys show up in the log.
			for (Entry<String, String> entry : paramsMap.entrySet()) {
				String key = entry.getKey();
				ViewUtils.appendAndLog(new StringBuilder(),
						"***", "", key);
			}

			jsonData = Server.getInstance().webServerConnector(context, url, paramsMap, "POST");
			 DebugLog.log(jsonData, "", "jsonData");
			message = handler.obtainMessage();
			if (jsonData == null) {
				message.arg1 = 2;
			} else {
				jsonStatus = JSONParser.getJSONString(jsonData, "success");
				 
				if (jsonStatus != null && jsonStatus.equals("false")) {
					message.arg1 = 0;
					jsonData = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					message.obj = jsonData;
				} else if (jsonStatus != null && jsonStatus.equals("true")) {
					
					message.arg1 = 1;
					// No payload is parsed, so obj is just the status string "true".
					message.obj = jsonStatus;
				}
			}
			break;

		default:
			// An unknown code returns without sending anything, so the handler never gets a reply
			// for it.
			return;
		}
		
		// This is set once after the switch for every case, so a vendor-list request with code
		// 200005 reaches the handler with msg.what 200005.
		message.what = what;
	
		// The message is queued on the handler's own thread, so the parsed result is consumed
		// there rather than on this worker thread.
		handler.sendMessage(message);
	}
}
