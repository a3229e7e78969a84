/*
 * Runs one materials request off the UI thread and reports the outcome to a Handler. The request
 * code passed as what picks the branch in run(): list, detail, save with an optional file upload,
 * part number lookup, or custom field definitions. object carries that request's parameters as a
 * string map. Each branch calls the server, reads the JSON success flag and fills one Message.
 * arg1 is 0 for a server-reported failure with its msg text in obj, 1 for success with the parsed
 * data, and 2 when no response came back. The Message is then sent with what copied into msg.what.
 */
package com.zallanix.jump.content.thread;


import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.layout.ViewUtils;

import com.zallanix.jump.content.vo.CustomVO;
import com.zallanix.jump.content.vo.MaterialsVO;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.AppLog;
import debug.DebugLog;

public class MaterialsThread extends Thread {

	/**
	 * Request code; it selects the branch in run() and is copied into msg.what so the receiving
	 * Handler can tell replies apart. Codes other than the five handled send nothing.
	 */
	public int what;
	/**
	 * Request parameters; every handled branch casts this to Map<String, String>, so it must be a
	 * Map.
	 */
	public Object object;
	public Context context;
	/**
	 * Receives the single reply Message, and its obtainMessage() supplies the message each branch
	 * fills.
	 */
	public Handler handler;


	public String url;

	public MaterialsThread(Context context, String url, int what, Object object, Handler handler) {


		this.context = context;
		this.url = url;
		this.what = what;
		this.object = object;
		this.handler = handler;
	}

