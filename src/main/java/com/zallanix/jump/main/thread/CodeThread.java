/*
 * Loads the app's shared code lists, about nineteen named groups, into static Config fields on a
 * background thread, taking them from the server or from the local database. It then reports the
 * outcome to the caller's Handler. The constructor only stores its arguments, and run does all the
 * work. run first waits until PageURL.ROOT is set. For request code 400000 it picks a source from
 * Config.internetState and the "fromChannelString" and "saveCode" params. Server results overwrite
 * both Config and the local code table.
 */
package com.zallanix.jump.main.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;
import com.zallanix.jump.util.Function;

import java.util.Map;

/**
 * CODE 정보를 서버 또는 내부 DB로부터 얻어옴
 */
public class CodeThread extends Thread {

	/**
	 * Context passed to the server call and used to get the DBManager instance.
	 */
	public Context context;
	/**
	 * Address posted to by Server.webServerConnector when the lists are fetched remotely.
	 */
	public String url;
	/**
	 * Request code: run only acts when it is 400000, and it is copied into Message.what so the
	 * handler can tell replies apart.
	 */
	public int what;
	/**
	 * Request params; for code 400000 run casts it to a Map and reads the "fromChannelString" and
	 * "saveCode" entries.
	 */
	public Object object;
	/**
	 * Receives the single result Message; arg1 is 1 for success, 0 when the server reports failure
	 * and 2 when no response came back.
	 */
	public Handler handler;

	private DBManager dbManager;

	/**
	 * Fetches the shared code lists on a background thread and reports the result to the handler
	 * as a Message whose what equals the given request code.
	 */
	public CodeThread(Context context, String url, int what, Object object, Handler handler) {
		this.context = context;
		this.url = url;
		this.what = what;
		this.object = object;
		this.handler = handler;

		// The DBManager instance is fetched once here, on the creating thread, and reused by run
		// for every delete, insert and select.
		dbManager = DBManager.getInstance(context);
	}

