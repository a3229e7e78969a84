/*
 * Runs one equipment-related server request on a background thread and reports the outcome to the
 * caller's Handler. The constructor stores the context, URL, numeric request code, parameter
 * object and Handler. run() first polls until PageURL.ROOT is non-null, then picks a branch by the
 * request code. Each branch sends its parameters, checks the response's "success" field and fills
 * one Message: arg1 is 1 on success, 0 when the server answers false, and 2 when no response
 * string came back. obj carries parsed value objects or the server's text, and one message tagged
 * with the request code is sent at the end.
 */
package com.zallanix.jump.content.thread;

import app.layout.ViewUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;


import com.zallanix.jump.content.vo.CustomVO;
import com.zallanix.jump.content.vo.EquipVO;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import app.log.AppLog;
import debug.DebugLog;

/**
 * 설비 관련 작업을 처리하는 백그라운드 작업 스레드 클래스
 *
 * 설비 목록/상세 조회, 설비 정보 저장(첨부 이미지 업로드 포함) 및 QR코드 조회 등
 * 설비 도메인의 주요 비동기 작업들을 담당합니다.
 * 네트워크 작업과 파일 업로드 등을 백그라운드에서 처리하고
 * 결과를 Handler를 통해 UI 스레드로 전달합니다.
 */
public class EquipThread extends Thread {

	public Context context; 	// 애플리케이션 컨텍스트
	public String url; 	    // 서버 URL
	/**
	 * Request code that selects the switch branch in run() and is also copied into Message.what,
	 * so the Handler can match the reply to its request.
	 */
	public int what; 	        // 작업 유형 코드
	/**
	 * Cast unchecked to Map<String, String> in each branch. The save branch also looks for an
	 * optional "file1" entry, whose value is handed to the upload call instead of the save
	 * request.
	 */
	public Object object; 	    // 전송할 데이터 객체
	public Handler handler; 	// 결과 처리 핸들러


	/**
	 * 설비 스레드 생성자
	 *
	 * @param context 애플리케이션 컨텍스트
	 * @param url 서버 URL
	 * @param what 작업 유형 코드
	 * @param object 요청 파라미터 객체
	 * @param handler 결과 처리 핸들러
	 */
	public EquipThread(Context context, String url, int what, Object object, Handler handler){


		this.context = context;
		this.url = url;
		this.what = what;
		this.object = object;
		this.handler = handler;
	}

	/**
	 * Every branch assigns message before it breaks, so the shared send at the end always has a
	 * message to tag.
	 */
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
		String jsonData;
		List<EquipVO> equipList;

		Message message = null;
		switch (what) {
			case 900000: // 설비현황 목록 조회
				Map<String, String> equipListset = (Map<String, String>) object;
				// Logs each request parameter under its own key before the call.
				for (Map.Entry<String, String> e : equipListset.entrySet()) {
					String values = (String) e.getValue();
					AppLog.info((String) e.getKey(), (String) values);
				}
				// A null result means no response body was obtained and is reported as arg1 = 2.
				jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");
				DebugLog.dump(jsonData, "", "EquipThread_jsonData");

				message = handler.obtainMessage();
				if (jsonData == null) {
					message.arg1 = 2;
				} else {
					// If "success" is neither "true" nor "false", no branch below runs. The
					// message then goes out with the fields obtainMessage() gave it, so arg1 reads
					// 0 and obj is null.
					String success = JSONParser.getJSONString(jsonData, "success");
					String data = JSONParser.getJSONString(jsonData, "data");
					String count = JSONParser.getJSONString(jsonData, "count");
					// Server-side failure. Each two-character sequence of backslash followed by n
					// in "msg" becomes a real newline, so "Saved\nRetry" sent as escaped text
					// shows as two lines.
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.arg2 = 0;
						message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					} else if (success != null && success.equals("true")) {
						equipList = (List<EquipVO>) JSONParser.getJSONArrayList(data, EquipVO.class);
						message.arg1 = 1;
						message.arg2 = Integer.parseInt(count);
						message.obj = equipList;
					}
				}
				break;
			case 900001: // 설비현황 상세 조회
				jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");

