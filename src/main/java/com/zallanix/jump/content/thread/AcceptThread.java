/*
 * Runs one accept-related server request on a background thread and reports the outcome to a
 * Handler. run waits for PageURL.ROOT, picks the request by the code in what, calls
 * webServerConnector with the parameter map, reads "success" from the JSON reply, and sends one
 * Message whose what equals that code. In that Message, arg1 is 1 for success, 0 when success is
 * "false", and 2 when no response string came back.
 */
package com.zallanix.jump.content.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zallanix.jump.content.vo.AcceptVO;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;

import java.util.List;
import java.util.Map;

import app.layout.ViewUtils;
import debug.DebugLog;

public class AcceptThread extends Thread {
	public int what;
	public Handler handler;
	public Context context;
	public String url;
	public Object object;

	public AcceptThread(Context context, String url, int what, Object object,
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

		String jsonData = null;
		Message message = null;
		switch (what) {
		// 待残데이터 로드
		case 600000:
			Map<String, String> waitMap = (Map<String, String>) object;
			jsonData = Server.getInstance().webServerConnector(
					context, url, waitMap, "GET");
			DebugLog.log(jsonData, "", "jsonData");
			message = handler.obtainMessage();
			if (jsonData != null) {
				String waitSuccess = JSONParser.getJSONString(jsonData,
						"success");
				if (waitSuccess != null && waitSuccess.equals("false")) {
					message.arg1 = 0;
					message.arg2 = 0;
					String errMsg = JSONParser.getJSONString(jsonData,
							"msg");
					// The server writes line breaks as a backslash followed by n, and this turns
					// them into real newlines. It expects "msg" to be present whenever success is
					// "false".
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (waitSuccess != null && waitSuccess.equals("true")) {
					String data = JSONParser.getJSONString(jsonData,
							"data");
					List<AcceptVO> waitList = JSONParser.getJSONArrayList(data,
							AcceptVO.class);
					message.arg1 = 1;
					message.arg2 = Integer.parseInt(JSONParser
							.getJSONString(jsonData, "count"));
					message.obj = waitList;
				}
			} else {
				message.arg1 = 2;
			}
			break;
		case 600001:
			Map<String, String> detailInfoMap = (Map<String, String>) object;
			jsonData = Server.getInstance().webServerConnector(
					context, url, detailInfoMap, "GET");
			DebugLog.log(jsonData, "", "jsonData");
			message = handler.obtainMessage();
			if (jsonData != null) {
				String jsonSuccess = JSONParser.getJSONString(jsonData,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					String errMsg = JSONParser.getJSONString(jsonData,
							"msg");
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					String data = JSONParser.getJSONString(jsonData,
							"data");
					AcceptVO acceptVO = (AcceptVO) JSONParser.getJSONObject(data, AcceptVO.class);
					message.arg1 = 1;
					message.obj = acceptVO;
				}
			} else {
				message.arg1 = 2;
			}
			break;
		// Each parameter is logged before the POST. On success arg2 carries "reqNo", and obj
		// echoes the sent "woReqDetailDTO.acceptType" value so the handler knows which type was
		// submitted.
		case 600002:
			Map<String, String> sendMap = (Map<String, String>) object;
			for (Map.Entry<String, String> entry : sendMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				ViewUtils.appendAndLog(new StringBuilder(), value, "", key);
			}
			jsonData = Server.getInstance().webServerConnector(
					context, url, sendMap, "POST");
			DebugLog.log(jsonData, "", "jsonData");
			message = handler.obtainMessage();
			if (jsonData != null) {
				String jsonSuccess = JSONParser.getJSONString(jsonData,
						"success");
				if (jsonSuccess != null && jsonSuccess.equals("false")) {
					message.arg1 = 0;
					String errMsg = JSONParser.getJSONString(jsonData,
							"msg");
					errMsg = errMsg.replace("\\n", "\n");
					message.obj = errMsg;
				} else if (jsonSuccess != null && jsonSuccess.equals("true")) {
					message.arg1 = 1;
					message.arg2 = JSONParser.getJSONInteger(jsonData,
							"reqNo");
					message.obj = sendMap.get("woReqDetailDTO.acceptType");
				}
			} else {
				message.arg1 = 2;
			}
			break;
		default:
			// Unknown codes end the thread without sending anything, so the caller gets no reply.
			return;
		}
		message.what = what;
		handler.sendMessage(message);
	}
}