	/**
	 * Spins until PageURL.ROOT is non-null, then handles request code 400000; any other code ends
	 * the thread without sending a message.
	 */
	@Override
	public void run() {
		// PageURL.ROOT 가 설정될 때까지 대기
		while (true) {
			// The loop does not sleep between checks, so this thread keeps polling the static
			// field until another thread assigns it.
			String rootURL = PageURL.ROOT;

			if (rootURL == null) {
				rootURL = PageURL.ROOT;
				if (rootURL != null) break;
			} else break;
		}

		if (what == 400000) {
			// The message is obtained before the branch is chosen. If no branch below matches, for
			// example when online with a "fromChannelString" other than "Y", it is still sent,
			// with arg1 and obj left as obtained.
			Message message = handler.obtainMessage();

			Map params = (Map)object;

			String jsonTemp = null;

			// Full server refresh: chosen when online and the map has no non-null
			// "fromChannelString" value.
			if (Config.internetState == 1 && params.get("fromChannelString") == null) { // server에서 통신
				String response = Server.getInstance().webServerConnector(context, url, params, "POST");

				if (response == null) {
					message.arg1 = 2;
				} else {
					jsonTemp = JSONParser.getJSONString(response, "success");

					if (jsonTemp != null && jsonTemp.equals("false")) {
						// Failure path: obj carries the server's "msg" text with literal
						// backslash-n sequences turned into real line breaks, ready for display.
						jsonTemp = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
						message.arg1 = 0;

					} else if (jsonTemp != null && jsonTemp.equals("true")) {
						String data = JSONParser.getJSONString(response, "data");

						Function.showLog("codeTEST", data);

						// Each group is read from the "data" object under its upper-case name, and
						// its entries are mapped by their "key" and "text" fields. Every
						// assignment replaces the shared static list.
						Config.woreq_status = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "WOREQ_STATUS"), "key", "text"); // 작업요청
						Config.check_status = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "CHECK_STATUS"), "key", "text"); //
																																			// 설비이력
						Config.symptoms = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "SYMPTOMS"), "key", "text"); // 고장
						Config.equip_type = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "EQUIP_TYPE"), "key", "text"); // 설비
																																		// 종류
						Config.dept = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "DEPT"), "key", "text"); // 부서
						Config.wo_type = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "WO_TYPE"), "key", "text"); // 작업종류
						Config.wo_status = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "WO_STATUS"), "key", "text"); // 작업상태
						Config.priority = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "PRIORITY"), "key", "text"); // 우선순위
						Config.vendor = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "VENDOR"), "key", "text"); // 제조사
						Config.cause = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "CAUSE"), "key", "text"); // 원인
						Config.repair = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "REPAIR"), "key", "text"); // 완료상태
						Config.time = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "TIME"), "key", "text"); // 실적시간(분)
						Config.category = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "CATEGORY"), "key", "text"); // 분류
						Config.part_grade = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "PART_GRADE"), "key", "text"); // 등급
						Config.equip_status = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "EQUIP_STATUS"), "key", "text"); // 설비
																																				// 상태
						Config.location = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "LOCATION"), "key", "text"); // 장소
						Config.part_type = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "PART_TYPE"), "key", "text"); // 부품종류
						Config.req_type = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "REQ_TYPE"), "key", "text"); // 작업형태
						Config.energy = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "ENERGY"), "key", "text"); // 에너지절감여부

						// 데이터 저장
						dbManager.codeDeleteAll();
						dbManager.codeInsert(Config.woreq_status, "WOREQ_STATUS");
						dbManager.codeInsert(Config.check_status, "CHECK_STATUS");
						dbManager.codeInsert(Config.symptoms, "SYMPTOMS");
						dbManager.codeInsert(Config.equip_type, "EQUIP_TYPE");
						dbManager.codeInsert(Config.dept, "DEPT");
						dbManager.codeInsert(Config.wo_type, "WO_TYPE");
						dbManager.codeInsert(Config.wo_status, "WO_STATUS");
						dbManager.codeInsert(Config.priority, "PRIORITY");
						dbManager.codeInsert(Config.vendor, "VENDOR");
						dbManager.codeInsert(Config.cause, "CAUSE");
						dbManager.codeInsert(Config.repair, "REPAIR");
						dbManager.codeInsert(Config.time, "TIME");
						dbManager.codeInsert(Config.category, "CATEGORY");
						dbManager.codeInsert(Config.part_grade, "PART_GRADE");
						dbManager.codeInsert(Config.equip_status, "EQUIP_STATUS");
						dbManager.codeInsert(Config.location, "LOCATION");
						dbManager.codeInsert(Config.part_type, "PART_TYPE");
						dbManager.codeInsert(Config.req_type, "REQ_TYPE");
						dbManager.codeInsert(Config.energy, "ENERGY");
						// Success leaves jsonTemp holding the server's "true" string, so the
						// handler gets obj "true" here as in the database branches.
						message.arg1 = 1;

					}
				}
			} else if (Config.internetState == 1 && params.containsKey("fromChannelString") && ((String)params.get("fromChannelString")).equals("Y")) {
				// "saveCode" "Y" repeats the server fetch and save. If "saveCode" is missing or
				// neither "Y" nor "N", nothing runs and the message goes out unchanged.
				if (params.containsKey("saveCode") && ((String)params.get("saveCode")).equals("Y")) {
					// 서버에서 값을 가져 와서 저장
					String response = Server.getInstance().webServerConnector(context, url, params, "POST");

					if (response == null) {
						message.arg1 = 2;
					} else {
						jsonTemp = JSONParser.getJSONString(response, "success");

						if (jsonTemp != null && jsonTemp.equals("false")) {
							// Here the "msg" text is passed through as received, without the
							// line-break conversion done in the first server branch.
							jsonTemp = JSONParser.getJSONString(response, "msg");
							message.arg1 = 0;

						} else if (jsonTemp != null && jsonTemp.equals("true")) {
							String data = JSONParser.getJSONString(response, "data");

							Function.showLog("codeTEST", data);

							Config.woreq_status = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "WOREQ_STATUS"), "key", "text"); // 작업요청
							Config.check_status = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "CHECK_STATUS"), "key", "text"); //
																																				// 설비이력
							Config.symptoms = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "SYMPTOMS"), "key", "text"); // 고장
							Config.equip_type = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "EQUIP_TYPE"), "key", "text"); // 설비
																																			// 종류
							Config.dept = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "DEPT"), "key", "text"); // 부서
							Config.wo_type = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "WO_TYPE"), "key", "text"); // 작업종류
							Config.wo_status = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "WO_STATUS"), "key", "text"); // 작업상태
							Config.priority = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "PRIORITY"), "key", "text"); // 우선순위
							Config.vendor = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "VENDOR"), "key", "text"); // 제조사
							Config.cause = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "CAUSE"), "key", "text"); // 원인
							Config.repair = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "REPAIR"), "key", "text"); // 완료상태
							Config.time = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "TIME"), "key", "text"); // 실적시간(분)
							Config.category = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "CATEGORY"), "key", "text"); // 분류
							Config.part_grade = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "PART_GRADE"), "key", "text"); // 등급
							Config.equip_status = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "EQUIP_STATUS"), "key", "text"); // 설비
																																					// 상태
							Config.location = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "LOCATION"), "key", "text"); // 장소
							Config.part_type = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "PART_TYPE"), "key", "text"); // 부품종류
							Config.req_type = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "REQ_TYPE"), "key", "text"); // 작업형태
							Config.energy = JSONParser.getJSONArrayMap(JSONParser.getJSONString(data, "ENERGY"), "key", "text"); // 에너지절감여부

							// 데이터 저장
							dbManager.codeDeleteAll();
							dbManager.codeInsert(Config.woreq_status, "WOREQ_STATUS");
							dbManager.codeInsert(Config.check_status, "CHECK_STATUS");
							dbManager.codeInsert(Config.symptoms, "SYMPTOMS");
							dbManager.codeInsert(Config.equip_type, "EQUIP_TYPE");
							dbManager.codeInsert(Config.dept, "DEPT");
							dbManager.codeInsert(Config.wo_type, "WO_TYPE");
							dbManager.codeInsert(Config.wo_status, "WO_STATUS");
							dbManager.codeInsert(Config.priority, "PRIORITY");
							dbManager.codeInsert(Config.vendor, "VENDOR");
							dbManager.codeInsert(Config.cause, "CAUSE");
							dbManager.codeInsert(Config.repair, "REPAIR");
							dbManager.codeInsert(Config.time, "TIME");
							dbManager.codeInsert(Config.category, "CATEGORY");
							dbManager.codeInsert(Config.part_grade, "PART_GRADE");
							dbManager.codeInsert(Config.equip_status, "EQUIP_STATUS");
							dbManager.codeInsert(Config.location, "LOCATION");
							dbManager.codeInsert(Config.part_type, "PART_TYPE");
							dbManager.codeInsert(Config.req_type, "REQ_TYPE");
							dbManager.codeInsert(Config.energy, "ENERGY");
							message.arg1 = 1;
						} else {
							// Covers a "success" value that is neither "true" nor "false", or is
							// absent; obj then carries that raw value, possibly null.
							message.arg1 = 0;
						}
					}
				} else if (params.containsKey("saveCode") && ((String)params.get("saveCode")).equals("N")) {
					// 내부 DB에서 값을 가져옴
					Config.woreq_status = dbManager.codeSelectList("WOREQ_STATUS");
					Config.check_status = dbManager.codeSelectList("CHECK_STATUS");
					Config.symptoms = dbManager.codeSelectList("SYMPTOMS");
					Config.equip_type = dbManager.codeSelectList("EQUIP_TYPE");
					Config.dept = dbManager.codeSelectList("DEPT");
					Config.wo_type = dbManager.codeSelectList("WO_TYPE");
					Config.wo_status = dbManager.codeSelectList("WO_STATUS");
					Config.priority = dbManager.codeSelectList("PRIORITY");
					Config.vendor = dbManager.codeSelectList("VENDOR");
					Config.cause = dbManager.codeSelectList("CAUSE");
					Config.repair = dbManager.codeSelectList("REPAIR");
					Config.time = dbManager.codeSelectList("TIME");
					Config.category = dbManager.codeSelectList("CATEGORY");
					Config.part_grade = dbManager.codeSelectList("PART_GRADE");
					Config.equip_status = dbManager.codeSelectList("EQUIP_STATUS");
					Config.location = dbManager.codeSelectList("LOCATION");
					Config.part_type = dbManager.codeSelectList("PART_TYPE");
					Config.req_type = dbManager.codeSelectList("REQ_TYPE");
					Config.energy = dbManager.codeSelectList("ENERGY");

					// Setting "true" mirrors a server success, so the receiving handler can treat
					// a database load and a server refresh the same way.
					jsonTemp = "true";
					message.arg1 = 1;
				}
			} else if (Config.internetState == 0) {
				// Offline (internetState 0): the same local load as the "saveCode" "N" case, done
				// no matter what the params contain.
				Config.woreq_status = dbManager.codeSelectList("WOREQ_STATUS");
				Config.check_status = dbManager.codeSelectList("CHECK_STATUS");
				Config.symptoms = dbManager.codeSelectList("SYMPTOMS");
				Config.equip_type = dbManager.codeSelectList("EQUIP_TYPE");
				Config.dept = dbManager.codeSelectList("DEPT");
				Config.wo_type = dbManager.codeSelectList("WO_TYPE");
				Config.wo_status = dbManager.codeSelectList("WO_STATUS");
				Config.priority = dbManager.codeSelectList("PRIORITY");
				Config.vendor = dbManager.codeSelectList("VENDOR");
				Config.cause = dbManager.codeSelectList("CAUSE");
				Config.repair = dbManager.codeSelectList("REPAIR");
				Config.time = dbManager.codeSelectList("TIME");
				Config.category = dbManager.codeSelectList("CATEGORY");
				Config.part_grade = dbManager.codeSelectList("PART_GRADE");
				Config.equip_status = dbManager.codeSelectList("EQUIP_STATUS");
				Config.location = dbManager.codeSelectList("LOCATION");
				Config.part_type = dbManager.codeSelectList("PART_TYPE");
				Config.req_type = dbManager.codeSelectList("REQ_TYPE");
				Config.energy = dbManager.codeSelectList("ENERGY");

				jsonTemp = "true";
				message.arg1 = 1;
			}

			// The reply goes to the handler's thread. obj is the server message on failure, "true"
			// on success, or null when the server gave no response.
			message.obj = jsonTemp;
			message.what = what;
			handler.sendMessage(message);
		}

	}
}