				DebugLog.dump(jsonData, "", "jsonData");

				EquipVO equipVO = null;
				message = handler.obtainMessage();
				if (jsonData == null) {
					message.arg1 = 2;
				} else {
					String success = JSONParser.getJSONString(jsonData, "success");
					String data = JSONParser.getJSONString(jsonData, "data"); //equipVO json

					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					} else if (success != null && success.equals("true")) {
						// The detail object is built from "data". The custom-field array inside it
						// is then read twice, once as CustomVO objects and once as raw JSON,
						// because each field's "items" sub-array is parsed into CodeVO lists
						// separately.
						equipVO = (EquipVO) JSONParser.getJSONObject(data, EquipVO.class);
						message.arg1 = 1;
						message.obj = equipVO;

						//equipVO 의 customFieldDTOList 를 CustomVO 객체리스트에 저장
						//CustomVO의 items 를 CodeVO 객체리스트에 저장

						//customFieldList.items배열 CodeVO객체리스트에 담고 CustomFieldList 리스트에 셋팅
						String customFieldList = JSONParser.getJSONString(data, "customFieldDTOList"); //customFieldDTOList json
						List<CustomVO> customList = JSONParser.getJSONArrayList(customFieldList, CustomVO.class);
						equipVO.setCustomList(customList);
						if (!customList.isEmpty()) {
							try {
								JSONArray customFieldList_jsonArray = new JSONArray(customFieldList);
								// Items are attached by index, so this only runs when both
								// readings of the array have the same length. Otherwise no item
								// lists are set here.
								if (customFieldList_jsonArray.length() == customList.size()) {

									for (int i = 0; i < customList.size(); i++) {
										String items = customFieldList_jsonArray.getJSONObject(i).getString("items");

										List<CodeVO> itemsList = JSONParser.getJSONArrayList(items, CodeVO.class);
										customList.get(i).setItemList(itemsList);
									}
								}
							} catch (JSONException e) {
								// A malformed entry or a missing "items" key stops the loop.
								// Fields already handled keep their items, and the message is
								// still sent with the detail object.
								AppLog.error("=====LogEx=====", e.getMessage());
							}
						}
					}
				}
				break;

			// Single-record lookup: obj is the EquipVO parsed from "data", with no custom-field
			// expansion.
			case 900004: {   // 설비 정보 단건 조회
				Map<String, String> equipInfoSet = (Map<String, String>) object;
				for (Map.Entry<String, String> e : equipInfoSet.entrySet()) {
					String values = (String) e.getValue();
					AppLog.info((String) e.getKey(), (String) values);
				}

				jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");
				DebugLog.dump(jsonData, "", "jsonData");

				message = handler.obtainMessage();
				if (jsonData == null) {
					message.arg1 = 2;
				} else {
					String success = JSONParser.getJSONString(jsonData, "success");
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					} else if (success != null && success.equals("true")) {
						String data = JSONParser.getJSONString(jsonData, "data");
						EquipVO equip = (EquipVO) JSONParser.getJSONObject(data, EquipVO.class);
						message.arg1 = 1;
						message.obj = equip;
					}
				}
			}
			break;

			// On success obj is the top-level "equip_no" string itself, not a parsed "data"
			// object.
			case 900005: // 설비번호 조회
				jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");

				message = handler.obtainMessage();
				if (jsonData == null) {
					message.arg1 = 2;
				} else {
					String success = JSONParser.getJSONString(jsonData, "success");
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					} else if (success != null && success.equals("true")) {
						String data = JSONParser.getJSONString(jsonData, "equip_no");
						message.arg1 = 1;
						message.obj = data;
					}
				}
				break;

			// The "file1" entry is split off so the save POST carries only the other parameters.
			// The file goes out in a second request, and only after the save succeeds.
			case 900002: // 설비 정보 저장 (POST) 후 첨부 이미지 업로드
				message = handler.obtainMessage();

				Map<String, String> equipListset2 = (Map<String, String>) object;
				Map<String, String> objectMap = new HashMap<String, String>();
				Map<String, String> objectMap_file = new HashMap<String, String>();

				for (Map.Entry<String, String> element : equipListset2.entrySet()) {
					if (element.getKey().equals("file1")) {
						objectMap_file.put("file1", element.getValue());
						continue;
					}
					objectMap.put(element.getKey(), element.getValue());
				}

				jsonData = Server.getInstance().webServerConnector(context, url, objectMap, "POST");
				if (jsonData != null) {
					String success = JSONParser.getJSONString(jsonData, "success");

					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					} else if (success != null && success.equals("true")) {
						// The upload is a second request to the same url. It uses a fresh map with
						// a fixed strutsAction, the authKey read through Function.getStringData
						// under "JUMP_LOG", and the equipment number taken from the saved
						// parameters.
						if (objectMap_file.get("file1") != null) {
							HashMap<String, String> objectMap_file2 = ViewUtils.singleEntryMap("strutsAction", "1010");
							objectMap_file2.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
							objectMap_file2.put("eqMstrDetailDTO.equipNo", objectMap.get("eqMstrDetailDTO.equipNo"));

							for (Map.Entry<String, String> e : objectMap_file2.entrySet()) {
								// 인증키 값은 로그에 남기지 않음
								String values = e.getKey().equals("authKey") ? "****" : e.getValue();
								ViewUtils.appendAndLog(new StringBuilder(), values, "", e.getKey());
							}

							AppLog.info("url", "" + url);
							List<String> objectList = new ArrayList<String>();
							objectList.add(objectMap_file.get("file1"));

							// Only the single file1 value is sent, under the label "file1".
							String fileJsonData = Server.webServerFileUpload(context, url, objectMap_file2, objectList, "file1");
							DebugLog.dump(fileJsonData, ":::", "fileJsonData");
							// A failed upload is reported like a failed save, with the server's message.
							if (!"true".equals(JSONParser.getJSONString(fileJsonData, "success"))) {
								message.arg1 = 0;
								message.obj = JSONParser.getJSONString(fileJsonData, "msg");
								// This break leaves the whole switch, so the failure message is
								// still tagged and sent below. Without it, the success values that
								// follow would overwrite it.
								break;
							}
						}
						// Reached when the save succeeded and either no file was given or the
						// upload succeeded. obj is the string "true".
						message.arg1 = 1;
						message.arg2 = 0;
						message.obj = success;
					}
				} else {
					// The save got no response, so the upload is not attempted.
					message.arg1 = 2;
				}
				break;

			// Same result contract as the first list branch, but the parameters are not logged.
			case 900003: // 설비 목록 조회
				jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");
				DebugLog.dump(jsonData, "", "jsonData");

				message = handler.obtainMessage();
				if (jsonData == null) {
					message.arg1 = 2;
				} else {
					String success = JSONParser.getJSONString(jsonData, "success");
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.arg2 = 0;
						message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					} else if (success != null && success.equals("true")) {
						equipList = (List<EquipVO>) JSONParser.getJSONArrayList(JSONParser.getJSONString(jsonData, "data"), EquipVO.class);
						message.arg1 = 1;
						message.arg2 = Integer.parseInt(JSONParser.getJSONString(jsonData, "count"));
						message.obj = equipList;
					}
				}
				break;

			case 900006: // QR코드 정보 조회
				message = handler.obtainMessage();

				Map<String, String> equipListset5 = (Map<String, String>) object;
				for (Map.Entry<String, String> e : equipListset5.entrySet()) {
					String values = (String) e.getValue();
					AppLog.info((String) e.getKey(), (String) values);
				}

				jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");
				DebugLog.dump(jsonData, "", "jsonData");

				if (jsonData == null) {
					message.arg1 = 2;
				} else {
					String success = JSONParser.getJSONString(jsonData, "success");
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					} else if (success != null && success.equals("true")) {
						String data2 = JSONParser.getJSONString(jsonData, "data");
						QRcodeVO qrcodeVO = (QRcodeVO) JSONParser.getJSONObject(data2, QRcodeVO.class);
						// A success response whose "data" does not yield a QRcodeVO is reported as
						// a failure. Its "msg" is passed without newline conversion.
						if (qrcodeVO == null) {
							message.arg1 = 0;
							message.obj = JSONParser.getJSONString(jsonData, "msg");
						} else {
							message.arg1 = 1;
							message.obj = qrcodeVO;
						}
					}
				}
				break;

			case 900007: // 설비 목록 조회 (실패 시 code 반환)

				Map<String, String> equipListset6 = (Map<String, String>) object;
				for (Map.Entry<String, String> e : equipListset6.entrySet()) {
					String values = (String) e.getValue();
					AppLog.info((String) e.getKey(), (String) values);
				}
				jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");
				DebugLog.dump(jsonData, "", "EquipThread_jsonData");

				message = handler.obtainMessage();
				if (jsonData == null) {
					message.arg1 = 2;
				} else {
					String success = JSONParser.getJSONString(jsonData, "success");
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.arg2 = 0;
						// Failure carries the server's "code" field in obj instead of "msg".
						message.obj = JSONParser.getJSONString(jsonData, "code").replace("\\n", "\n");
					} else if (success != null && success.equals("true")) {
						List<EquipVO> result = (List<EquipVO>) JSONParser.getJSONArrayList(JSONParser.getJSONString(jsonData, "data"), EquipVO.class);
						message.arg1 = 1;
						message.arg2 = Integer.parseInt((String) JSONParser.getJSONString(jsonData, "count"));
						message.obj = result;
					}
				}
				break;

			case 900008: // 설비 상세 사용자정의 항목 목록 조회

				Map<String, String> equipListset7 = (Map<String, String>) object;
				for (Map.Entry<String, String> e : equipListset7.entrySet()) {
					String values = (String) e.getValue();
					AppLog.info((String) e.getKey(), (String) values);
				}
				jsonData = Server.getInstance().webServerConnector(context, url, (Map<String, String>) object, "GET");
				DebugLog.dump(jsonData, "", "jsonData");

				message = handler.obtainMessage();
				if (jsonData == null) {
					message.arg1 = 2;
				} else {
					String success = JSONParser.getJSONString(jsonData, "success");
					String data = JSONParser.getJSONString(jsonData, "data"); //customList json
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					} else if (success != null && success.equals("true")) {
						// Here "data" is the custom-field array itself. The same index-matched
						// expansion as in the detail branch fills each CustomVO's CodeVO item
						// list, and obj holds that list.
						List<CustomVO> customList = JSONParser.getJSONArrayList(data, CustomVO.class);
						message.arg1 = 1;
						message.obj = customList;
						if (!customList.isEmpty()) {
							try {
								JSONArray jsonArray2 = new JSONArray(data);
								if (jsonArray2.length() == customList.size()) {

									for (int i = 0; i < customList.size(); i++) {
										String items = jsonArray2.getJSONObject(i).getString("items");

										List<CodeVO> itemsList = JSONParser.getJSONArrayList(items, CodeVO.class);
										customList.get(i).setItemList(itemsList);
									}
								}
							} catch (JSONException e) {
								AppLog.error("=====LogEx=====", e.getMessage());
							}
						}

					}
				}
				break;

			// Unknown codes return before the send, so the Handler receives no reply for them.
			default:
				return;
		}
		// what is set here, after the switch, so a message from any branch, including the early
		// upload-failure exit, carries the request code.
		message.what = what;
		handler.sendMessage(message);
	}

}
