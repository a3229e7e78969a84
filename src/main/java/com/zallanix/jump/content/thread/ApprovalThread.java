/*
 * Runs one approval-related server request on a background thread and posts the result to a
 * Handler. run waits for PageURL.ROOT, calls webServerConnector with the parameter map, reads
 * "success" from the JSON reply, and sends one Message whose what is the request code. arg1 is 1
 * on success, 0 when success is "false", and 2 when the response is null. The GET codes load
 * either a list, a single ApprovalVO, a list together with an "apoBy" array, or a map. The two
 * POST codes only report success or failure.
 */
package com.zallanix.jump.content.thread;

import app.layout.ViewUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zallanix.jump.content.vo.ApprovalDataVO;
import com.zallanix.jump.content.vo.ApprovalVO;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import debug.DebugLog;

/**
 * The fields are public and set only by the constructor; every handled code casts object to
 * Map<String, String>, so any other type fails with ClassCastException.
 */
public class ApprovalThread extends Thread {
	public int what;
	public Handler handler;
	public Context context;
	public String url;
	public Object object;

	public ApprovalThread(Context context, String url, int what, Object object,
			Handler handler) {
		this.context = context;
		this.url = url;
		this.what = what;
		this.object = object;
		this.handler = handler;
	}

	@Override
	public void run() {
		String urlPath = null;
		// PageURL.ROOT 값이 설정될 때까지 대기
		while (true) {
			urlPath = PageURL.ROOT;
			if (urlPath != null) {
				break;
			}
		}

		String responseResult = null;
		Message message = null;
		switch (what) {
		// On success obj is the ApprovalVO list parsed from "data" and arg2 is the total from
		// "count". Codes 1100005, 1100006 and 1100007 follow exactly these steps with their own
		// maps.
		case 1100000:
			Map<String, String> docProceedingMap = (Map<String, String>) object;
			responseResult = Server.getInstance().webServerConnector(context, url,
					docProceedingMap, "GET");
			DebugLog.log(responseResult, "", "jsonData");
			// obtainMessage ties the Message to this handler, so sendMessage at the end delivers
			// it to that handler's thread.
			message = handler.obtainMessage();
			if (responseResult != null) {
				String jsonSuccess = JSONParser.getJSONString(responseResult,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					// arg2 is set to 0 so a handler reading the count sees zero items alongside
					// the error text.
					message.arg2 = 0;
					String errMsg = JSONParser.getJSONString(responseResult,
							"msg");
					// The server writes line breaks as a backslash followed by n, and this turns
					// them into real newlines for display. It expects "msg" to be present whenever
					// success is "false".
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					String jsonData = JSONParser.getJSONString(responseResult,
							"data");
					List<ApprovalVO> relConList = JSONParser.getJSONArrayList(
							jsonData, ApprovalVO.class);
					message.arg1 = 1;
					// Integer.parseInt throws NumberFormatException if "count" is missing or not
					// numeric, which ends run before any message is sent.
					message.arg2 = Integer.parseInt(JSONParser
							.getJSONString(responseResult, "count"));
					message.obj = relConList;
				}
			} else {
				// A null response means the connector returned nothing, and arg1 2 keeps this case
				// apart from a refusal reported by the server.
				message.arg1 = 2;
			}
			break;
		// Single-record load: on success obj is one ApprovalVO, and arg2 is not set on either
		// branch.
		case 1100001:
			Map<String, String> approvalMap = (Map<String, String>) object;
			responseResult = Server.getInstance().webServerConnector(context, url, approvalMap,
							"GET");
			DebugLog.log(responseResult, "", "jsonData");
			message = handler.obtainMessage();
			if (responseResult != null) {
				String jsonSuccess = JSONParser.getJSONString(responseResult,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					String errMsg = JSONParser.getJSONString(responseResult,
							"msg");
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					String jsonData = JSONParser.getJSONString(responseResult,
							"data");
					ApprovalVO approvalVO = (ApprovalVO) JSONParser
							.getJSONObject(jsonData, ApprovalVO.class);
					message.arg1 = 1;
					message.obj = approvalVO;
				}
			} else {
				message.arg1 = 2;
			}
			break;
		// POST: every key and value is logged before sending, and success sets only arg1, with no
		// payload.
		case 1100002:
			Map<String, String> alarmStateMap = (Map<String, String>) object;
			for (Map.Entry<String, String> entry : alarmStateMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				ViewUtils.appendAndLog(new StringBuilder(), value, "", key);
			}
			responseResult = Server.getInstance().webServerConnector(context, url, alarmStateMap,
							"POST");
			DebugLog.log(responseResult, "", "jsonData");
			message = handler.obtainMessage();
			if (responseResult != null) {
				String jsonSuccess = JSONParser.getJSONString(responseResult,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					String errMsg = JSONParser.getJSONString(responseResult,
							"msg");
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					message.arg1 = 1;
				}
			} else {
				message.arg1 = 2;
			}
			break;
		// Like the list loads, but it also reads the top-level "apoBy" as a list of strings.
		// ApprovalDataVO bundles the rows with that list, so the handler gets both through obj and
		// the count through arg2.
		case 1100003:
			Map<String, String> empMap = (Map<String, String>) object;
			responseResult = Server.getInstance().webServerConnector(context, url, empMap,
					"GET");
			DebugLog.log(responseResult, "", "jsonData");
			message = handler.obtainMessage();
			if (responseResult != null) {
				String jsonSuccess = JSONParser.getJSONString(responseResult,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					message.arg2 = 0;
					String errMsg = JSONParser.getJSONString(responseResult,
							"msg");
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					String jsonData = JSONParser.getJSONString(responseResult,
							"data");
					String jsonGeneralType = JSONParser.getJSONString(
							responseResult, "apoBy");
					List<ApprovalVO> relConList = JSONParser.getJSONArrayList(
							jsonData, ApprovalVO.class);
					ArrayList<String> relGenerArrayList = JSONParser.getJSONOArrayList(jsonGeneralType);
					ApprovalDataVO relApprovalDataVO = new ApprovalDataVO(relConList,relGenerArrayList);
					message.arg1 = 1;
					message.arg2 = Integer.parseInt(JSONParser
							.getJSONString(responseResult, "count"));
					message.obj = relApprovalDataVO;
				}
			} else {
				message.arg1 = 2;
			}
			break;
		// The detail load converts "data" with getJSONObjectMap instead of into a VO. On failure
		// obj is the literal string "false" rather than the server's "msg", so the handler has no
		// server text to show here.
		case 1100004:
			Map<String, String> detailMap = (Map<String, String>) object;
			responseResult = Server.getInstance().webServerConnector(context, url, detailMap,
					"GET");
			DebugLog.log(responseResult, "", "jsonData");
			message = handler.obtainMessage();
			if (responseResult != null) {
				String jsonSuccess = JSONParser.getJSONString(responseResult,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					message.obj = "false";
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					String jsonData = JSONParser.getJSONString(responseResult,
							"data");
					Object values = JSONParser
							.getJSONObjectMap(jsonData);
					message.arg1 = 1;
					message.obj = values;
				}
			} else {
				message.arg1 = 2;
			}
			break;
		case 1100005:
			Map<String, String> docStateMap = (Map<String, String>) object;
			responseResult = Server.getInstance().webServerConnector(context, url, docStateMap,
					"GET");
			DebugLog.log(responseResult, "", "jsonData");
			message = handler.obtainMessage();
			if (responseResult != null) {
				String jsonSuccess = JSONParser.getJSONString(responseResult,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					message.arg2 = 0;
					String errMsg = JSONParser.getJSONString(responseResult,
							"msg");
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					String jsonData = JSONParser.getJSONString(responseResult,
							"data");
					List<ApprovalVO> relConList = JSONParser.getJSONArrayList(
							jsonData, ApprovalVO.class);
					message.arg1 = 1;
					message.arg2 = Integer.parseInt(JSONParser
							.getJSONString(responseResult, "count"));
					message.obj = relConList;
				}
			} else {
				message.arg1 = 2;
			}
			break;
		case 1100006:
			Map<String, String> docReturnMap = (Map<String, String>) object;
			responseResult = Server.getInstance().webServerConnector(context, url, docReturnMap,
					"GET");
			DebugLog.log(responseResult, "", "jsonData");
			message = handler.obtainMessage();
			if (responseResult != null) {
				String jsonSuccess = JSONParser.getJSONString(responseResult,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					message.arg2 = 0;
					String errMsg = JSONParser.getJSONString(responseResult,
							"msg");
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					String jsonData = JSONParser.getJSONString(responseResult,
							"data");
					List<ApprovalVO> relConList = JSONParser.getJSONArrayList(
							jsonData, ApprovalVO.class);
					message.arg1 = 1;
					message.arg2 = Integer.parseInt(JSONParser
							.getJSONString(responseResult, "count"));
					message.obj = relConList;
				}
			} else {
				message.arg1 = 2;
			}
			break;
		case 1100007:
			Map<String, String> docListMap = (Map<String, String>) object;
			responseResult = Server.getInstance().webServerConnector(context, url, docListMap,
					"GET");
			DebugLog.log(responseResult, "", "jsonData");
			message = handler.obtainMessage();
			if (responseResult != null) {
				String jsonSuccess = JSONParser.getJSONString(responseResult,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					message.arg2 = 0;
					String errMsg = JSONParser.getJSONString(responseResult,
							"msg");
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					String jsonData = JSONParser.getJSONString(responseResult,
							"data");
					List<ApprovalVO> relConList = JSONParser.getJSONArrayList(
							jsonData, ApprovalVO.class);
					message.arg1 = 1;
					message.arg2 = Integer.parseInt(JSONParser
							.getJSONString(responseResult, "count"));
					message.obj = relConList;
				}
			} else {
				message.arg1 = 2;
			}
			break;
		// POST handled like 1100002: the parameters are logged first, and success carries only
		// arg1 set to 1.
		case 1100008:
			Map<String, String> retrievalMap = (Map<String, String>) object;
			for (Map.Entry<String, String> entry : retrievalMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				ViewUtils.appendAndLog(new StringBuilder(), value, "", key);
			}
			responseResult = Server.getInstance().webServerConnector(context, url, retrievalMap,
							"POST");
			DebugLog.log(responseResult, "", "jsonData");
			message = handler.obtainMessage();
			if (responseResult != null) {
				String jsonSuccess = JSONParser.getJSONString(responseResult,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					String errMsg = JSONParser.getJSONString(responseResult,
							"msg");
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					message.arg1 = 1;
				}
			} else {
				message.arg1 = 2;
			}
			break;
		default:
			// Unknown codes end the thread without sending anything, so the caller gets no reply.
			return;
		}
		// Setting what lets one handler route this reply among the different approval request
		// types.
		message.what = what;
		handler.sendMessage(message);
	}
}