	@Override
	public void run() {
		// wait until the server root URL has been set
		String root;
		// Spins without sleeping until another part of the program sets PageURL.ROOT, so no
		// request goes out before the server root is known.
		do {
			root = PageURL.ROOT;
		} while (root == null && root == null);

		String jsonData;

		Message msg = null;

		switch (what) {
		// Materials list: each parameter is logged, then all are sent as a GET.
		case 1000000:

			Map<String, String> mapParam = (Map<String, String>) object;
			for (Entry<String, String> e : mapParam.entrySet()) {
				String key = e.getKey();
				ViewUtils.appendAndLog(new StringBuilder(), e.getValue(), "", key);
			}

			jsonData = Server.getInstance().webServerConnector(context, url, mapParam, "GET");

			DebugLog.log(jsonData, "", "Materials_jsonData");

			msg = handler.obtainMessage();

			if (jsonData != null) {
				String jsonSuccessData = JSONParser.getJSONString(jsonData, "success");
				if (jsonSuccessData != null && jsonSuccessData.equals("false")) {
					String jsonMessage;
					msg.arg1 = 0;
					msg.arg2 = 0;
					jsonMessage = JSONParser.getJSONString(jsonData, "msg");
					// Turns literal backslash-n sequences in the server message into real line
					// breaks for display.
					jsonMessage = jsonMessage.replace("\\n", "\n");
					msg.obj = jsonMessage;
				} else if (jsonSuccessData != null && jsonSuccessData.equals("true")) {

					String jsonObjectData = JSONParser.getJSONString(jsonData, "data");
					// count is the total reported by the server; it is sent in arg2 alongside the
					// parsed MaterialsVO list in obj.
					int jsonCountData = Integer.parseInt(JSONParser.getJSONString(jsonData, "count"));
					List<MaterialsVO> materialsvoList = JSONParser.getJSONArrayList(jsonObjectData,
							MaterialsVO.class);

					msg.arg1 = 1;
					msg.arg2 = jsonCountData;
					msg.obj = materialsvoList;

				}
			} else {
				// arg1 2 marks that the connector returned no response at all.
				msg.arg1 = 2;
			}

			break;

		// Material detail: one MaterialsVO is built from data, then stock and custom fields are
		// attached to it.
		case 1000001: {

			Map<String, String> materDetailParam = (Map<String, String>) object;
			jsonData = Server.getInstance().webServerConnector(context, url, materDetailParam, "GET");
			DebugLog.log(jsonData, "", "jsonData");
			msg = handler.obtainMessage();

			if (jsonData != null) {
				String jsonSuccessData = JSONParser.getJSONString(jsonData, "success");
				if (jsonSuccessData != null && jsonSuccessData.equals("false")) {
					String jsonMessage;
					msg.arg1 = 0;
					jsonMessage = JSONParser.getJSONString(jsonData, "msg");
					jsonMessage = jsonMessage.replace("\\n", "\n");
					msg.obj = jsonMessage;
				} else if (jsonSuccessData != null && jsonSuccessData.equals("true")) {

					String dataJson = JSONParser.getJSONString(jsonData, "data");
					String stockJson = JSONParser.getJSONString(jsonData, "stock");

					MaterialsVO materialsvo = (MaterialsVO) JSONParser.getJSONObject(dataJson, MaterialsVO.class);
					// stock sits beside data at the top level of the response, so it is set on the
					// VO separately.
					materialsvo.setStock(stockJson);

					// obj is set before the custom field step, so a JSONException below still
					// sends the detail, with whatever item lists were attached before the error.
					msg.arg1 = 1;
					msg.obj = materialsvo;

					// customFieldDTOList is nested inside data, not at the top level of the
					// response.
					String customJson = JSONParser.getJSONString(dataJson, "customFieldDTOList");

					List<CustomVO> customList = JSONParser.getJSONArrayList(customJson, CustomVO.class);
					materialsvo.setCustomList(customList);

					try {

						if (!customList.isEmpty()) {
							JSONArray jArray = new JSONArray(customJson);

							// Item lists are attached by index, so they are filled only when the
							// raw array and the parsed list have the same length; otherwise
							// setItemList is not called for any entry.
							if (jArray.length() == customList.size()) {
								for (int j = 0; j < customList.size(); j++) {
									JSONObject jOb = jArray.getJSONObject(j);

									List<CodeVO> codeList = JSONParser.getJSONArrayList(
											jOb.getString("items"), CodeVO.class);

									customList.get(j).setItemList(codeList);
								}
							}
						}

					} catch (JSONException e) {
						AppLog.log("=====LogEx=====", e.getMessage());
					}

				}
			} else {
				msg.arg1 = 2;
			}
			break;
		}

		// Save: the file1 entry is kept out of the POST and uploaded afterwards, only if the save
		// itself succeeds.
		case 1000002: {

			Map<String, String> materChangeParam = (Map<String, String>) object;

			msg = handler.obtainMessage();
			String jsonResult = null;

			Map<String, String> keyValue = new HashMap<String, String>();
			Map<String, String> fileKeyValue = new HashMap<String, String>();

			for (Entry<String, String> e : materChangeParam.entrySet()) {

				if (e.getKey().equals("file1")) {
					fileKeyValue.put("file1", e.getValue());
				} else {
					keyValue.put(e.getKey(), e.getValue());
				}
			}

			jsonResult = Server.getInstance().webServerConnector(context, url, keyValue, "POST");

			if (jsonResult == null) {
				msg.arg1 = 2;
			} else {
				String jsonSuccessData = JSONParser.getJSONString(jsonResult, "success");
				if (jsonSuccessData != null && jsonSuccessData.equals("false")) {
					String jsonMessage;
					msg.arg1 = 0;
					jsonMessage = JSONParser.getJSONString(jsonResult, "msg");
					jsonMessage = jsonMessage.replace("\\n", "\n");

					msg.obj = jsonMessage;
				} else if (jsonSuccessData != null && jsonSuccessData.equals("true")) {

					String jsonFileResult = null;

					// The upload reuses the same url and ties the file to the saved record through
					// its ptMstrDetailDTO.partNo value.
					if (fileKeyValue.get("file1") != null) {

						// The upload parameters are strutsAction 1006 plus the authKey read by
						// Function.getStringData under JUMP_LOG.
						HashMap<String, String> fileParam = ViewUtils.singleEntryMap("strutsAction", "1006");
						fileParam.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
						fileParam.put("ptMstrDetailDTO.partNo", keyValue.get("ptMstrDetailDTO.partNo"));

						for (Entry<String, String> e : fileParam.entrySet()) {
							String key = e.getKey();
							ViewUtils.appendAndLog(new StringBuilder(), e.getValue(), "", key);
						}

						AppLog.put("url", url + "");
						ArrayList<String> resultList = new ArrayList<String>();
						// The upload takes a list of file values; here the list holds only the
						// file1 value.
						resultList.add(fileKeyValue.get("file1"));

						jsonFileResult = Server.webServerFileUpload(context, url, fileParam,
								resultList, "file1");

						DebugLog.log(jsonFileResult, ":::", "fileJsonData");
						// A failed upload is reported like a failed save, with the server's message.
						if (!"true".equals(JSONParser.getJSONString(jsonFileResult, "success"))) {
							msg.arg1 = 0;
							msg.obj = JSONParser.getJSONString(jsonFileResult, "msg");
							msg.what = what;
							handler.sendMessage(msg);
							return;
						}

					}

					// On success obj carries the success flag string, which is "true" here.
					msg.arg1 = 1;
					msg.arg2 = 0;
					msg.obj = jsonSuccessData;

				}
			}

			// This branch sends its own message and returns instead of breaking, so the send after
			// the switch is skipped.
			msg.what = what;
			handler.sendMessage(msg);

			return;
		}

		// Part number lookup: on success obj is the partNo string from the top level of the
		// response.
		case 1000005: {

			Map<String, String> materDetailParam = (Map<String, String>) object;
			jsonData = Server.getInstance().webServerConnector(context, url, materDetailParam, "GET");
			DebugLog.log(jsonData, "", "jsonData");
			msg = handler.obtainMessage();

			if (jsonData != null) {
				String jsonSuccessData = JSONParser.getJSONString(jsonData, "success");
				if (jsonSuccessData != null && jsonSuccessData.equals("false")) {
					String jsonMessage;
					msg.arg1 = 0;
					jsonMessage = JSONParser.getJSONString(jsonData, "msg");
					jsonMessage = jsonMessage.replace("\\n", "\n");
					msg.obj = jsonMessage;
				} else if (jsonSuccessData != null && jsonSuccessData.equals("true")) {

					String partNo = JSONParser.getJSONString(jsonData, "partNo");

					msg.arg1 = 1;
					msg.obj = partNo;
				}
			} else {
				msg.arg1 = 2;
			}
			break;
		}

		// Custom field definitions: parameters are logged through AppLog.put, then the data array
		// becomes CustomVO items, with item lists attached as in the detail branch.
		case 1000006: {

			Map<String, String> customFieldParam = (Map<String, String>) object;

			for (Entry<String, String> e : customFieldParam.entrySet()) {
				String key = e.getKey();
				String value = e.getValue();
				AppLog.put(key, value);
			}

			jsonData = Server.getInstance().webServerConnector(context, url, customFieldParam, "GET");
			DebugLog.log(jsonData, "", "jsonData");
			msg = handler.obtainMessage();

			if (jsonData != null) {
				String jsonSuccessData = JSONParser.getJSONString(jsonData, "success");

				if (jsonSuccessData != null && jsonSuccessData.equals("false")) {
					String jsonMessage;
					msg.arg1 = 0;
					jsonMessage = JSONParser.getJSONString(jsonData, "msg");
					jsonMessage = jsonMessage.replace("\\n", "\n");
					msg.obj = jsonMessage;
				} else if (jsonSuccessData != null && jsonSuccessData.equals("true")) {

					String customJson = JSONParser.getJSONString(jsonData, "data");

					List<CustomVO> customList = JSONParser.getJSONArrayList(customJson, CustomVO.class);
					msg.arg1 = 1;
					msg.obj = customList;

					try {

						if (!customList.isEmpty()) {
							JSONArray jArray = new JSONArray(customJson);
							if (jArray.length() == customList.size()) {
								for (int j = 0; j < customList.size(); j++) {
									JSONObject jOb = jArray.getJSONObject(j);

									List<CodeVO> codeList = JSONParser.getJSONArrayList(
											jOb.getString("items"), CodeVO.class);

									customList.get(j).setItemList(codeList);
								}
							}
						}

					} catch (JSONException e) {
						AppLog.log("=====LogEx=====", e.getMessage());
					}
				}

			} else {
				msg.arg1 = 2;
			}

			break;
		}

		// Unknown request codes end the thread without sending any message.
		default:
			return;
		}

		// Shared send for the branches that break out of the switch.
		msg.what = what;
		handler.sendMessage(msg);
	}
}
