/*
 * Runs one login-related request on a background thread and reports the outcome to a Handler as a
 * single Message whose what field equals the request code. The constructor only stores the
 * context, URL, request code, parameter map and handler. run() waits until PageURL.ROOT is set,
 * then switches on the code. Depending on the code it calls Server.webServerConnector with GET or
 * POST, parses the JSON reply through JSONParser, or reads the local label cache and users table
 * through DBManager. On a successful login it fills many static Config label, user and grant
 * fields, rebuilds Config.menuTitle and Config.User.menu, and rewrites the label cache so later
 * channel or offline logins can restore the same values without the server. Codes other than
 * 300000 to 300003 return without posting anything.
 */
package com.zallanix.jump.main.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zallanix.jump.R;
import com.zallanix.jump.main.vo.MenuVO;
import com.zallanix.jump.main.vo.UsersVO;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;
import app.log.AppLog;
import debug.DebugLog;

import java.util.Map;

/**
 * A Thread whose run() takes exactly one branch for its request code. After constructing it with
 * all inputs, the caller starts it; run() is where all network, parsing and database work happens,
 * off the caller's thread. Results leave the thread only in two ways: the static Config fields and
 * label-cache rows that run() writes, and the one Message sent to the handler at the end.
 */
public class LogThread extends Thread {

	/**
	 * Database helper fetched once in the constructor. Only the three login branches of case
	 * 300000 use it. The online branches call labelDeleteAll and then labelInsert to rewrite the
	 * label cache. The cached-channel and offline branches call labelSelectRow to read that cache
	 * back, and the offline branch also calls usersSelectRow to check credentials against stored
	 * users.
	 */
	private DBManager dbManager;
	/**
	 * Context passed on to Server.webServerConnector and to Function's stored-data helpers; run()
	 * does not read it for anything else.
	 */
	public Context context;
	/**
	 * Target of the single result. Each case calls handler.obtainMessage, so the Message is bound
	 * to this Handler. The sendMessage call at the end of run() then delivers it on the Handler's
	 * own thread, which is where the caller reads the result.
	 */
	public Handler handler;
	/**
	 * Request code that picks the switch branch and is copied into Message.what before sending.
	 * With it the receiver can tell which request finished. The in-code headings name the codes:
	 * 300000 Login System, 300001 Login Success, 300002 Login Data Get and 300003 App Count.
	 */
	public int what;
	/**
	 * Request parameters. Every case casts this to Map<String, String> without a check, so an
	 * object of another type only fails with a ClassCastException at that cast inside run(). The
	 * exception then surfaces on this thread, not the caller's. Case 300000 also reads control
	 * entries from the map: fromChannelString, saveLabel, authKey and the loginDTO.* credentials.
	 */
	public Object object;
	/**
	 * Endpoint passed unchanged to Server.webServerConnector. The cached-channel and offline login
	 * branches never read it, because they make no request.
	 */
	public String url;

	/**
	 * Only stores the arguments and obtains the DBManager; no network or database call happens
	 * here. That is why construction can happen on any thread while the slow work waits for run().
	 * The map in obj is kept by reference, so changes the caller makes to it before run() reads it
	 * are seen by run().
	 */
	public LogThread(Context context, String url, int what, Object obj, Handler handler) {
		this.context = context;
		this.url = url;
		this.what = what;
		this.object = obj;
		this.handler = handler;
		this.dbManager = DBManager.getInstance(context);
	}

	/**
	 * Performs the request on this thread. The local strings hold successive pieces of the reply:
	 * jsonData is the whole body, data its data object, labels the label object inside data, and
	 * grant and newGrant the permission objects. jsonStr holds whatever ends up in Message.obj.
	 * Every case except default leaves jsonMessage non-null, so the two statements after the
	 * switch can stamp what and send it.
	 */
	@Override
	public void run() {

		String jsonData = null;
		// Starts empty. Every path that copies it into Message.obj assigns it first, so this
		// initial value never reaches the receiver.
		String jsonStr = "";
		String newGrant = null;
		String buttonGrantStr = null;
		String menuGrantStr = null;
		String newData = null;
		String data = null;
		String labels = null;
		String grant = null;
		String authKey = null;
		String code = null;

		// wait until the server root is known
		while (PageURL.ROOT == null) {
			// Spins until other code sets PageURL.ROOT, so no request or cache read starts before
			// the server root exists. The loop has no sleep or exit other than ROOT becoming
			// non-null. If ROOT is never set, this thread keeps looping and the handler never
			// receives a Message.
			if (PageURL.ROOT != null)
				break;
		};


		// Obtained inside each case from handler.obtainMessage, so its fields start from the
		// values obtainMessage provides. It stays null only on the default path, which returns
		// before it would be used.
		Message jsonMessage = null;
		// Read only by case 300001. It starts true and is cleared when the outcome string is null
		// or "false". It decides whether the stored login id and company number are copied to
		// their _cookey entries.
		boolean isSave = true;

		// Each case sets arg1 on jsonMessage and mostly follows one convention: 0 when the server
		// or the local check refuses, 1 on success, 2 when no reply came back. Some cases also set
		// arg2 or obj. Each case then breaks to the shared send at the end, except default, which
		// returns.
		switch (what) {

			/*
			 *
			 *  Login Data Get
			 *
			 */
			case 300002:

				// Case 300002 sends a GET with the caller's map as query parameters. On success it
				// stores the labels used before login into Config: the index texts, APP.MSG038,
				// 045 and 049, and BUTTON.OK and CLOSE. This is the only place the index.* fields
				// are filled from the server. Case 300000 later writes those same fields into the
				// label cache, so this case must run before a login for the cache to hold fetched
				// index texts.
				jsonMessage = handler.obtainMessage();
				@SuppressWarnings("unchecked")
				Map<String, String> labelMap = (Map<String, String>) object;
				// webServerConnector returns the reply body as a string. This code treats null as
				// no reply: arg1 becomes 2 and obj is never set, so the receiver sees a null
				// object.
				jsonData = Server.getInstance().webServerConnector(context, url, labelMap, "GET");

				if(null != jsonData) {
					// The success flag is read as a string, and only the exact text "false" counts
					// as a refusal. A missing flag or any other value, such as "true" or "FALSE",
					// falls through to the success branch and its label parsing.
					newData = JSONParser.getJSONString(jsonData, "success");
					if (newData != null && newData.equals("false")) {
						jsonMessage.arg1 = 0;
						// On refusal obj carries the server's msg text. Each two-character
						// sequence of backslash and n is turned into a real newline, so a message
						// sent as Line1, backslash, n, Line2 reaches the dialog as two lines.
						jsonStr = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
					} else {
						// data is the nested data object passed around as a JSON string, and
						// labels is the label object inside it. Each getJSONString call parses
						// only the string it is given, so nested values are reached one level per
						// call.
						data = JSONParser.getJSONString(jsonData, "data");
						labels = JSONParser.getJSONString(data, "label");
						// On success obj is data.app_version_android_jump, not a label. The
						// assignments that follow only change Config, so a receiver that needs the
						// labels must read them from Config after this message arrives.
						jsonStr = JSONParser.getJSONString(data, "app_version_android_jump");
						// Fills the index.* fields. No other code in this method sets them from
						// the server. The two restore branches of case 300000 reload them from the
						// cache that a successful online login wrote.
						Config.index_login = JSONParser.getJSONString(labels, "index.login");
						Config.index_msg005 = JSONParser.getJSONString(labels, "index.MSG005");
						// index.MSG008 is the one index text that gets the backslash-n to newline
						// conversion. The cache restore branches apply the same conversion to it
						// again, which changes nothing because converted text no longer contains
						// that pair.
						Config.index_msg008 = JSONParser.getJSONString(labels, "index.MSG008").replace("\\n", "\n");
						Config.index_msg004 = JSONParser.getJSONString(labels, "index.MSG004");
						Config.index_msg003 = JSONParser.getJSONString(labels, "index.MSG003");
						Config.index_msg022 = JSONParser.getJSONString(labels, "index.MSG022");
						Config.index_msg024 = JSONParser.getJSONString(labels, "index.MSG024");
						Config.index_msg025 = JSONParser.getJSONString(labels, "index.MSG025");

						// A successful login in case 300000 reads these three messages and the two
						// buttons again and overwrites the fields. The values set here only last
						// until then, which lets screens shown before login use them.
						Config.app_msg038 = JSONParser.getJSONString(labels, "APP.MSG038").replace("\\n", "\n");
						Config.app_msg045 = JSONParser.getJSONString(labels, "APP.MSG045").replace("\\n", "\n");
						Config.app_msg049 = JSONParser.getJSONString(labels, "APP.MSG049").replace("\\n", "\n");

						Config.button_ok = JSONParser.getJSONString(labels, "BUTTON.OK").replace("\\n", "\n");
						Config.button_close = JSONParser.getJSONString(labels, "BUTTON.CLOSE").replace("\\n", "\n");

						// Passes app_msg038 with a fresh StringBuilder to ViewUtils.appendAndLog.
						// The builder is not kept, so this call contributes nothing to the Message
						// or to Config.
						ViewUtils.appendAndLog(new StringBuilder(), Config.app_msg038, "", "Config.app_msg038");

						// arg1 is set to 1 only after every label assignment above has completed.
						jsonMessage.arg1 = 1;
					}
					// Shared by refusal and success. When jsonData was null this line is skipped
					// and obj stays unset.
					jsonMessage.obj = jsonStr;
				} else
					jsonMessage.arg1 = 2;

				break;

			/*
			 *
			 *  App Count
			 *
			 */
			case 300003:

				// Case 300003 sends a GET and returns a single count as the Message object. It
				// changes no Config field and does not touch the database, so it can run before or
				// after login without side effects.
				jsonMessage = handler.obtainMessage();
				@SuppressWarnings("unchecked")
				Map<String, String> countMap = (Map<String, String>) object;
				jsonData = Server.getInstance().webServerConnector(context, url, countMap, "GET");

				if(null != jsonData) {
					newData = JSONParser.getJSONString(jsonData, "success");
					// As in 300002, only the exact text "false" is a refusal. It yields arg1 0 and
					// an empty string object, so the receiver gets "" rather than null on refusal
					// and null only when there was no reply.
					if (newData != null && newData.equals("false")) {
						jsonMessage.arg1 = 0;
						jsonStr = "";
					} else {
						// Two-level lookup: the data object is taken first, then its appCount. A
						// reply of {"data":{"appCount":"3"}} gives obj "3" with arg1 1. A
						// successful login in case 300000 instead reads appCount from the top
						// level of its reply.
						jsonStr = JSONParser.getJSONString(JSONParser.getJSONString(jsonData, "data"), "appCount");
						jsonMessage.arg1 = 1;
					}
					jsonMessage.obj = jsonStr;
				} else
					jsonMessage.arg1 = 2;

				break;

			/*
			 *
			 *  Login Success
			 *
			 */
			case 300001:

				// Case 300001 confirms a login, using a POST only when online. Its Message object
				// is always the string "true" whatever the outcome, so the receiver must read arg1
				// to learn the result: 1 success, 0 refused, 2 no reply.
				jsonMessage = handler.obtainMessage();
				@SuppressWarnings("unchecked")
				Map<String, String> authMap = (Map<String, String>) object;

				// internetState 1 takes the online path. Any other value takes the else branch,
				// which reports success without contacting the server and sets the state back to
				// 1.
				if (Config.internetState == 1) {

					jsonData = Server.getInstance().webServerConnector(context, url, authMap, "POST");
					// No reply gives arg1 2 and a null outcome. The check below turns that null
					// into isSave false and sets arg1 2 again.
					if (jsonData == null) {
						jsonMessage.arg1 = 2;
						jsonStr = null;
					} else {
						newData = JSONParser.getJSONString(jsonData, "success");
						// Maps a refusal to the string "false" and anything else to "true". These
						// strings are only inputs to the isSave decision below; the obj sent is
						// fixed further down.
						if (newData != null && newData.equals("false")) {
							jsonMessage.arg1 = 0;
							jsonStr = "false";
						} else {
							jsonMessage.arg1 = 1;
							jsonStr = "true";
						}
					}
				} else {
					// When not online, confirmation counts as success. Config.internetState is set
					// to 1 and also written through Function.setIntData under JUMP_SETTING and
					// internet_state, so the stored setting matches the in-memory value.
					jsonMessage.arg1 = 1;
					jsonStr = "true";
					Config.internetState = 1;
					Function.setIntData(context, "JUMP_SETTING", "internet_state", Config.internetState);
				}

				// Derives arg1 again from the outcome string. Null gives 2 and "false" gives 0,
				// the same values the branches above set, and either one stops the save below.
				// After the offline shortcut the outcome is "true", so the save always runs there.
				newData = jsonStr;

				if (null == newData) {
					isSave = false;
					jsonMessage.arg1 = 2;
				} else if (newData.equals("false")) {
					isSave = false;
					jsonMessage.arg1 = 0;
				}

				// On success copies the loginId and companyNo currently stored under JUMP_LOG into
				// loginId_cookey and companyNo_cookey. It reads whatever was last saved there, so
				// the caller must have stored the values for this user before starting the
				// request, or the previous user's values are copied.
				if (isSave) {
					Function.setStringData(context, "JUMP_LOG", "loginId_cookey",
							Function.getStringData(context, "JUMP_LOG", "loginId"));
					Function.setStringData(context, "JUMP_LOG", "companyNo_cookey",
							Function.getStringData(context, "JUMP_LOG", "companyNo"));
				}
				// Set regardless of the path above, so obj is "true" even when arg1 is 0 or 2.
				jsonMessage.obj = "true";
				break;

			/*
			 *
			 *  Login System
			 *
			 */
			case 300000:

				// Case 300000 performs the login. Config.internetState and the map entries
				// fromChannelString and saveLabel choose among four paths. They are a normal
				// online login, an online channel login that refreshes the cache from the server
				// (saveLabel "Y") or restores from it (saveLabel "N"), and an offline login
				// checked against the local users table. A last else covers the combinations none
				// of these match.
				jsonMessage = handler.obtainMessage();
				@SuppressWarnings("unchecked")
				Map<String, String> loginMap = (Map<String, String>) object;

				// Normal online path. It runs only when fromChannelString maps to nothing. Online
				// with fromChannelString "Y" goes to the channel branch. Online with any other
				// value skips both online branches and the offline one and ends in the final else,
				// which sends a null object.
				if (Config.internetState == 1 && loginMap.get("fromChannelString") == null) {

					// Posts the whole map as login parameters and prints the raw reply through
					// DebugLog.print before anything is parsed.
					jsonData = Server.getInstance().webServerConnector(context, url, loginMap, "POST");
					DebugLog.print(jsonData, "", "jsonData");

					if (jsonData == null) {
						jsonMessage.arg1 = 2;
						jsonStr = null;
					} else {
						// jsonStr first holds the success flag and is later replaced by the value
						// the receiver needs. If the flag is neither "true" nor "false", for
						// example missing, neither branch below runs. In that case arg1 keeps the
						// value obtainMessage gave it and obj is the raw flag.
						jsonStr = JSONParser.getJSONString(jsonData, "success");
						if (jsonStr != null && jsonStr.equals("false")) {
							jsonMessage.arg1 = 0;
							// On refusal arg1 is 0 in every sub-case. The code and is_otp fields
							// only decide what obj carries.
							code = JSONParser.getJSONString(jsonData, "code");
							newData = JSONParser.getJSONString(jsonData, "is_otp");
							//MULTIPLE_LOGIN
							if(code!=null && code.equals("MULTIPLE_LOGIN")){
								// A MULTIPLE_LOGIN code is passed through unchanged as obj, so the
								// receiver can tell it from an ordinary error message by comparing
								// strings. The is_otp value read above is ignored in this case.
								jsonStr = code;
							//OTP Login
							}else {
								// is_otp "Y" sets arg2 to 1, marking the OTP case, and obj is
								// otp_key when present and non-empty, otherwise "". For example, a
								// refusal with is_otp "Y" and no otp_key yields arg1 0, arg2 1 and
								// obj "". Any other is_otp value sends the msg text with
								// backslash-n converted to newlines.
								if (newData != null && newData.equals("Y")) {
									authKey = JSONParser.getJSONString(jsonData, "otp_key");
									jsonMessage.arg2 = 1;
									jsonStr = "";
									if(authKey != null && !authKey.equals(""))
										jsonStr = authKey;
								} else
									jsonStr = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
							}

						} else if (jsonStr != null && jsonStr.equals("true")) {
							// Success path, where the order of steps matters. First the grant
							// state is reset and replaced, then labels and user fields are loaded
							// into Config, then the menu lists are rebuilt from those fields. Only
							// after that is the label cache wiped and rewritten from the same
							// Config values, so the cache stores the converted texts.
							jsonMessage.arg1 = 1;
							jsonStr = "true";
							// Both reset calls on Function run before Config.buttonGrant and
							// Config.menuGrant are reassigned. The getMenuGrant checks further
							// down then run after the grants from this reply are in place.
							Function.resetButtonGrant();
							Function.resetMenuGrant();
							data = JSONParser.getJSONString(jsonData, "data");
							labels = JSONParser.getJSONString(data, "label");
							// new-grant inside data has two parts. button is turned into
							// Config.buttonGrant by getJSONArrayMap, and menu is turned into
							// Config.menuGrant by getJSONOArrayList. These are separate from
							// data.grant, read later, which supplies the per-menu permission codes
							// kept in Config.User.
							newGrant = JSONParser.getJSONString(data, "new-grant");
							buttonGrantStr = JSONParser.getJSONString(newGrant, "button");
							menuGrantStr = JSONParser.getJSONString(newGrant, "menu");
							Config.buttonGrant = JSONParser.getJSONArrayMap(buttonGrantStr);
							Config.menuGrant = JSONParser.getJSONOArrayList(menuGrantStr);

							// Logs the raw grant strings and then the whole data object. None of
							// these calls changes Config or the Message.
							AppLog.log("grant", newGrant);
							AppLog.log("buttonGrant", buttonGrantStr);
							AppLog.log("menuGrant", menuGrantStr);

							Function.showLog("data", data);
							// Label loading: each Config field gets the text of one key in
							// data.label. The cache key used for it later is what the restore
							// branches read back. A new label therefore needs the field, the
							// server key and the cache key kept in step across this branch, the
							// channel branch and both restore branches.
							Config.app_label004 = JSONParser.getJSONString(labels,"APP.LABEL004");
							Config.button_new = JSONParser.getJSONString(labels,"BUTTON.NEW");
							Config.button_qrcreate = JSONParser.getJSONString(labels,"BUTTON.QRCREATE");
							Config.button_startptr = JSONParser.getJSONString(labels,"BUTTON.STARTPTR");
							Config.button_compptr = JSONParser.getJSONString(labels,"BUTTON.COMPPTR");
							Config.button_addinsp = JSONParser.getJSONString(labels,"BUTTON.ADDINSP");
							Config.button_addqrinsp = JSONParser.getJSONString(labels,"BUTTON.ADDQRINSP");
							// The PATROL labels, like the first BUTTON labels above, are read here
							// without newline conversion. They are read again with conversion
							// further down, and the later assignment is what stays in Config and
							// goes into the cache.
							Config.patrol_today = JSONParser.getJSONString(labels,"PATROL.patrolToday");
							Config.patrol_hist = JSONParser.getJSONString(labels,"PATROL.patrolHist");
							Config.patrol_etcremark = JSONParser.getJSONString(labels,"PATROL.etcRemark");
							Config.patrol_check = JSONParser.getJSONString(labels,"PATROL.patrolCheck");
							Config.app_label003 = JSONParser.getJSONString(labels,"APP.LABEL003");
							Config.app_label002 = JSONParser.getJSONString(labels,"APP.LABEL002");
							Config.app_label001 = JSONParser.getJSONString(labels,"APP.LABEL001");
							Config.common_cancelby = JSONParser.getJSONString(labels,"COMMON.cancelBy");
							Config.work_cause = JSONParser.getJSONString(labels,"WORK.cause");
							Config.button_saveclose = JSONParser.getJSONString(labels,"BUTTON.SAVECLOSE");
							Config.inspect_notinspected = JSONParser.getJSONString(labels,"INSPECT.notInspected");
							Config.work_priority = JSONParser.getJSONString(labels,"WORK.priority");
							Config.common_requestby = JSONParser.getJSONString(labels,"COMMON.requestBy");
							Config.work_reqstatus = JSONParser.getJSONString(labels,"WORK.reqStatus");
							Config.inspect_all = JSONParser.getJSONString(labels,"INSPECT.all");
							Config.work_workperiod = JSONParser.getJSONString(labels,"WORK.workPeriod");
							Config.work_workmanager = JSONParser.getJSONString(labels,"WORK.workManager");
							Config.common_acceptby = JSONParser.getJSONString(labels,"COMMON.acceptBy");
							// Menu titles do not follow their numbers: app_menu12 takes
							// APP.MENU09, app_menu10 takes APP.LABEL18 and app_menu09 takes
							// APP.LABEL17. They are cached under APP.MENU12, APP.MENU10 and
							// APP.MENU09, and the restore branches read those names, so restored
							// titles match what was loaded here.
							Config.app_menu12 = JSONParser.getJSONString(labels,"APP.MENU09");
							Config.app_menu10 = JSONParser.getJSONString(labels,"APP.LABEL18");
							Config.app_menu09 = JSONParser.getJSONString(labels,"APP.LABEL17");
							Config.app_menu08 = JSONParser.getJSONString(labels,"APP.MENU08");
							Config.app_menu07 = JSONParser.getJSONString(labels,"APP.MENU07");
							Config.app_menu06 = JSONParser.getJSONString(labels,"APP.MENU06");
							Config.app_menu05 = JSONParser.getJSONString(labels,"APP.MENU05");
							Config.app_menu04 = JSONParser.getJSONString(labels,"APP.MENU04");
							Config.button_request = JSONParser.getJSONString(labels,"BUTTON.REQUEST");
							Config.app_filter05 = JSONParser.getJSONString(labels,"APP.FILTER05");
							Config.app_filter04 = JSONParser.getJSONString(labels,"APP.FILTER04");
							Config.work_dept = JSONParser.getJSONString(labels,"WORK.dept");
							Config.app_filter03 = JSONParser.getJSONString(labels,"APP.FILTER03");
							Config.inspect_checkstatus = JSONParser.getJSONString(labels,"INSPECT.checkStatus");
							Config.app_menu03 = JSONParser.getJSONString(labels,"APP.MENU03");
							Config.app_menu02 = JSONParser.getJSONString(labels,"APP.MENU02");
							Config.app_menu01 = JSONParser.getJSONString(labels,"APP.MENU01");
							Config.work_otherexp = JSONParser.getJSONString(labels,"WORK.otherExp");
							Config.work_wostatus = JSONParser.getJSONString(labels,"WORK.woStatus");
							Config.app_filter02 = JSONParser.getJSONString(labels,"APP.FILTER02");
							Config.inspect_checkvalue = JSONParser.getJSONString(labels,"INSPECT.checkValue");
							// replace with "\\" and "" removes every backslash from the text, so a
							// label sent as A, backslash, B is stored as AB. A backslash-n pair
							// loses only its backslash and leaves a plain n. The same stripping is
							// applied to WORK.closed, EQUIP.equipNoDesc, WORK.woNoDesc and
							// WORK.woNo.
							Config.work_reqnodesc = JSONParser.getJSONString(labels,"WORK.reqNoDesc").replace("\\", "");
							Config.app_filter01 = JSONParser.getJSONString(labels,"APP.FILTER01");
							Config.work_notclosed = JSONParser.getJSONString(labels,"WORK.notClosed");
							Config.work_parts = JSONParser.getJSONString(labels,"WORK.parts");
							Config.common_completeby = JSONParser.getJSONString(labels,"COMMON.completeBy");
							Config.work_reqperiod = JSONParser.getJSONString(labels,"WORK.reqPeriod");
							Config.inspect_inspected = JSONParser.getJSONString(labels,"INSPECT.inspected");
							Config.inspect_checkInfo = JSONParser.getJSONString(labels,"INSPECT.checkInfo");
							Config.work_closed = JSONParser.getJSONString(labels,"WORK.closed").replace("\\", "");
							Config.work_mngcomment = JSONParser.getJSONString(labels,"WORK.mngComment");
							Config.work_labor = JSONParser.getJSONString(labels,"WORK.labor");
							Config.work_worktype = JSONParser.getJSONString(labels,"WORK.workType");
							Config.work_reqnotes = JSONParser.getJSONString(labels,"WORK.reqNotes");
							Config.equip_equipnodesc = JSONParser.getJSONString(labels,"EQUIP.equipNoDesc").replace("\\", "");
							Config.button_attachimage = JSONParser.getJSONString(labels,"BUTTON.ATTACHIMAGE");
							Config.button_attach = JSONParser.getJSONString(labels,"BUTTON.ATTACH");
							Config.common_createby = JSONParser.getJSONString(labels,"COMMON.createBy");
							Config.apo_msg001 = JSONParser.getJSONString(labels,"APO.MSG001");
							Config.apo_msg002 = JSONParser.getJSONString(labels,"APO.MSG002");
							Config.apo_msg006 = JSONParser.getJSONString(labels,"APO.MSG006");
							Config.apo_msg007 = JSONParser.getJSONString(labels,"APO.MSG007");
							Config.apo_msg008 = JSONParser.getJSONString(labels,"APO.MSG008");
							Config.apo_msg009 = JSONParser.getJSONString(labels,"APO.MSG009");
							Config.app_msg001 = JSONParser.getJSONString(labels,"APP.MSG001");
							Config.app_msg002 = JSONParser.getJSONString(labels,"APP.MSG002");
							Config.app_msg003 = JSONParser.getJSONString(labels,"APP.MSG003");
							Config.app_msg004 = JSONParser.getJSONString(labels,"APP.MSG004");
							Config.app_msg005 = JSONParser.getJSONString(labels,"APP.MSG005");
							Config.app_msg006 = JSONParser.getJSONString(labels,"APP.MSG006");
							// From here many values get replace with "\\n" and "\n", which turns
							// the two characters backslash and n into a line break. For example, a
							// message sent as First, backslash, n, Second shows on two lines.
							// Fields read without this call keep such pairs as literal characters.
							Config.app_msg007 = JSONParser.getJSONString(labels,"APP.MSG007").replace("\\n", "\n");
							Config.app_msg008 = JSONParser.getJSONString(labels, "APP.MSG008").replace("\\n", "\n");
							Config.app_msg009 = JSONParser.getJSONString(labels, "APP.MSG009").replace("\\n", "\n");
							Config.app_msg010 = JSONParser.getJSONString(labels, "APP.MSG010").replace("\\n", "\n");
							Config.app_msg011 = JSONParser.getJSONString(labels, "APP.MSG011").replace("\\n", "\n");
							Config.work_symptoms = JSONParser.getJSONString(labels, "WORK.symptoms");
							Config.work_worknotes = JSONParser.getJSONString(labels, "WORK.workNotes");
							Config.work_wonodesc = JSONParser.getJSONString(labels, "WORK.woNoDesc").replace("\\", "");
							Config.work_wono = JSONParser.getJSONString(labels, "WORK.woNo").replace("\\", "");
							Config.work_all = JSONParser.getJSONString(labels, "WORK.all");
							Config.work_repair = JSONParser.getJSONString(labels, "WORK.repair");
							Config.vendor_vendor = JSONParser.getJSONString(labels, "VENDOR.vendor");
							Config.work_resnotes = JSONParser.getJSONString(labels, "WORK.resNotes");
							Config.work_stoptime = JSONParser.getJSONString(labels, "WORK.stopTime");
							Config.button_accept = JSONParser.getJSONString(labels, "BUTTON.ACCEPT");
							Config.button_genwork = JSONParser.getJSONString(labels, "BUTTON.GENWORK");
							Config.button_isswo = JSONParser.getJSONString(labels, "BUTTON.ISSWO");
							Config.button_reqcomp = JSONParser.getJSONString(labels, "BUTTON.REQCOMP");
							Config.work_reqworkmanager = JSONParser.getJSONString(labels, "WORK.reqWorkManager");
							Config.work_partremark = JSONParser.getJSONString(labels, "WORK.partRemark");
							Config.parts_partgrade = JSONParser.getJSONString(labels, "PARTS.partGrade");
							Config.common_lovequip = JSONParser.getJSONString(labels, "COMMON.lovEquip");
							Config.parts_unitprice = JSONParser.getJSONString(labels, "PARTS.unitPrice");
							Config.parts_parttype = JSONParser.getJSONString(labels, "PARTS.partType");
							Config.emp_category = JSONParser.getJSONString(labels, "EMP.category");
							Config.parts_qty = JSONParser.getJSONString(labels, "PARTS.qty");
							Config.emp_username = JSONParser.getJSONString(labels, "EMP.userName");
							Config.equip_equipno = JSONParser.getJSONString(labels, "EQUIP.equipNo");
							Config.common_lovuser = JSONParser.getJSONString(labels, "COMMON.lovUser");
							Config.emp_userid = JSONParser.getJSONString(labels, "EMP.userId");
							Config.emp_unitprice = JSONParser.getJSONString(labels, "EMP.unitPrice");
							Config.common_attached = JSONParser.getJSONString(labels, "COMMON.attached");
							Config.work_laborcost = JSONParser.getJSONString(labels, "WORK.laborCost");
							Config.equip_equipdesc = JSONParser.getJSONString(labels, "EQUIP.equipDesc");
							Config.parts_partspec = JSONParser.getJSONString(labels, "PARTS.partSpec");
							Config.button_search = JSONParser.getJSONString(labels, "BUTTON.search");
							Config.common_cmsg010 = JSONParser.getJSONString(labels, "COMMON.CMSG010");
							Config.common_cmsg015 = JSONParser.getJSONString(labels, "COMMON.CMSG015");
							Config.work_laborhour = JSONParser.getJSONString(labels, "WORK.laborHour");
							Config.button_wocancel = JSONParser.getJSONString(labels, "BUTTON.WOCANCEL");
							Config.button_complete = JSONParser.getJSONString(labels, "BUTTON.COMPLETE");
							Config.button_add = JSONParser.getJSONString(labels, "BUTTON.ADD");
							// WORK.MSG008 and WORK.MSG007 are converted to multi-line text; the
							// WORK labels read before them are single-line and left as sent.
							Config.work_msg008 = JSONParser.getJSONString(labels, "WORK.MSG008").replace("\\n", "\n");
							Config.work_msg007 = JSONParser.getJSONString(labels, "WORK.MSG007").replace("\\n", "\n");
							Config.common_cmsg001 = JSONParser.getJSONString(labels, "COMMON.CMSG001");
							Config.common_cmsg005 = JSONParser.getJSONString(labels, "COMMON.CMSG005");
							Config.common_msg004 = JSONParser.getJSONString(labels, "COMMON.MSG004");
							Config.common_msg005 = JSONParser.getJSONString(labels, "COMMON.MSG005");
							Config.common_cmsg009 = JSONParser.getJSONString(labels, "COMMON.CMSG009");
							Config.common_lovparts = JSONParser.getJSONString(labels, "COMMON.lovParts");
							Config.button_download = JSONParser.getJSONString(labels, "BUTTON.DOWNLOAD");
							Config.button_upload = JSONParser.getJSONString(labels, "BUTTON.UPLOAD");
							// Second group of APP labels and messages. APP.MSG024, APP.MSG025 and
							// APP.MSG077 are not requested anywhere in this method, so the
							// numbering has gaps that do not correspond to fields filled here.
							Config.app_label005 = JSONParser.getJSONString(labels,"APP.LABEL005");
							Config.app_label006 = JSONParser.getJSONString(labels,"APP.LABEL006");
							Config.app_label007 = JSONParser.getJSONString(labels,"APP.LABEL007");
							Config.app_msg012 = JSONParser.getJSONString(labels,"APP.MSG012");
							Config.app_label008 = JSONParser.getJSONString(labels,"APP.LABEL008");
							Config.app_label009 = JSONParser.getJSONString(labels,"APP.LABEL009");
							Config.app_label010 = JSONParser.getJSONString(labels,"APP.LABEL010");
							Config.app_label011 = JSONParser.getJSONString(labels,"APP.LABEL011");
							Config.app_label012 = JSONParser.getJSONString(labels,"APP.LABEL012");
							// APP.MSG013 to MSG031 are all converted. The restore branches read
							// them back from the cache without conversion, which is enough because
							// they were converted before being stored.
							Config.app_msg013 = JSONParser.getJSONString(labels,"APP.MSG013").replace("\\n", "\n");
							Config.app_msg014 = JSONParser.getJSONString(labels,"APP.MSG014").replace("\\n", "\n");
							Config.app_msg015 = JSONParser.getJSONString(labels,"APP.MSG015").replace("\\n", "\n");
							Config.app_msg016 = JSONParser.getJSONString(labels,"APP.MSG016").replace("\\n", "\n");
							Config.app_msg017 = JSONParser.getJSONString(labels,"APP.MSG017").replace("\\n", "\n");
							Config.app_msg018 = JSONParser.getJSONString(labels,"APP.MSG018").replace("\\n", "\n");
							Config.app_msg019 = JSONParser.getJSONString(labels,"APP.MSG019").replace("\\n", "\n");
							Config.app_msg020 = JSONParser.getJSONString(labels,"APP.MSG020").replace("\\n", "\n");
							Config.app_msg021 = JSONParser.getJSONString(labels,"APP.MSG021").replace("\\n", "\n");
							Config.app_msg022 = JSONParser.getJSONString(labels,"APP.MSG022").replace("\\n", "\n");
							Config.app_msg023 = JSONParser.getJSONString(labels,"APP.MSG023").replace("\\n", "\n");
							Config.app_msg026 = JSONParser.getJSONString(labels,"APP.MSG026").replace("\\n", "\n");
							Config.app_msg027 = JSONParser.getJSONString(labels,"APP.MSG027").replace("\\n", "\n");
							Config.app_msg028 = JSONParser.getJSONString(labels,"APP.MSG028").replace("\\n", "\n");
							Config.app_msg029 = JSONParser.getJSONString(labels,"APP.MSG029").replace("\\n", "\n");
							Config.app_msg030 = JSONParser.getJSONString(labels,"APP.MSG030").replace("\\n", "\n");
							Config.app_msg031 = JSONParser.getJSONString(labels,"APP.MSG031").replace("\\n", "\n");
							Config.equip_parentequip = JSONParser.getJSONString(labels,"EQUIP.parentEquip");
							Config.app_label013 = JSONParser.getJSONString(labels,"APP.LABEL013");
							Config.equip_equiptype = JSONParser.getJSONString(labels,"EQUIP.equipType");
							Config.equip_location = JSONParser.getJSONString(labels,"EQUIP.location");
							Config.equip_buycost = JSONParser.getJSONString(labels,"EQUIP.buyCost");
							Config.equip_manufacdate = JSONParser.getJSONString(labels,"EQUIP.manufacDate");
							Config.equip_installdate = JSONParser.getJSONString(labels,"EQUIP.installDate");
							Config.equip_tagno = JSONParser.getJSONString(labels,"EQUIP.tagNo");
							Config.equip_manufacturer = JSONParser.getJSONString(labels,"EQUIP.manufacturer");
							Config.equip_installer = JSONParser.getJSONString(labels,"EQUIP.installer");
							Config.equip_modelno = JSONParser.getJSONString(labels,"EQUIP.modelNo");
							Config.equip_serialno = JSONParser.getJSONString(labels,"EQUIP.serialNo");
							Config.equip_equipspec = JSONParser.getJSONString(labels,"EQUIP.equipSpec");
							Config.equip_specseqno = JSONParser.getJSONString(labels,"EQUIP.specSeqNo");
							Config.equip_specitem = JSONParser.getJSONString(labels,"EQUIP.specItem");
							Config.equip_specvalues = JSONParser.getJSONString(labels,"EQUIP.specValues");
							Config.equip_specremarks = JSONParser.getJSONString(labels,"EQUIP.specRemarks");
							Config.equip_equipbom = JSONParser.getJSONString(labels,"EQUIP.equipBom");
							Config.parts_partno = JSONParser.getJSONString(labels,"PARTS.partNo");
							Config.parts_firstissuedate = JSONParser.getJSONString(labels,"PARTS.firstIssueDate");
							Config.parts_lastissuedate = JSONParser.getJSONString(labels,"PARTS.lastIssueDate");
							Config.parts_usedqty = JSONParser.getJSONString(labels,"PARTS.usedQty");
							Config.parts_issuetimes = JSONParser.getJSONString(labels,"PARTS.issueTimes");
							Config.parts_consistqty = JSONParser.getJSONString(labels,"PARTS.consistQty");
							Config.parts_isactive = JSONParser.getJSONString(labels,"PARTS.isActive");
							Config.parts_partnodesc = JSONParser.getJSONString(labels,"PARTS.partNoDesc");
							Config.parts_manufacturer = JSONParser.getJSONString(labels,"PARTS.manufacturer");
							Config.parts_partloc = JSONParser.getJSONString(labels,"PARTS.partLoc");
							Config.parts_uom = JSONParser.getJSONString(labels,"PARTS.uom");
							Config.parts_optimalqty = JSONParser.getJSONString(labels,"PARTS.optimalQty");
							Config.parts_stockqty = JSONParser.getJSONString(labels,"PARTS.stockQty");
							Config.inspect_etc = JSONParser.getJSONString(labels,"INSPECT.etc");
							Config.inspect_matrixType = JSONParser.getJSONString(labels,"INSPECT.matrixType");
							Config.work_mngdeptno = JSONParser.getJSONString(labels,"WORK.mngDeptNo");
							Config.work_reqtype = JSONParser.getJSONString(labels,"WORK.reqType");
							Config.inspect_inspdept = JSONParser.getJSONString(labels,"INSPECT.inspDept");
							Config.inspect_qrscandate = JSONParser.getJSONString(labels,"INSPECT.qrScanDate");
							Config.inspect_checkBy = JSONParser.getJSONString(labels,"INSPECT.checkBy");
							Config.common_select = JSONParser.getJSONString(labels,"COMMON.select");
							Config.common_msg001 = JSONParser.getJSONString(labels,"COMMON.MSG001");
							// WORK.MSG019 is converted here and again by both restore branches,
							// which changes nothing on already converted text.
							Config.work_msg019 = JSONParser.getJSONString(labels,"WORK.MSG019").replace("\\n", "\n");

							// APP.MSG032 to MSG036 get newline conversion; the restore branches
							// cache and read them under the same APP.MSG names.
							Config.app_msg032 = JSONParser.getJSONString(labels,"APP.MSG032").replace("\\n", "\n");
							Config.app_msg033 = JSONParser.getJSONString(labels,"APP.MSG033").replace("\\n", "\n");
							Config.app_msg034 = JSONParser.getJSONString(labels,"APP.MSG034").replace("\\n", "\n");
							Config.app_msg035 = JSONParser.getJSONString(labels,"APP.MSG035").replace("\\n", "\n");
							Config.app_msg036 = JSONParser.getJSONString(labels,"APP.MSG036").replace("\\n", "\n");

							// Overwrites the BUTTON.OK and BUTTON.CLOSE values case 300002 set, so
							// after login both reflect this reply.
							Config.button_ok = JSONParser.getJSONString(labels,"BUTTON.OK").replace("\\n", "\n");
							Config.button_close = JSONParser.getJSONString(labels,"BUTTON.CLOSE").replace("\\n", "\n");

							// Several fields are assigned more than once in this block from the
							// same key, for example app_label14 three times and app_label17 and 18
							// twice. Each assignment reads the same key with the same conversion,
							// so the value left in Config is the same whichever runs last.
							Config.app_label14 = JSONParser.getJSONString(labels,"APP.LABEL14").replace("\\n", "\n");
							Config.app_label15 = JSONParser.getJSONString(labels,"APP.LABEL15").replace("\\n", "\n");
							Config.app_label16 = JSONParser.getJSONString(labels,"APP.LABEL16").replace("\\n", "\n");
							Config.app_label17 = JSONParser.getJSONString(labels,"APP.LABEL17").replace("\\n", "\n");
							Config.app_label18 = JSONParser.getJSONString(labels,"APP.LABEL18").replace("\\n", "\n");
							Config.app_msg037 = JSONParser.getJSONString(labels,"APP.MSG037").replace("\\n", "\n");
							// APP.MSG038 is also loaded by case 300002; this reading replaces that
							// value for the rest of the session.
							Config.app_msg038 = JSONParser.getJSONString(labels,"APP.MSG038").replace("\\n", "\n");
							Config.app_msg039 = JSONParser.getJSONString(labels,"APP.MSG039").replace("\\n", "\n");
							Config.app_label14 = JSONParser.getJSONString(labels,"APP.LABEL14").replace("\\n", "\n");
							Config.app_label17 = JSONParser.getJSONString(labels,"APP.LABEL17").replace("\\n", "\n");
							// APO.target is read again further down with the same conversion, so
							// both assignments give the same value.
							Config.apo_target = JSONParser.getJSONString(labels,"APO.target").replace("\\n", "\n");
							Config.app_msg040 = JSONParser.getJSONString(labels,"APP.MSG040").replace("\\n", "\n");
							Config.app_label18 = JSONParser.getJSONString(labels,"APP.LABEL18").replace("\\n", "\n");
							Config.app_label19 = JSONParser.getJSONString(labels,"APP.LABEL19").replace("\\n", "\n");
							Config.app_label20 = JSONParser.getJSONString(labels,"APP.LABEL20").replace("\\n", "\n");
							Config.app_label21 = JSONParser.getJSONString(labels,"APP.LABEL21").replace("\\n", "\n");
							Config.da_todaywork = JSONParser.getJSONString(labels,"DA.todayWork").replace("\\n", "\n");
							Config.app_label22 = JSONParser.getJSONString(labels,"APP.LABEL22").replace("\\n", "\n");
							// work_notclosed was assigned earlier in this block without
							// conversion. This assignment replaces it with converted text, and
							// that later value is what the cache insert stores.
							Config.work_notclosed = JSONParser.getJSONString(labels,"WORK.notClosed").replace("\\n", "\n");
							Config.da_todaycheck = JSONParser.getJSONString(labels,"DA.todayCheck").replace("\\n", "\n");
							Config.app_label23 = JSONParser.getJSONString(labels,"APP.LABEL23").replace("\\n", "\n");
							Config.app_label24 = JSONParser.getJSONString(labels,"APP.LABEL24").replace("\\n", "\n");
							Config.app_msg041 = JSONParser.getJSONString(labels,"APP.MSG041").replace("\\n", "\n");
							Config.app_label25 = JSONParser.getJSONString(labels,"APP.LABEL25").replace("\\n", "\n");
							Config.app_label26 = JSONParser.getJSONString(labels,"APP.LABEL26").replace("\\n", "\n");
							Config.app_msg042 = JSONParser.getJSONString(labels,"APP.MSG042").replace("\\n", "\n");
							Config.app_msg043 = JSONParser.getJSONString(labels,"APP.MSG043").replace("\\n", "\n");
							// BUTTON.SAVECLOSE was read earlier without conversion; this converted
							// value replaces it and is the one cached.
							Config.button_saveclose = JSONParser.getJSONString(labels,"BUTTON.SAVECLOSE").replace("\\n", "\n");
							Config.button_reset = JSONParser.getJSONString(labels,"BUTTON.RESET").replace("\\n", "\n");
							Config.app_label27 = JSONParser.getJSONString(labels,"APP.LABEL27").replace("\\n", "\n");
							Config.app_label14 = JSONParser.getJSONString(labels,"APP.LABEL14").replace("\\n", "\n");
							Config.app_label28 = JSONParser.getJSONString(labels,"APP.LABEL28").replace("\\n", "\n");
							Config.app_msg044= JSONParser.getJSONString(labels,"APP.MSG044").replace("\\n", "\n");
							Config.app_msg045= JSONParser.getJSONString(labels,"APP.MSG045").replace("\\n", "\n");
							Config.app_msg046= JSONParser.getJSONString(labels,"APP.MSG046").replace("\\n", "\n");
							// BUTTON.NEW, the QR, patrol-start and inspection buttons and the
							// PATROL labels were set near the top of this block without
							// conversion. These assignments replace them with converted text,
							// which is what ends up in Config and in the cache.
							Config.button_new = JSONParser.getJSONString(labels, "BUTTON.NEW").replace("\\n", "\n");
							Config.button_qrcreate = JSONParser.getJSONString(labels, "BUTTON.QRCREATE").replace("\\n", "\n");
							Config.button_startptr = JSONParser.getJSONString(labels, "BUTTON.STARTPTR").replace("\\n", "\n");
							Config.button_compptr = JSONParser.getJSONString(labels, "BUTTON.COMPPTR").replace("\\n", "\n");
							Config.button_addinsp = JSONParser.getJSONString(labels, "BUTTON.ADDINSP").replace("\\n", "\n");
							Config.button_addqrinsp = JSONParser.getJSONString(labels, "BUTTON.ADDQRINSP").replace("\\n", "\n");
							Config.patrol_today = JSONParser.getJSONString(labels, "PATROL.patrolToday").replace("\\n", "\n");
							Config.patrol_hist = JSONParser.getJSONString(labels, "PATROL.patrolHist").replace("\\n", "\n");
							Config.patrol_etcremark = JSONParser.getJSONString(labels, "PATROL.etcRemark").replace("\\n", "\n");
							Config.patrol_check = JSONParser.getJSONString(labels, "PATROL.patrolCheck").replace("\\n", "\n");
							Config.app_msg047= JSONParser.getJSONString(labels,"APP.MSG047").replace("\\n", "\n");
							Config.app_label29 = JSONParser.getJSONString(labels,"APP.LABEL29").replace("\\n", "\n");
							Config.app_label30 = JSONParser.getJSONString(labels,"APP.LABEL30").replace("\\n", "\n");
							Config.equip_doclib = JSONParser.getJSONString(labels,"EQUIP.docLib").replace("\\n", "\n");
							Config.app_msg048= JSONParser.getJSONString(labels,"APP.MSG048").replace("\\n", "\n");
							Config.app_msg049= JSONParser.getJSONString(labels,"APP.MSG049").replace("\\n", "\n");
							Config.app_msg050= JSONParser.getJSONString(labels,"APP.MSG050").replace("\\n", "\n");
							// WORK.reqType was read earlier without conversion; this converted
							// value replaces it before caching.
							Config.work_reqtype = JSONParser.getJSONString(labels, "WORK.reqType").replace("\\n", "\n");
							Config.app_msg051 = JSONParser.getJSONString(labels, "APP.MSG051").replace("\\n", "\n");
							Config.app_msg052 = JSONParser.getJSONString(labels, "APP.MSG052").replace("\\n", "\n");
							Config.app_msg053 = JSONParser.getJSONString(labels, "APP.MSG053").replace("\\n", "\n");
							Config.app_msg054 = JSONParser.getJSONString(labels, "APP.MSG054").replace("\\n", "\n");
							Config.app_msg055 = JSONParser.getJSONString(labels, "APP.MSG055").replace("\\n", "\n");
							// APO.all and BUTTON.REQAPO are converted here. APP.LABEL19 repeats an
							// earlier assignment from the same key.
							Config.apo_all = JSONParser.getJSONString(labels, "APO.all").replace("\\n", "\n");
							Config.app_label19 = JSONParser.getJSONString(labels, "APP.LABEL19").replace("\\n", "\n");
							Config.button_reqapo = JSONParser.getJSONString(labels, "BUTTON.REQAPO").replace("\\n", "\n");

							// APP.MSG056 to MSG060 and the WORK image and title labels are
							// converted and cached under the same key names.
							Config.app_msg056 = JSONParser.getJSONString(labels, "APP.MSG056").replace("\\n", "\n");
							Config.app_msg057 = JSONParser.getJSONString(labels, "APP.MSG057").replace("\\n", "\n");
							Config.app_msg058 = JSONParser.getJSONString(labels, "APP.MSG058").replace("\\n", "\n");
							Config.app_msg059 = JSONParser.getJSONString(labels, "APP.MSG059").replace("\\n", "\n");
							Config.app_msg060 = JSONParser.getJSONString(labels, "APP.MSG060").replace("\\n", "\n");
							Config.work_image = JSONParser.getJSONString(labels,"WORK.image").replace("\\n", "\n");
							Config.work_title = JSONParser.getJSONString(labels,"WORK.title").replace("\\n", "\n");
							Config.app_label30 = JSONParser.getJSONString(labels,"APP.LABEL30").replace("\\n", "\n");
							// APO.appLine and APO.target are assigned again a few lines below from
							// the same keys. The repeated reads give identical values.
							Config.apo_appline = JSONParser.getJSONString(labels,"APO.appLine").replace("\\n", "\n");
							Config.app_label31 = JSONParser.getJSONString(labels,"APP.LABEL31").replace("\\n", "\n");

							Config.app_msg061 = JSONParser.getJSONString(labels, "APP.MSG061").replace("\\n", "\n");
							Config.app_msg062 = JSONParser.getJSONString(labels, "APP.MSG062").replace("\\n", "\n");
							Config.app_msg063 = JSONParser.getJSONString(labels, "APP.MSG063").replace("\\n", "\n");
							// Approval-related labels: the APO keys and the APPRO and TURNDOWN
							// texts are converted here and inserted into the cache under the same
							// names further down.
							Config.apo_apodft = JSONParser.getJSONString(labels, "APO.APODFT").replace("\\n", "\n");
							Config.apo_target = JSONParser.getJSONString(labels, "APO.target").replace("\\n", "\n");
							Config.apo_appdeny = JSONParser.getJSONString(labels, "APO.appDeny").replace("\\n", "\n");
							Config.app_msg064 = JSONParser.getJSONString(labels, "APP.MSG064").replace("\\n", "\n");
							Config.apo_appro = JSONParser.getJSONString(labels, "APO.APPRO").replace("\\n", "\n");
							Config.apo_turndown = JSONParser.getJSONString(labels, "APO.TURNDOWN").replace("\\n", "\n");
							Config.apo_user = JSONParser.getJSONString(labels, "APO.user").replace("\\n", "\n");
							Config.apo_dept = JSONParser.getJSONString(labels, "APO.dept").replace("\\n", "\n");
							Config.apo_appline = JSONParser.getJSONString(labels, "APO.appLine").replace("\\n", "\n");

							// APP.MSG065 to MSG076 and MSG078 are converted; there is no MSG077 in
							// this list.
							Config.app_msg065 = JSONParser.getJSONString(labels, "APP.MSG065").replace("\\n", "\n");
							Config.app_msg066 = JSONParser.getJSONString(labels, "APP.MSG066").replace("\\n", "\n");
							Config.app_msg067 = JSONParser.getJSONString(labels, "APP.MSG067").replace("\\n", "\n");
							Config.app_msg068 = JSONParser.getJSONString(labels, "APP.MSG068").replace("\\n", "\n");
							Config.app_msg069 = JSONParser.getJSONString(labels, "APP.MSG069").replace("\\n", "\n");
							Config.app_msg070 = JSONParser.getJSONString(labels, "APP.MSG070").replace("\\n", "\n");
							Config.app_msg071 = JSONParser.getJSONString(labels, "APP.MSG071").replace("\\n", "\n");
							Config.app_msg072 = JSONParser.getJSONString(labels, "APP.MSG072").replace("\\n", "\n");
							Config.app_msg073 = JSONParser.getJSONString(labels, "APP.MSG073").replace("\\n", "\n");
							Config.app_msg074 = JSONParser.getJSONString(labels, "APP.MSG074").replace("\\n", "\n");
							Config.app_msg075 = JSONParser.getJSONString(labels, "APP.MSG075").replace("\\n", "\n");
							Config.app_msg076 = JSONParser.getJSONString(labels, "APP.MSG076").replace("\\n", "\n");
							Config.app_msg078 = JSONParser.getJSONString(labels, "APP.MSG078").replace("\\n", "\n");

							// ENER labels and APP.LABEL32 to 34 are converted and cached under the
							// same key names.
							Config.ener_energy = JSONParser.getJSONString(labels, "ENER.energy").replace("\\n", "\n");
							Config.ener_totalqty = JSONParser.getJSONString(labels, "ENER.totalQty").replace("\\n", "\n");
							Config.ener_replacemeter = JSONParser.getJSONString(labels, "ENER.replaceMeter").replace("\\n", "\n");
							Config.ener_remark = JSONParser.getJSONString(labels, "ENER.remark").replace("\\n", "\n");
							Config.app_label32 = JSONParser.getJSONString(labels, "APP.LABEL32").replace("\\n", "\n");
							Config.app_label33 = JSONParser.getJSONString(labels, "APP.LABEL33").replace("\\n", "\n");
							Config.app_label34 = JSONParser.getJSONString(labels, "APP.LABEL34").replace("\\n", "\n");

							// Buttons for delete, approve and turn down, APP.LABEL39 and APO.note
							// are converted and cached under the same key names.
							Config.button_delete = JSONParser.getJSONString(labels, "BUTTON.DELETE").replace("\\n", "\n");
							Config.button_appro = JSONParser.getJSONString(labels, "BUTTON.APPRO").replace("\\n", "\n");
							Config.button_turndown = JSONParser.getJSONString(labels, "BUTTON.TURNDOWN").replace("\\n", "\n");
							Config.app_label39 = JSONParser.getJSONString(labels, "APP.LABEL39").replace("\\n", "\n");
							Config.apo_note = JSONParser.getJSONString(labels, "APO.note").replace("\\n", "\n");

							// APP.LABEL35 to 38, COMMON.file and COMMON.andOthers are converted.
							// They are the last labels read before APO.REQUEST and the user
							// fields.
							Config.app_label35 = JSONParser.getJSONString(labels, "APP.LABEL35").replace("\\n", "\n");
							Config.app_label36 = JSONParser.getJSONString(labels, "APP.LABEL36").replace("\\n", "\n");
							Config.app_label37 = JSONParser.getJSONString(labels, "APP.LABEL37").replace("\\n", "\n");
							Config.common_file = JSONParser.getJSONString(labels, "COMMON.file").replace("\\n", "\n");
							Config.app_label38 = JSONParser.getJSONString(labels, "APP.LABEL38").replace("\\n", "\n");
							Config.common_andothers = JSONParser.getJSONString(labels, "COMMON.andOthers").replace("\\n", "\n");

							// APO.REQUEST is the last label read from data.label; everything after
							// comes from data itself.
							Config.apo_request = JSONParser.getJSONString(labels, "APO.REQUEST").replace("\\n", "\n");

							// User profile fields come from the data object itself, not from
							// data.label. They are cached in the label table under their plain
							// names, such as userId, and that is how the cached-channel and
							// offline branches later restore the signed-in user.
							Config.User.deptName = JSONParser.getJSONString(data,"deptName");
							Config.User.companyName = JSONParser.getJSONString(data, "companyName");
							Config.User.companyNo = JSONParser.getJSONString(data, "companyNo");
							Config.User.userName = JSONParser.getJSONString(data, "userName");
							Config.User.userId = JSONParser.getJSONString(data,"userId");
							Config.User.loginId = JSONParser.getJSONString(data,"loginId");
							Config.User.deptNo = JSONParser.getJSONString(data,"deptNo");
							Config.User.reqType = JSONParser.getJSONString(data,"reqType");
							Config.User.isTreeInfo = JSONParser.getJSONString(data, "isTreeInfo");
							Config.User.hideDisuse = JSONParser.getJSONString(data, "hideDisuse");
							Config.User.appApoWork = JSONParser.getJSONString(data,"appApoWork");
							Config.User.appApoInsp = JSONParser.getJSONString(data,"appApoInsp");

							// Logs seven of the user fields just assigned; reqType, isTreeInfo,
							// hideDisuse and the two appApo fields are not logged.
							AppLog.log("Config.User.deptName", Config.User.deptName);
							AppLog.log("Config.User.companyName", Config.User.companyName);
							AppLog.log("Config.User.companyNo", Config.User.companyNo);
							AppLog.log("Config.User.userName", Config.User.userName);
							AppLog.log("Config.User.userId", Config.User.userId);
							AppLog.log("Config.User.loginId", Config.User.loginId);
							AppLog.log("Config.User.deptNo", Config.User.deptNo);

							//grant 확인
							grant = JSONParser.getJSONString(data,"grant");
							// grant is the data.grant object keyed by menu code, and each value is
							// a permission code string. APP.MENU01 feeds pushGrant and APP.MENU02
							// logoutGrant, and APP.MENU03 to 08 feed the matching menu grant
							// fields. These codes become the grant argument of each MenuVO below.
							Config.User.pushGrant = JSONParser.getJSONString(grant,"APP.MENU01");
							Config.User.logoutGrant = JSONParser.getJSONString(grant,"APP.MENU02");
							Config.User.menu03Grant = JSONParser.getJSONString(grant,"APP.MENU03");
							Config.User.menu04Grant = JSONParser.getJSONString(grant,"APP.MENU04");
							Config.User.menu05Grant = JSONParser.getJSONString(grant,"APP.MENU05");
							Config.User.menu06Grant = JSONParser.getJSONString(grant,"APP.MENU06");
							Config.User.menu07Grant = JSONParser.getJSONString(grant,"APP.MENU07");
							Config.User.menu08Grant = JSONParser.getJSONString(grant,"APP.MENU08");
							// On this path menu09Grant and menu10Grant are fixed to "A" instead of
							// being read from grant, and menu12Grant is read from APP.MENU09. The
							// offline branch reads menu09Grant and menu10Grant from the stored
							// user's grant instead.
							Config.User.menu09Grant = "A";
							Config.User.menu10Grant = "A";
							Config.User.menu12Grant = JSONParser.getJSONString(grant,"APP.MENU09");

							// Both lists are cleared before being rebuilt, so repeated logins in
							// the same process replace the entries rather than appending to them.
							Config.menuTitle.clear();
							Config.User.menu.clear();

							// menuTitle always gets nine titles in a fixed order, menu03 to menu10
							// and then menu12, whatever the grants. Config.User.menu below holds
							// only the entries whose module passes getMenuGrant, so the two lists
							// can differ in length.
							Config.menuTitle.add(Config.app_menu03);
							Config.menuTitle.add(Config.app_menu04);
							Config.menuTitle.add(Config.app_menu05);
							Config.menuTitle.add(Config.app_menu06);
							Config.menuTitle.add(Config.app_menu07);
							Config.menuTitle.add(Config.app_menu08);
							Config.menuTitle.add(Config.app_menu09);
							Config.menuTitle.add(Config.app_menu10);
							Config.menuTitle.add(Config.app_menu12);

							// Each granted module adds a MenuVO with an id, its title, its grant
							// code, a list layout and two icons. Insertion order is EQUIP, WOREQ,
							// WOACC, PMI, WORK, PART, PATROL, APO, ENER, and that is the order of
							// Config.User.menu. The first argument is a separate number: EQUIP is
							// added first yet carries 4, and PMI carries 0.
							if (Function.getMenuGrant("EQUIP"))
								Config.User.menu.add(new MenuVO(4, Config.app_menu07, Config.User.menu07Grant,
										R.layout.equip_list, R.drawable.menu06, R.drawable.menu_on_06));
							if (Function.getMenuGrant("WOREQ"))
								Config.User.menu.add(new MenuVO(1, Config.app_menu04, Config.User.menu04Grant,
										R.layout.request_list, R.drawable.menu02, R.drawable.menu_on_02));
							if (Function.getMenuGrant("WOACC"))
								Config.User.menu.add(new MenuVO(2, Config.app_menu05, Config.User.menu05Grant,
										R.layout.accept_list, R.drawable.menu03, R.drawable.menu_on_03));
							// PMI and WORK pick between the channel and the regular list layout by
							// checking whether fromChannelString is "Y". This branch is entered
							// only when that entry maps to nothing, so when the key is absent the
							// regular check_list and work_list layouts are used.
							if (Function.getMenuGrant("PMI")) {
								if (loginMap.containsKey("fromChannelString") && loginMap.get("fromChannelString").equals("Y")) {
									Config.User.menu.add(new MenuVO(0, Config.app_menu03, Config.User.menu03Grant,
											R.layout.channel_check_list, R.drawable.menu01, R.drawable.menu_on_01));
								} else {
									Config.User.menu.add(new MenuVO(0, Config.app_menu03, Config.User.menu03Grant,
											R.layout.check_list, R.drawable.menu01, R.drawable.menu_on_01));
								}
							}
							if (Function.getMenuGrant("WORK")) {
								if (loginMap.containsKey("fromChannelString") && loginMap.get("fromChannelString").equals("Y")) {
									Config.User.menu.add(new MenuVO(3, Config.app_menu06, Config.User.menu06Grant,
											R.layout.channel_work_list, R.drawable.menu04, R.drawable.menu_on_04));
								} else {
									Config.User.menu.add(new MenuVO(3, Config.app_menu06, Config.User.menu06Grant,
											R.layout.work_list, R.drawable.menu04, R.drawable.menu_on_04));
								}
							}
							if (Function.getMenuGrant("PART"))
								Config.User.menu.add(new MenuVO(5, Config.app_menu08, Config.User.menu08Grant,
										R.layout.materials_list, R.drawable.menu07, R.drawable.menu_on_07));
							// The PATROL entry, with its grant read from APP.MENU09 above, is
							// added only on this path; the channel and offline branches never add
							// it.
							if (Function.getMenuGrant("PATROL"))
								Config.User.menu.add(new MenuVO(8, Config.app_menu12, Config.User.menu12Grant,
										R.layout.patrol_list, R.drawable.menu_patrol, R.drawable.menu_on_patrol));
							if (Function.getMenuGrant("APO"))
								Config.User.menu.add(new MenuVO(6, Config.app_menu09, Config.User.menu09Grant,
										R.layout.approval_list, R.drawable.menu08, R.drawable.menu_on_08));
							if (Function.getMenuGrant("ENER"))
								Config.User.menu.add(new MenuVO(7, Config.app_menu10, Config.User.menu10Grant,
										R.layout.energy_list, R.drawable.menu09, R.drawable.menu_on_09));

							// Sets the developer flag when grant's APP.MENU99 equals "A" ignoring
							// case, so "a" also counts. This code only ever sets the flag to true.
							// A true value from an earlier login in the same process therefore
							// stays when a later login lacks the grant.
							if (JSONParser.getJSONString(grant, "APP.MENU99") != null && !JSONParser.getJSONString(grant, "APP.MENU99").toUpperCase().equals("") && JSONParser.getJSONString(grant, "APP.MENU99").toUpperCase().equals("A")) {
								Config.is_developer = true;
							}

							// menu_count mirrors the number of granted menu entries, not the
							// length of menuTitle. For example, when only EQUIP, WORK and ENER
							// pass getMenuGrant, menu_count is 3 while menuTitle still holds nine
							// titles.
							Config.menu_count = Config.User.menu.size();

							// appCount is read from the top level of the login reply, while case
							// 300003 reads it from inside data.
							Config.app_count = JSONParser.getJSONString(jsonData, "appCount");

							// Cache rewrite: every label row is deleted first, so the table holds
							// only this login's values once the inserts finish. The inserts copy
							// the already converted Config values and pair each with the key the
							// restore branches pass to labelSelectRow. This is the only link
							// between online and offline logins in this method.
							dbManager.labelDeleteAll();

							// Each call stores one Config value under one key. Keys repeat in
							// places, for example BUTTON.NEW, BUTTON.SAVECLOSE, APP.LABEL14 and
							// WORK.notClosed; every repeat passes the same Config field as the
							// first insert.
							dbManager.labelInsert(Config.app_label004,"APP.LABEL004");
							dbManager.labelInsert(Config.button_new,"BUTTON.NEW");
							dbManager.labelInsert(Config.app_label003,"APP.LABEL003");
							dbManager.labelInsert(Config.app_label002,"APP.LABEL002");
							dbManager.labelInsert(Config.app_label001,"APP.LABEL001");
							dbManager.labelInsert(Config.common_cancelby,"COMMON.cancelBy");
							dbManager.labelInsert(Config.work_cause,"WORK.cause");
							dbManager.labelInsert(Config.button_saveclose,"BUTTON.SAVECLOSE");
							dbManager.labelInsert(Config.inspect_notinspected,"INSPECT.notInspected");
							dbManager.labelInsert(Config.work_priority,"WORK.priority");
							dbManager.labelInsert(Config.common_requestby,"COMMON.requestBy");
							dbManager.labelInsert(Config.work_reqstatus,"WORK.reqStatus");
							dbManager.labelInsert(Config.inspect_all,"INSPECT.all");
							dbManager.labelInsert(Config.work_workperiod,"WORK.workPeriod");
							dbManager.labelInsert(Config.work_workmanager,"WORK.workManager");
							dbManager.labelInsert(Config.common_acceptby,"COMMON.acceptBy");
							// The menu titles loaded from APP.LABEL18, APP.LABEL17 and APP.MENU09
							// are stored under APP.MENU10, APP.MENU09 and, further down,
							// APP.MENU12. The restore branches read exactly these names, so their
							// titles match this login.
							dbManager.labelInsert(Config.app_menu10,"APP.MENU10");
							dbManager.labelInsert(Config.app_menu09,"APP.MENU09");
							dbManager.labelInsert(Config.app_menu08,"APP.MENU08");
							dbManager.labelInsert(Config.app_menu07,"APP.MENU07");
							dbManager.labelInsert(Config.app_menu06,"APP.MENU06");
							dbManager.labelInsert(Config.app_menu05,"APP.MENU05");
							dbManager.labelInsert(Config.app_menu04,"APP.MENU04");
							dbManager.labelInsert(Config.button_request,"BUTTON.REQUEST");
							dbManager.labelInsert(Config.app_filter05,"APP.FILTER05");
							dbManager.labelInsert(Config.app_filter04,"APP.FILTER04");
							dbManager.labelInsert(Config.work_dept,"WORK.dept");
							dbManager.labelInsert(Config.app_filter03,"APP.FILTER03");
							dbManager.labelInsert(Config.inspect_checkstatus,"INSPECT.checkStatus");
							dbManager.labelInsert(Config.app_menu03,"APP.MENU03");
							dbManager.labelInsert(Config.app_menu02,"APP.MENU02");
							dbManager.labelInsert(Config.app_menu01,"APP.MENU01");
							dbManager.labelInsert(Config.work_otherexp,"WORK.otherExp");
							dbManager.labelInsert(Config.work_wostatus,"WORK.woStatus");
							dbManager.labelInsert(Config.app_filter02,"APP.FILTER02");
							dbManager.labelInsert(Config.inspect_checkvalue,"INSPECT.checkValue");
							// The backslash-stripped WORK texts are stored already stripped, so
							// the restore branches read them back without calling replace.
							dbManager.labelInsert(Config.work_reqnodesc,"WORK.reqNoDesc");
							dbManager.labelInsert(Config.app_filter01,"APP.FILTER01");
							dbManager.labelInsert(Config.work_notclosed,"WORK.notClosed");
							dbManager.labelInsert(Config.work_parts,"WORK.parts");
							dbManager.labelInsert(Config.common_completeby,"COMMON.completeBy");
							dbManager.labelInsert(Config.work_reqperiod,"WORK.reqPeriod");
							dbManager.labelInsert(Config.inspect_inspected,"INSPECT.inspected");
							dbManager.labelInsert(Config.inspect_checkInfo,"INSPECT.checkInfo");
							dbManager.labelInsert(Config.work_closed,"WORK.closed");
							dbManager.labelInsert(Config.work_mngcomment,"WORK.mngComment");
							dbManager.labelInsert(Config.work_labor,"WORK.labor");
							dbManager.labelInsert(Config.work_worktype,"WORK.workType");
							dbManager.labelInsert(Config.work_reqnotes,"WORK.reqNotes");
							dbManager.labelInsert(Config.equip_equipnodesc,"EQUIP.equipNoDesc");
							dbManager.labelInsert(Config.button_attachimage,"BUTTON.ATTACHIMAGE");
							dbManager.labelInsert(Config.button_attach,"BUTTON.ATTACH");
							dbManager.labelInsert(Config.common_createby,"COMMON.createBy");
							dbManager.labelInsert(Config.apo_msg001,"APO.MSG001");
							dbManager.labelInsert(Config.apo_msg002,"APO.MSG002");
							dbManager.labelInsert(Config.apo_msg006,"APO.MSG006");
							dbManager.labelInsert(Config.apo_msg007,"APO.MSG007");
							dbManager.labelInsert(Config.apo_msg008,"APO.MSG008");
							dbManager.labelInsert(Config.apo_msg009,"APO.MSG009");
							// APP.MSG001 to MSG011 go into the cache with their conversion already
							// applied where this block converted them.
							dbManager.labelInsert(Config.app_msg001,"APP.MSG001");
							dbManager.labelInsert(Config.app_msg002,"APP.MSG002");
							dbManager.labelInsert(Config.app_msg003,"APP.MSG003");
							dbManager.labelInsert(Config.app_msg004,"APP.MSG004");
							dbManager.labelInsert(Config.app_msg005,"APP.MSG005");
							dbManager.labelInsert(Config.app_msg006,"APP.MSG006");
							dbManager.labelInsert(Config.app_msg007,"APP.MSG007");
							dbManager.labelInsert(Config.app_msg008,"APP.MSG008");
							dbManager.labelInsert(Config.app_msg009,"APP.MSG009");
							dbManager.labelInsert(Config.app_msg010,"APP.MSG010");
							dbManager.labelInsert(Config.app_msg011,"APP.MSG011");
							dbManager.labelInsert(Config.work_symptoms,"WORK.symptoms");
							dbManager.labelInsert(Config.work_worknotes,"WORK.workNotes");
							dbManager.labelInsert(Config.work_wonodesc,"WORK.woNoDesc");
							dbManager.labelInsert(Config.work_wono,"WORK.woNo");
							dbManager.labelInsert(Config.work_all,"WORK.all");
							dbManager.labelInsert(Config.work_repair,"WORK.repair");
							dbManager.labelInsert(Config.vendor_vendor,"VENDOR.vendor");
							dbManager.labelInsert(Config.work_resnotes,"WORK.resNotes");
							dbManager.labelInsert(Config.work_stoptime,"WORK.stopTime");
							dbManager.labelInsert(Config.button_accept,"BUTTON.ACCEPT");
							dbManager.labelInsert(Config.button_genwork,"BUTTON.GENWORK");
							dbManager.labelInsert(Config.button_isswo,"BUTTON.ISSWO");
							dbManager.labelInsert(Config.button_reqcomp,"BUTTON.REQCOMP");
							dbManager.labelInsert(Config.work_reqworkmanager,"WORK.reqWorkManager");
							dbManager.labelInsert(Config.work_partremark,"WORK.partRemark");
							dbManager.labelInsert(Config.parts_partgrade,"PARTS.partGrade");
							dbManager.labelInsert(Config.common_lovequip,"COMMON.lovEquip");
							dbManager.labelInsert(Config.parts_unitprice,"PARTS.unitPrice");
							dbManager.labelInsert(Config.parts_parttype,"PARTS.partType");
							dbManager.labelInsert(Config.emp_category,"EMP.category");
							dbManager.labelInsert(Config.parts_qty,"PARTS.qty");
							dbManager.labelInsert(Config.emp_username,"EMP.userName");
							dbManager.labelInsert(Config.equip_equipno,"EQUIP.equipNo");
							dbManager.labelInsert(Config.common_lovuser,"COMMON.lovUser");
							dbManager.labelInsert(Config.emp_userid,"EMP.userId");
							dbManager.labelInsert(Config.emp_unitprice,"EMP.unitPrice");
							dbManager.labelInsert(Config.common_attached,"COMMON.attached");
							dbManager.labelInsert(Config.work_laborcost,"WORK.laborCost");
							dbManager.labelInsert(Config.equip_equipdesc,"EQUIP.equipDesc");
							dbManager.labelInsert(Config.parts_partspec,"PARTS.partSpec");
							dbManager.labelInsert(Config.button_search,"BUTTON.search");
							dbManager.labelInsert(Config.common_cmsg010,"COMMON.CMSG010");
							dbManager.labelInsert(Config.common_cmsg015,"COMMON.CMSG015");
							dbManager.labelInsert(Config.work_laborhour,"WORK.laborHour");
							dbManager.labelInsert(Config.button_wocancel,"BUTTON.WOCANCEL");
							dbManager.labelInsert(Config.button_complete,"BUTTON.COMPLETE");
							dbManager.labelInsert(Config.button_add,"BUTTON.ADD");
							// WORK.MSG008 and MSG007 are cached in converted form, which is why
							// the restore branches read them without conversion.
							dbManager.labelInsert(Config.work_msg008,"WORK.MSG008");
							dbManager.labelInsert(Config.work_msg007,"WORK.MSG007");
							dbManager.labelInsert(Config.common_cmsg001,"COMMON.CMSG001");
							dbManager.labelInsert(Config.common_cmsg005,"COMMON.CMSG005");
							dbManager.labelInsert(Config.common_msg004,"COMMON.MSG004");
							dbManager.labelInsert(Config.common_msg005,"COMMON.MSG005");
							dbManager.labelInsert(Config.common_cmsg009,"COMMON.CMSG009");
							dbManager.labelInsert(Config.common_lovparts,"COMMON.lovParts");
							dbManager.labelInsert(Config.button_download,"BUTTON.DOWNLOAD");
							dbManager.labelInsert(Config.button_upload,"BUTTON.UPLOAD");
							dbManager.labelInsert(Config.app_label005,"APP.LABEL005");
							dbManager.labelInsert(Config.app_label006,"APP.LABEL006");
							dbManager.labelInsert(Config.app_label007,"APP.LABEL007");
							dbManager.labelInsert(Config.app_msg012,"APP.MSG012");
							dbManager.labelInsert(Config.app_label008,"APP.LABEL008");
							dbManager.labelInsert(Config.app_label009,"APP.LABEL009");
							dbManager.labelInsert(Config.app_label010,"APP.LABEL010");
							dbManager.labelInsert(Config.app_label011,"APP.LABEL011");
							dbManager.labelInsert(Config.app_label012,"APP.LABEL012");
							dbManager.labelInsert(Config.app_msg013,"APP.MSG013");
							dbManager.labelInsert(Config.app_msg014,"APP.MSG014");
							dbManager.labelInsert(Config.app_msg015,"APP.MSG015");
							dbManager.labelInsert(Config.app_msg016,"APP.MSG016");
							dbManager.labelInsert(Config.app_msg017,"APP.MSG017");
							dbManager.labelInsert(Config.app_msg018,"APP.MSG018");
							dbManager.labelInsert(Config.app_msg019,"APP.MSG019");
							dbManager.labelInsert(Config.app_msg020,"APP.MSG020");
							dbManager.labelInsert(Config.app_msg021,"APP.MSG021");
							dbManager.labelInsert(Config.app_msg022,"APP.MSG022");
							dbManager.labelInsert(Config.app_msg023,"APP.MSG023");
							dbManager.labelInsert(Config.app_msg026,"APP.MSG026");
							dbManager.labelInsert(Config.app_msg027,"APP.MSG027");
							dbManager.labelInsert(Config.app_msg028,"APP.MSG028");
							dbManager.labelInsert(Config.app_msg029,"APP.MSG029");
							dbManager.labelInsert(Config.app_msg030,"APP.MSG030");
							dbManager.labelInsert(Config.app_msg031,"APP.MSG031");
							// Equipment and parts label texts are cached under the same keys the
							// server used; none of them was converted or stripped above.
							dbManager.labelInsert(Config.equip_parentequip,"EQUIP.parentEquip");
							dbManager.labelInsert(Config.app_label013,"APP.LABEL013");
							dbManager.labelInsert(Config.equip_equiptype,"EQUIP.equipType");
							dbManager.labelInsert(Config.equip_location,"EQUIP.location");
							dbManager.labelInsert(Config.equip_buycost,"EQUIP.buyCost");
							dbManager.labelInsert(Config.equip_manufacdate,"EQUIP.manufacDate");
							dbManager.labelInsert(Config.equip_installdate,"EQUIP.installDate");
							dbManager.labelInsert(Config.equip_tagno,"EQUIP.tagNo");
							dbManager.labelInsert(Config.equip_manufacturer,"EQUIP.manufacturer");
							dbManager.labelInsert(Config.equip_installer,"EQUIP.installer");
							dbManager.labelInsert(Config.equip_modelno,"EQUIP.modelNo");
							dbManager.labelInsert(Config.equip_serialno,"EQUIP.serialNo");
							dbManager.labelInsert(Config.equip_equipspec,"EQUIP.equipSpec");
							dbManager.labelInsert(Config.equip_specseqno,"EQUIP.specSeqNo");
							dbManager.labelInsert(Config.equip_specitem,"EQUIP.specItem");
							dbManager.labelInsert(Config.equip_specvalues,"EQUIP.specValues");
							dbManager.labelInsert(Config.equip_specremarks,"EQUIP.specRemarks");
							dbManager.labelInsert(Config.equip_equipbom,"EQUIP.equipBom");
							dbManager.labelInsert(Config.parts_partno,"PARTS.partNo");
							dbManager.labelInsert(Config.parts_firstissuedate,"PARTS.firstIssueDate");
							dbManager.labelInsert(Config.parts_lastissuedate,"PARTS.lastIssueDate");
							dbManager.labelInsert(Config.parts_usedqty,"PARTS.usedQty");
							dbManager.labelInsert(Config.parts_issuetimes,"PARTS.issueTimes");
							dbManager.labelInsert(Config.parts_consistqty,"PARTS.consistQty");
							dbManager.labelInsert(Config.parts_isactive,"PARTS.isActive");
							dbManager.labelInsert(Config.parts_partnodesc,"PARTS.partNoDesc");
							dbManager.labelInsert(Config.parts_manufacturer,"PARTS.manufacturer");
							dbManager.labelInsert(Config.parts_partloc,"PARTS.partLoc");
							dbManager.labelInsert(Config.parts_uom,"PARTS.uom");
							dbManager.labelInsert(Config.parts_optimalqty,"PARTS.optimalQty");
							dbManager.labelInsert(Config.parts_stockqty,"PARTS.stockQty");
							dbManager.labelInsert(Config.inspect_etc,"INSPECT.etc");
							dbManager.labelInsert(Config.inspect_matrixType,"INSPECT.matrixType");
							dbManager.labelInsert(Config.work_mngdeptno,"WORK.mngDeptNo");
							dbManager.labelInsert(Config.work_reqtype,"WORK.reqType");
							dbManager.labelInsert(Config.inspect_inspdept,"INSPECT.inspDept");
							dbManager.labelInsert(Config.inspect_qrscandate,"INSPECT.qrScanDate");
							dbManager.labelInsert(Config.inspect_checkBy,"INSPECT.checkBy");
							dbManager.labelInsert(Config.common_select,"COMMON.select");
							dbManager.labelInsert(Config.common_msg001,"COMMON.MSG001");
							dbManager.labelInsert(Config.work_msg019,"WORK.MSG019");


							// The index.* values were filled by case 300002, or by an earlier
							// restore, not by this reply. If neither ran in this process, these
							// inserts store whatever the fields held before.
							dbManager.labelInsert(Config.index_login,"index.login");
							dbManager.labelInsert(Config.index_msg005,"index.MSG005");
							dbManager.labelInsert(Config.index_msg008,"index.MSG008");
							dbManager.labelInsert(Config.index_msg004,"index.MSG004");
							dbManager.labelInsert(Config.index_msg003,"index.MSG003");
							dbManager.labelInsert(Config.index_msg022,"index.MSG022");
							dbManager.labelInsert(Config.index_msg024,"index.MSG024");
							dbManager.labelInsert(Config.index_msg025,"index.MSG025");

							// APP.MSG032 to MSG036 and the OK and CLOSE buttons are cached here,
							// after this login has overwritten the values case 300002 set.
							dbManager.labelInsert(Config.app_msg032,"APP.MSG032");
							dbManager.labelInsert(Config.app_msg033,"APP.MSG033");
							dbManager.labelInsert(Config.app_msg034,"APP.MSG034");
							dbManager.labelInsert(Config.app_msg035,"APP.MSG035");
							dbManager.labelInsert(Config.app_msg036,"APP.MSG036");

							dbManager.labelInsert(Config.button_ok,"BUTTON.OK");
							dbManager.labelInsert(Config.button_close,"BUTTON.CLOSE");

							// APP.LABEL14, 17 and 18 appear twice in this group and LABEL14 once
							// more below; each repeat passes the same field.
							dbManager.labelInsert(Config.app_label14,"APP.LABEL14");
							dbManager.labelInsert(Config.app_label15,"APP.LABEL15");
							dbManager.labelInsert(Config.app_label16,"APP.LABEL16");
							dbManager.labelInsert(Config.app_label17,"APP.LABEL17");
							dbManager.labelInsert(Config.app_label18,"APP.LABEL18");
							dbManager.labelInsert(Config.app_msg037,"APP.MSG037");
							dbManager.labelInsert(Config.app_msg038,"APP.MSG038");
							dbManager.labelInsert(Config.app_msg039,"APP.MSG039");
							dbManager.labelInsert(Config.app_label14,"APP.LABEL14");
							dbManager.labelInsert(Config.app_label17,"APP.LABEL17");
							dbManager.labelInsert(Config.apo_target,"APO.target");
							dbManager.labelInsert(Config.app_msg040,"APP.MSG040");
							dbManager.labelInsert(Config.app_label18,"APP.LABEL18");
							dbManager.labelInsert(Config.app_label19,"APP.LABEL19");
							dbManager.labelInsert(Config.app_label20,"APP.LABEL20");
							dbManager.labelInsert(Config.app_label21,"APP.LABEL21");

							// Dashboard texts DA.todayWork and DA.todayCheck are cached next to
							// the converted WORK.notClosed value assigned above.
							dbManager.labelInsert(Config.da_todaywork,"DA.todayWork");
							dbManager.labelInsert(Config.app_label22,"APP.LABEL22");
							dbManager.labelInsert(Config.work_notclosed,"WORK.notClosed");
							dbManager.labelInsert(Config.da_todaycheck,"DA.todayCheck");
							dbManager.labelInsert(Config.app_label23,"APP.LABEL23");
							dbManager.labelInsert(Config.app_label24,"APP.LABEL24");
							dbManager.labelInsert(Config.app_msg041,"APP.MSG041");
							dbManager.labelInsert(Config.app_label25,"APP.LABEL25");
							dbManager.labelInsert(Config.app_label26,"APP.LABEL26");
							dbManager.labelInsert(Config.app_msg042,"APP.MSG042");
							dbManager.labelInsert(Config.app_msg043,"APP.MSG043");
							dbManager.labelInsert(Config.button_saveclose,"BUTTON.SAVECLOSE");
							dbManager.labelInsert(Config.button_reset,"BUTTON.RESET");
							dbManager.labelInsert(Config.app_label27,"APP.LABEL27");
							dbManager.labelInsert(Config.app_label14,"APP.LABEL14");

							dbManager.labelInsert(Config.app_label28,"APP.LABEL28");
							dbManager.labelInsert(Config.app_msg044,"APP.MSG044");
							dbManager.labelInsert(Config.app_msg045,"APP.MSG045");
							dbManager.labelInsert(Config.app_msg046,"APP.MSG046");
							// These button and PATROL inserts use the converted values assigned
							// later in the label block, because all assignments finish before any
							// insert runs.
							dbManager.labelInsert(Config.button_new,"BUTTON.NEW");
							dbManager.labelInsert(Config.button_qrcreate,"BUTTON.QRCREATE");
							dbManager.labelInsert(Config.button_startptr,"BUTTON.STARTPTR");
							dbManager.labelInsert(Config.button_compptr,"BUTTON.COMPPTR");
							dbManager.labelInsert(Config.button_addinsp,"BUTTON.ADDINSP");
							dbManager.labelInsert(Config.button_addqrinsp,"BUTTON.ADDQRINSP");
							dbManager.labelInsert(Config.patrol_today,"PATROL.patrolToday");
							dbManager.labelInsert(Config.patrol_hist,"PATROL.patrolHist");
							dbManager.labelInsert(Config.patrol_etcremark,"PATROL.etcRemark");
							dbManager.labelInsert(Config.patrol_check,"PATROL.patrolCheck");
							// APP.MENU12 holds the title that was read from the server key
							// APP.MENU09. The restore branches read it back as app_menu12,
							// although none of them adds a MenuVO with it.
							dbManager.labelInsert(Config.app_menu12,"APP.MENU12");
							dbManager.labelInsert(Config.app_msg047,"APP.MSG047");
							dbManager.labelInsert(Config.app_label29,"APP.LABEL29");
							dbManager.labelInsert(Config.app_label30,"APP.LABEL30");
							dbManager.labelInsert(Config.equip_doclib,"EQUIP.docLib");
							dbManager.labelInsert(Config.app_msg048,"APP.MSG048");
							dbManager.labelInsert(Config.app_msg049,"APP.MSG049");
							dbManager.labelInsert(Config.app_msg050,"APP.MSG050");
							// WORK.reqType is inserted a second time with the same converted
							// value.
							dbManager.labelInsert(Config.work_reqtype,"WORK.reqType");
							dbManager.labelInsert(Config.app_msg051,"APP.MSG051");
							dbManager.labelInsert(Config.app_msg052,"APP.MSG052");
							dbManager.labelInsert(Config.app_msg053,"APP.MSG053");
							dbManager.labelInsert(Config.app_msg054,"APP.MSG054");
							dbManager.labelInsert(Config.app_msg055,"APP.MSG055");
							dbManager.labelInsert(Config.apo_all,"APO.all");

							dbManager.labelInsert(Config.app_label19,"APP.LABEL19");
							dbManager.labelInsert(Config.button_reqapo,"BUTTON.REQAPO");

							// APP.MSG056 to MSG060 and the WORK image and title labels are cached
							// under their own keys.
							dbManager.labelInsert(Config.app_msg056,"APP.MSG056");
							dbManager.labelInsert(Config.app_msg057,"APP.MSG057");
							dbManager.labelInsert(Config.app_msg058,"APP.MSG058");
							dbManager.labelInsert(Config.app_msg059,"APP.MSG059");
							dbManager.labelInsert(Config.app_msg060,"APP.MSG060");
							dbManager.labelInsert(Config.work_image,"WORK.image");
							dbManager.labelInsert(Config.work_title,"WORK.title");

							dbManager.labelInsert(Config.app_label30,"APP.LABEL30");
							dbManager.labelInsert(Config.apo_appline,"APO.appLine");
							dbManager.labelInsert(Config.app_label31,"APP.LABEL31");

							// Approval texts are cached. APO.target and APO.appLine each appear
							// twice in this section with the same value.
							dbManager.labelInsert(Config.app_msg061,"APP.MSG061");
							dbManager.labelInsert(Config.app_msg062,"APP.MSG062");
							dbManager.labelInsert(Config.app_msg063,"APP.MSG063");
							dbManager.labelInsert(Config.apo_apodft,"APO.APODFT");
							dbManager.labelInsert(Config.apo_target,"APO.target");
							dbManager.labelInsert(Config.apo_appdeny,"APO.appDeny");
							dbManager.labelInsert(Config.app_msg064,"APP.MSG064");
							dbManager.labelInsert(Config.apo_appro,"APO.APPRO");
							dbManager.labelInsert(Config.apo_turndown,"APO.TURNDOWN");
							dbManager.labelInsert(Config.apo_user,"APO.user");
							dbManager.labelInsert(Config.apo_dept,"APO.dept");
							dbManager.labelInsert(Config.apo_appline,"APO.appLine");

							// APP.MSG065 to MSG078 (without MSG077) are cached in converted form.
							dbManager.labelInsert(Config.app_msg065,"APP.MSG065");
							dbManager.labelInsert(Config.app_msg066,"APP.MSG066");
							dbManager.labelInsert(Config.app_msg067,"APP.MSG067");
							dbManager.labelInsert(Config.app_msg068,"APP.MSG068");
							dbManager.labelInsert(Config.app_msg069,"APP.MSG069");
							dbManager.labelInsert(Config.app_msg070,"APP.MSG070");
							dbManager.labelInsert(Config.app_msg071,"APP.MSG071");
							dbManager.labelInsert(Config.app_msg072,"APP.MSG072");
							dbManager.labelInsert(Config.app_msg073,"APP.MSG073");
							dbManager.labelInsert(Config.app_msg074,"APP.MSG074");
							dbManager.labelInsert(Config.app_msg075,"APP.MSG075");
							dbManager.labelInsert(Config.app_msg076,"APP.MSG076");
							dbManager.labelInsert(Config.app_msg078,"APP.MSG078");


							// ENER labels, APP.LABEL32 to 34 and the approval buttons are cached
							// under the same names they were read with.
							dbManager.labelInsert(Config.ener_energy,"ENER.energy");
							dbManager.labelInsert(Config.ener_totalqty,"ENER.totalQty");
							dbManager.labelInsert(Config.ener_replacemeter,"ENER.replaceMeter");
							dbManager.labelInsert(Config.ener_remark,"ENER.remark");
							dbManager.labelInsert(Config.app_label32,"APP.LABEL32");
							dbManager.labelInsert(Config.app_label33,"APP.LABEL33");
							dbManager.labelInsert(Config.app_label34,"APP.LABEL34");

							dbManager.labelInsert(Config.button_delete,"BUTTON.DELETE");
							dbManager.labelInsert(Config.button_appro,"BUTTON.APPRO");
							dbManager.labelInsert(Config.button_turndown,"BUTTON.TURNDOWN");
							dbManager.labelInsert(Config.app_label39,"APP.LABEL39");
							dbManager.labelInsert(Config.apo_note,"APO.note");

							// APP.LABEL35 to 38, the COMMON file labels and APO.REQUEST close the
							// label part of the cache.
							dbManager.labelInsert(Config.app_label35,"APP.LABEL35");
							dbManager.labelInsert(Config.app_label36,"APP.LABEL36");
							dbManager.labelInsert(Config.app_label37,"APP.LABEL37");
							dbManager.labelInsert(Config.common_file,"COMMON.file");
							dbManager.labelInsert(Config.app_label38,"APP.LABEL38");
							dbManager.labelInsert(Config.common_andothers,"COMMON.andOthers");

							dbManager.labelInsert(Config.apo_request,"APO.REQUEST");

							// User profile values are stored in the label table under plain names
							// such as userId and deptNo. The cached-channel and offline branches
							// read them back with labelSelectRow to restore Config.User.
							dbManager.labelInsert(Config.User.deptName, "deptName");
							dbManager.labelInsert(Config.User.companyName, "companyName");
							dbManager.labelInsert(Config.User.companyNo, "companyNo");
							dbManager.labelInsert(Config.User.userName, "userName");
							dbManager.labelInsert(Config.User.userId, "userId");
							dbManager.labelInsert(Config.User.loginId, "loginId");
							dbManager.labelInsert(Config.User.deptNo, "deptNo");
							dbManager.labelInsert(Config.User.reqType, "reqType");
							dbManager.labelInsert(Config.User.isTreeInfo, "isTreeInfo");
							dbManager.labelInsert(Config.User.hideDisuse, "hideDisuse");
							dbManager.labelInsert(Config.User.appApoWork, "appApoWork");
							dbManager.labelInsert(Config.User.appApoInsp, "appApoInsp");

							// Menu grants are stored under APP.MENUxx_GRANT keys, including the
							// fixed "A" for 09 and 10. The restore branches read back only the 01
							// and 02 entries and set the other grants themselves.
							dbManager.labelInsert(Config.User.pushGrant, "APP.MENU01_GRANT");
							dbManager.labelInsert(Config.User.logoutGrant, "APP.MENU02_GRANT");
							dbManager.labelInsert(Config.User.menu03Grant, "APP.MENU03_GRANT");
							dbManager.labelInsert(Config.User.menu04Grant, "APP.MENU04_GRANT");
							dbManager.labelInsert(Config.User.menu05Grant, "APP.MENU05_GRANT");
							dbManager.labelInsert(Config.User.menu06Grant, "APP.MENU06_GRANT");
							dbManager.labelInsert(Config.User.menu07Grant, "APP.MENU07_GRANT");
							dbManager.labelInsert(Config.User.menu08Grant, "APP.MENU08_GRANT");
							dbManager.labelInsert(Config.User.menu09Grant, "APP.MENU09_GRANT");
							dbManager.labelInsert(Config.User.menu10Grant, "APP.MENU10_GRANT");

							// For a normal successful login obj is the reply's top-level authKey
							// and arg1 is 1. This is the only path in this method that takes the
							// key from the server.
							authKey = JSONParser.getJSONString(jsonData, "authKey");
							jsonStr = authKey;
						}
					}
				} else if(Config.internetState == 1 && loginMap.containsKey("fromChannelString") && loginMap.get("fromChannelString").equals("Y")){
					// Online channel login, entered because fromChannelString is "Y". saveLabel
					// "Y" asks the server and refreshes the cache, and "N" rebuilds Config only
					// from the cache. Any other value, or no saveLabel entry, gives arg1 0 and obj
					// "NOT_LOGIN" without any request.
					if(loginMap.containsKey("saveLabel") && loginMap.get("saveLabel").equals("Y")){

						// Same POST as the normal path, sending the whole map including the
						// channel control entries, with the raw reply printed before parsing.
						jsonData = Server.getInstance().webServerConnector(context, url, loginMap, "POST");
						DebugLog.print(jsonData, "", "jsonData");

						if (jsonData == null) {
							jsonMessage.arg1 = 2;
							jsonStr = null;
						} else {
							jsonStr = JSONParser.getJSONString(jsonData, "success");
							// A refusal on this path returns msg as sent. There is no
							// MULTIPLE_LOGIN or is_otp handling and no newline conversion, and
							// arg2 is never set.
							if (jsonStr != null && jsonStr.equals("false")) {
								jsonMessage.arg1 = 0;
								jsonStr = JSONParser.getJSONString(jsonData, "msg");
							} else if (jsonStr != null && jsonStr.equals("true")) {
								// Success repeats the normal path's grant, label, user and cache
								// steps in the same order, with these differences: menuTitle gets
								// eight titles without app_menu12, menu12Grant is not set, no
								// PATROL entry is added, PMI and WORK use the channel layouts, and
								// obj is the caller's authKey.
								jsonMessage.arg1 = 1;
								// Resets the button and menu grant state before the new grants
								// from this reply are assigned, as in the normal path.
								Function.resetButtonGrant();
								Function.resetMenuGrant();
								data = JSONParser.getJSONString(jsonData, "data");
								labels = JSONParser.getJSONString(data, "label");
								newGrant = JSONParser.getJSONString(data, "new-grant");
								buttonGrantStr = JSONParser.getJSONString(newGrant, "button");
								menuGrantStr = JSONParser.getJSONString(newGrant, "menu");
								// Same conversion of new-grant's button and menu parts into
								// Config.buttonGrant and Config.menuGrant as in the normal path;
								// the getMenuGrant checks below run after these assignments.
								Config.buttonGrant = JSONParser.getJSONArrayMap(buttonGrantStr);
								Config.menuGrant = JSONParser.getJSONOArrayList(menuGrantStr);

								AppLog.log("grant", newGrant);
								AppLog.log("buttonGrant", buttonGrantStr);
								AppLog.log("menuGrant", menuGrantStr);

								Function.showLog("data", data);
								// Label loading identical to the normal path. The same server keys
								// map to the same fields, with the same stripping and conversion,
								// so both online branches leave Config and the cache in the same
								// state for the same reply.
								Config.app_label004 = JSONParser.getJSONString(labels,"APP.LABEL004");
								Config.button_new = JSONParser.getJSONString(labels,"BUTTON.NEW");
								Config.button_qrcreate = JSONParser.getJSONString(labels,"BUTTON.QRCREATE");
								Config.button_startptr = JSONParser.getJSONString(labels,"BUTTON.STARTPTR");
								Config.button_compptr = JSONParser.getJSONString(labels,"BUTTON.COMPPTR");
								Config.button_addinsp = JSONParser.getJSONString(labels,"BUTTON.ADDINSP");
								Config.button_addqrinsp = JSONParser.getJSONString(labels,"BUTTON.ADDQRINSP");
								Config.patrol_today = JSONParser.getJSONString(labels,"PATROL.patrolToday");
								Config.patrol_hist = JSONParser.getJSONString(labels,"PATROL.patrolHist");
								Config.patrol_etcremark = JSONParser.getJSONString(labels,"PATROL.etcRemark");
								Config.patrol_check = JSONParser.getJSONString(labels,"PATROL.patrolCheck");
								Config.app_label003 = JSONParser.getJSONString(labels,"APP.LABEL003");
								Config.app_label002 = JSONParser.getJSONString(labels,"APP.LABEL002");
								Config.app_label001 = JSONParser.getJSONString(labels,"APP.LABEL001");
								Config.common_cancelby = JSONParser.getJSONString(labels,"COMMON.cancelBy");
								Config.work_cause = JSONParser.getJSONString(labels,"WORK.cause");
								Config.button_saveclose = JSONParser.getJSONString(labels,"BUTTON.SAVECLOSE");
								Config.inspect_notinspected = JSONParser.getJSONString(labels,"INSPECT.notInspected");
								Config.work_priority = JSONParser.getJSONString(labels,"WORK.priority");
								Config.common_requestby = JSONParser.getJSONString(labels,"COMMON.requestBy");
								Config.work_reqstatus = JSONParser.getJSONString(labels,"WORK.reqStatus");
								Config.inspect_all = JSONParser.getJSONString(labels,"INSPECT.all");
								Config.work_workperiod = JSONParser.getJSONString(labels,"WORK.workPeriod");
								Config.work_workmanager = JSONParser.getJSONString(labels,"WORK.workManager");
								Config.common_acceptby = JSONParser.getJSONString(labels,"COMMON.acceptBy");
								// Same menu-title mapping as the normal path: app_menu12 from
								// APP.MENU09, app_menu10 from APP.LABEL18 and app_menu09 from
								// APP.LABEL17. app_menu12 is loaded and cached here even though
								// this path does not add it to menuTitle.
								Config.app_menu12 = JSONParser.getJSONString(labels,"APP.MENU09");
								Config.app_menu10 = JSONParser.getJSONString(labels,"APP.LABEL18");
								Config.app_menu09 = JSONParser.getJSONString(labels,"APP.LABEL17");
								Config.app_menu08 = JSONParser.getJSONString(labels,"APP.MENU08");
								Config.app_menu07 = JSONParser.getJSONString(labels,"APP.MENU07");
								Config.app_menu06 = JSONParser.getJSONString(labels,"APP.MENU06");
								Config.app_menu05 = JSONParser.getJSONString(labels,"APP.MENU05");
								Config.app_menu04 = JSONParser.getJSONString(labels,"APP.MENU04");
								Config.button_request = JSONParser.getJSONString(labels,"BUTTON.REQUEST");
								Config.app_filter05 = JSONParser.getJSONString(labels,"APP.FILTER05");
								Config.app_filter04 = JSONParser.getJSONString(labels,"APP.FILTER04");
								Config.work_dept = JSONParser.getJSONString(labels,"WORK.dept");
								Config.app_filter03 = JSONParser.getJSONString(labels,"APP.FILTER03");
								Config.inspect_checkstatus = JSONParser.getJSONString(labels,"INSPECT.checkStatus");
								Config.app_menu03 = JSONParser.getJSONString(labels,"APP.MENU03");
								Config.app_menu02 = JSONParser.getJSONString(labels,"APP.MENU02");
								Config.app_menu01 = JSONParser.getJSONString(labels,"APP.MENU01");
								Config.work_otherexp = JSONParser.getJSONString(labels,"WORK.otherExp");
								Config.work_wostatus = JSONParser.getJSONString(labels,"WORK.woStatus");
								Config.app_filter02 = JSONParser.getJSONString(labels,"APP.FILTER02");
								Config.inspect_checkvalue = JSONParser.getJSONString(labels,"INSPECT.checkValue");
								// Backslash stripping on the same WORK and EQUIP description
								// labels as the normal path.
								Config.work_reqnodesc = JSONParser.getJSONString(labels,"WORK.reqNoDesc").replace("\\", "");
								Config.app_filter01 = JSONParser.getJSONString(labels,"APP.FILTER01");
								Config.work_notclosed = JSONParser.getJSONString(labels,"WORK.notClosed");
								Config.work_parts = JSONParser.getJSONString(labels,"WORK.parts");
								Config.common_completeby = JSONParser.getJSONString(labels,"COMMON.completeBy");
								Config.work_reqperiod = JSONParser.getJSONString(labels,"WORK.reqPeriod");
								Config.inspect_inspected = JSONParser.getJSONString(labels,"INSPECT.inspected");
								Config.inspect_checkInfo = JSONParser.getJSONString(labels,"INSPECT.checkInfo");
								Config.work_closed = JSONParser.getJSONString(labels,"WORK.closed").replace("\\", "");
								Config.work_mngcomment = JSONParser.getJSONString(labels,"WORK.mngComment");
								Config.work_labor = JSONParser.getJSONString(labels,"WORK.labor");
								Config.work_worktype = JSONParser.getJSONString(labels,"WORK.workType");
								Config.work_reqnotes = JSONParser.getJSONString(labels,"WORK.reqNotes");
								Config.equip_equipnodesc = JSONParser.getJSONString(labels,"EQUIP.equipNoDesc").replace("\\", "");
								Config.button_attachimage = JSONParser.getJSONString(labels,"BUTTON.ATTACHIMAGE");
								Config.button_attach = JSONParser.getJSONString(labels,"BUTTON.ATTACH");
								Config.common_createby = JSONParser.getJSONString(labels,"COMMON.createBy");
								Config.apo_msg001 = JSONParser.getJSONString(labels,"APO.MSG001");
								Config.apo_msg002 = JSONParser.getJSONString(labels,"APO.MSG002");
								Config.apo_msg006 = JSONParser.getJSONString(labels,"APO.MSG006");
								Config.apo_msg007 = JSONParser.getJSONString(labels,"APO.MSG007");
								Config.apo_msg008 = JSONParser.getJSONString(labels,"APO.MSG008");
								Config.apo_msg009 = JSONParser.getJSONString(labels,"APO.MSG009");
								Config.app_msg001 = JSONParser.getJSONString(labels,"APP.MSG001");
								Config.app_msg002 = JSONParser.getJSONString(labels,"APP.MSG002");
								Config.app_msg003 = JSONParser.getJSONString(labels,"APP.MSG003");
								Config.app_msg004 = JSONParser.getJSONString(labels,"APP.MSG004");
								Config.app_msg005 = JSONParser.getJSONString(labels,"APP.MSG005");
								Config.app_msg006 = JSONParser.getJSONString(labels,"APP.MSG006");
								// Newline conversion begins for the APP.MSG texts, as in the
								// normal path.
								Config.app_msg007 = JSONParser.getJSONString(labels,"APP.MSG007").replace("\\n", "\n");
								Config.app_msg008 = JSONParser.getJSONString(labels, "APP.MSG008").replace("\\n", "\n");
								Config.app_msg009 = JSONParser.getJSONString(labels, "APP.MSG009").replace("\\n", "\n");
								Config.app_msg010 = JSONParser.getJSONString(labels, "APP.MSG010").replace("\\n", "\n");
								Config.app_msg011 = JSONParser.getJSONString(labels, "APP.MSG011").replace("\\n", "\n");
								Config.work_symptoms = JSONParser.getJSONString(labels, "WORK.symptoms");
								Config.work_worknotes = JSONParser.getJSONString(labels, "WORK.workNotes");
								Config.work_wonodesc = JSONParser.getJSONString(labels, "WORK.woNoDesc").replace("\\", "");
								Config.work_wono = JSONParser.getJSONString(labels, "WORK.woNo").replace("\\", "");
								Config.work_all = JSONParser.getJSONString(labels, "WORK.all");
								Config.work_repair = JSONParser.getJSONString(labels, "WORK.repair");
								Config.vendor_vendor = JSONParser.getJSONString(labels, "VENDOR.vendor");
								Config.work_resnotes = JSONParser.getJSONString(labels, "WORK.resNotes");
								Config.work_stoptime = JSONParser.getJSONString(labels, "WORK.stopTime");
								Config.button_accept = JSONParser.getJSONString(labels, "BUTTON.ACCEPT");
								Config.button_genwork = JSONParser.getJSONString(labels, "BUTTON.GENWORK");
								Config.button_isswo = JSONParser.getJSONString(labels, "BUTTON.ISSWO");
								Config.button_reqcomp = JSONParser.getJSONString(labels, "BUTTON.REQCOMP");
								Config.work_reqworkmanager = JSONParser.getJSONString(labels, "WORK.reqWorkManager");
								Config.work_partremark = JSONParser.getJSONString(labels, "WORK.partRemark");
								Config.parts_partgrade = JSONParser.getJSONString(labels, "PARTS.partGrade");
								Config.common_lovequip = JSONParser.getJSONString(labels, "COMMON.lovEquip");
								Config.parts_unitprice = JSONParser.getJSONString(labels, "PARTS.unitPrice");
								Config.parts_parttype = JSONParser.getJSONString(labels, "PARTS.partType");
								Config.emp_category = JSONParser.getJSONString(labels, "EMP.category");
								Config.parts_qty = JSONParser.getJSONString(labels, "PARTS.qty");
								Config.emp_username = JSONParser.getJSONString(labels, "EMP.userName");
								Config.equip_equipno = JSONParser.getJSONString(labels, "EQUIP.equipNo");
								Config.common_lovuser = JSONParser.getJSONString(labels, "COMMON.lovUser");
								Config.emp_userid = JSONParser.getJSONString(labels, "EMP.userId");
								Config.emp_unitprice = JSONParser.getJSONString(labels, "EMP.unitPrice");
								Config.common_attached = JSONParser.getJSONString(labels, "COMMON.attached");
								Config.work_laborcost = JSONParser.getJSONString(labels, "WORK.laborCost");
								Config.equip_equipdesc = JSONParser.getJSONString(labels, "EQUIP.equipDesc");
								Config.parts_partspec = JSONParser.getJSONString(labels, "PARTS.partSpec");
								Config.button_search = JSONParser.getJSONString(labels, "BUTTON.search");
								Config.common_cmsg010 = JSONParser.getJSONString(labels, "COMMON.CMSG010");
								Config.common_cmsg015 = JSONParser.getJSONString(labels, "COMMON.CMSG015");
								Config.work_laborhour = JSONParser.getJSONString(labels, "WORK.laborHour");
								Config.button_wocancel = JSONParser.getJSONString(labels, "BUTTON.WOCANCEL");
								Config.button_complete = JSONParser.getJSONString(labels, "BUTTON.COMPLETE");
								Config.button_add = JSONParser.getJSONString(labels, "BUTTON.ADD");
								Config.work_msg008 = JSONParser.getJSONString(labels, "WORK.MSG008").replace("\\n", "\n");
								Config.work_msg007 = JSONParser.getJSONString(labels, "WORK.MSG007").replace("\\n", "\n");
								Config.common_cmsg001 = JSONParser.getJSONString(labels, "COMMON.CMSG001");
								Config.common_cmsg005 = JSONParser.getJSONString(labels, "COMMON.CMSG005");
								Config.common_msg004 = JSONParser.getJSONString(labels, "COMMON.MSG004");
								Config.common_msg005 = JSONParser.getJSONString(labels, "COMMON.MSG005");
								Config.common_cmsg009 = JSONParser.getJSONString(labels, "COMMON.CMSG009");
								Config.common_lovparts = JSONParser.getJSONString(labels, "COMMON.lovParts");
								Config.button_download = JSONParser.getJSONString(labels, "BUTTON.DOWNLOAD");
								Config.button_upload = JSONParser.getJSONString(labels, "BUTTON.UPLOAD");
								Config.app_label005 = JSONParser.getJSONString(labels,"APP.LABEL005");
								Config.app_label006 = JSONParser.getJSONString(labels,"APP.LABEL006");
								Config.app_label007 = JSONParser.getJSONString(labels,"APP.LABEL007");
								Config.app_msg012 = JSONParser.getJSONString(labels,"APP.MSG012");
								Config.app_label008 = JSONParser.getJSONString(labels,"APP.LABEL008");
								Config.app_label009 = JSONParser.getJSONString(labels,"APP.LABEL009");
								Config.app_label010 = JSONParser.getJSONString(labels,"APP.LABEL010");
								Config.app_label011 = JSONParser.getJSONString(labels,"APP.LABEL011");
								Config.app_label012 = JSONParser.getJSONString(labels,"APP.LABEL012");
								Config.app_msg013 = JSONParser.getJSONString(labels,"APP.MSG013").replace("\\n", "\n");
								Config.app_msg014 = JSONParser.getJSONString(labels,"APP.MSG014").replace("\\n", "\n");
								Config.app_msg015 = JSONParser.getJSONString(labels,"APP.MSG015").replace("\\n", "\n");
								Config.app_msg016 = JSONParser.getJSONString(labels,"APP.MSG016").replace("\\n", "\n");
								Config.app_msg017 = JSONParser.getJSONString(labels,"APP.MSG017").replace("\\n", "\n");
								Config.app_msg018 = JSONParser.getJSONString(labels,"APP.MSG018").replace("\\n", "\n");
								Config.app_msg019 = JSONParser.getJSONString(labels,"APP.MSG019").replace("\\n", "\n");
								Config.app_msg020 = JSONParser.getJSONString(labels,"APP.MSG020").replace("\\n", "\n");
								Config.app_msg021 = JSONParser.getJSONString(labels,"APP.MSG021").replace("\\n", "\n");
								Config.app_msg022 = JSONParser.getJSONString(labels,"APP.MSG022").replace("\\n", "\n");
								Config.app_msg023 = JSONParser.getJSONString(labels,"APP.MSG023").replace("\\n", "\n");
								Config.app_msg026 = JSONParser.getJSONString(labels,"APP.MSG026").replace("\\n", "\n");
								Config.app_msg027 = JSONParser.getJSONString(labels,"APP.MSG027").replace("\\n", "\n");
								Config.app_msg028 = JSONParser.getJSONString(labels,"APP.MSG028").replace("\\n", "\n");
								Config.app_msg029 = JSONParser.getJSONString(labels,"APP.MSG029").replace("\\n", "\n");
								Config.app_msg030 = JSONParser.getJSONString(labels,"APP.MSG030").replace("\\n", "\n");
								Config.app_msg031 = JSONParser.getJSONString(labels,"APP.MSG031").replace("\\n", "\n");
								Config.equip_parentequip = JSONParser.getJSONString(labels,"EQUIP.parentEquip");
								Config.app_label013 = JSONParser.getJSONString(labels,"APP.LABEL013");
								Config.equip_equiptype = JSONParser.getJSONString(labels,"EQUIP.equipType");
								Config.equip_location = JSONParser.getJSONString(labels,"EQUIP.location");
								Config.equip_buycost = JSONParser.getJSONString(labels,"EQUIP.buyCost");
								Config.equip_manufacdate = JSONParser.getJSONString(labels,"EQUIP.manufacDate");
								Config.equip_installdate = JSONParser.getJSONString(labels,"EQUIP.installDate");
								Config.equip_tagno = JSONParser.getJSONString(labels,"EQUIP.tagNo");
								Config.equip_manufacturer = JSONParser.getJSONString(labels,"EQUIP.manufacturer");
								Config.equip_installer = JSONParser.getJSONString(labels,"EQUIP.installer");
								Config.equip_modelno = JSONParser.getJSONString(labels,"EQUIP.modelNo");
								Config.equip_serialno = JSONParser.getJSONString(labels,"EQUIP.serialNo");
								Config.equip_equipspec = JSONParser.getJSONString(labels,"EQUIP.equipSpec");
								Config.equip_specseqno = JSONParser.getJSONString(labels,"EQUIP.specSeqNo");
								Config.equip_specitem = JSONParser.getJSONString(labels,"EQUIP.specItem");
								Config.equip_specvalues = JSONParser.getJSONString(labels,"EQUIP.specValues");
								Config.equip_specremarks = JSONParser.getJSONString(labels,"EQUIP.specRemarks");
								Config.equip_equipbom = JSONParser.getJSONString(labels,"EQUIP.equipBom");
								Config.parts_partno = JSONParser.getJSONString(labels,"PARTS.partNo");
								Config.parts_firstissuedate = JSONParser.getJSONString(labels,"PARTS.firstIssueDate");
								Config.parts_lastissuedate = JSONParser.getJSONString(labels,"PARTS.lastIssueDate");
								Config.parts_usedqty = JSONParser.getJSONString(labels,"PARTS.usedQty");
								Config.parts_issuetimes = JSONParser.getJSONString(labels,"PARTS.issueTimes");
								Config.parts_consistqty = JSONParser.getJSONString(labels,"PARTS.consistQty");
								Config.parts_isactive = JSONParser.getJSONString(labels,"PARTS.isActive");
								Config.parts_partnodesc = JSONParser.getJSONString(labels,"PARTS.partNoDesc");
								Config.parts_manufacturer = JSONParser.getJSONString(labels,"PARTS.manufacturer");
								Config.parts_partloc = JSONParser.getJSONString(labels,"PARTS.partLoc");
								Config.parts_uom = JSONParser.getJSONString(labels,"PARTS.uom");
								Config.parts_optimalqty = JSONParser.getJSONString(labels,"PARTS.optimalQty");
								Config.parts_stockqty = JSONParser.getJSONString(labels,"PARTS.stockQty");
								Config.inspect_etc = JSONParser.getJSONString(labels,"INSPECT.etc");
								Config.inspect_matrixType = JSONParser.getJSONString(labels,"INSPECT.matrixType");
								Config.work_mngdeptno = JSONParser.getJSONString(labels,"WORK.mngDeptNo");
								Config.work_reqtype = JSONParser.getJSONString(labels,"WORK.reqType");
								Config.inspect_inspdept = JSONParser.getJSONString(labels,"INSPECT.inspDept");
								Config.inspect_qrscandate = JSONParser.getJSONString(labels,"INSPECT.qrScanDate");
								Config.inspect_checkBy = JSONParser.getJSONString(labels,"INSPECT.checkBy");
								Config.common_select = JSONParser.getJSONString(labels,"COMMON.select");
								Config.common_msg001 = JSONParser.getJSONString(labels,"COMMON.MSG001");
								Config.work_msg019 = JSONParser.getJSONString(labels,"WORK.MSG019").replace("\\n", "\n");

								Config.app_msg032 = JSONParser.getJSONString(labels,"APP.MSG032").replace("\\n", "\n");
								Config.app_msg033 = JSONParser.getJSONString(labels,"APP.MSG033").replace("\\n", "\n");
								Config.app_msg034 = JSONParser.getJSONString(labels,"APP.MSG034").replace("\\n", "\n");
								Config.app_msg035 = JSONParser.getJSONString(labels,"APP.MSG035").replace("\\n", "\n");
								Config.app_msg036 = JSONParser.getJSONString(labels,"APP.MSG036").replace("\\n", "\n");

								// Overwrites the OK and CLOSE buttons set by case 300002, as the
								// normal path does.
								Config.button_ok = JSONParser.getJSONString(labels,"BUTTON.OK").replace("\\n", "\n");
								Config.button_close = JSONParser.getJSONString(labels,"BUTTON.CLOSE").replace("\\n", "\n");

								Config.app_label14 = JSONParser.getJSONString(labels,"APP.LABEL14").replace("\\n", "\n");
								Config.app_label15 = JSONParser.getJSONString(labels,"APP.LABEL15").replace("\\n", "\n");
								Config.app_label16 = JSONParser.getJSONString(labels,"APP.LABEL16").replace("\\n", "\n");
								Config.app_label17 = JSONParser.getJSONString(labels,"APP.LABEL17").replace("\\n", "\n");
								Config.app_label18 = JSONParser.getJSONString(labels,"APP.LABEL18").replace("\\n", "\n");
								Config.app_msg037 = JSONParser.getJSONString(labels,"APP.MSG037").replace("\\n", "\n");
								Config.app_msg038 = JSONParser.getJSONString(labels,"APP.MSG038").replace("\\n", "\n");
								Config.app_msg039 = JSONParser.getJSONString(labels,"APP.MSG039").replace("\\n", "\n");
								Config.app_label14 = JSONParser.getJSONString(labels,"APP.LABEL14").replace("\\n", "\n");
								Config.app_label17 = JSONParser.getJSONString(labels,"APP.LABEL17").replace("\\n", "\n");
								Config.apo_target = JSONParser.getJSONString(labels,"APO.target").replace("\\n", "\n");
								Config.app_msg040 = JSONParser.getJSONString(labels,"APP.MSG040").replace("\\n", "\n");
								Config.app_label18 = JSONParser.getJSONString(labels,"APP.LABEL18").replace("\\n", "\n");
								Config.app_label19 = JSONParser.getJSONString(labels,"APP.LABEL19").replace("\\n", "\n");
								Config.app_label20 = JSONParser.getJSONString(labels,"APP.LABEL20").replace("\\n", "\n");
								Config.app_label21 = JSONParser.getJSONString(labels,"APP.LABEL21").replace("\\n", "\n");
								Config.da_todaywork = JSONParser.getJSONString(labels,"DA.todayWork").replace("\\n", "\n");
								Config.app_label22 = JSONParser.getJSONString(labels,"APP.LABEL22").replace("\\n", "\n");
								// The converted WORK.notClosed replaces the unconverted value read
								// earlier in this block and is the one cached below.
								Config.work_notclosed = JSONParser.getJSONString(labels,"WORK.notClosed").replace("\\n", "\n");
								Config.da_todaycheck = JSONParser.getJSONString(labels,"DA.todayCheck").replace("\\n", "\n");
								Config.app_label23 = JSONParser.getJSONString(labels,"APP.LABEL23").replace("\\n", "\n");
								Config.app_label24 = JSONParser.getJSONString(labels,"APP.LABEL24").replace("\\n", "\n");
								Config.app_msg041 = JSONParser.getJSONString(labels,"APP.MSG041").replace("\\n", "\n");
								Config.app_label25 = JSONParser.getJSONString(labels,"APP.LABEL25").replace("\\n", "\n");
								Config.app_label26 = JSONParser.getJSONString(labels,"APP.LABEL26").replace("\\n", "\n");
								Config.app_msg042 = JSONParser.getJSONString(labels,"APP.MSG042").replace("\\n", "\n");
								Config.app_msg043 = JSONParser.getJSONString(labels,"APP.MSG043").replace("\\n", "\n");
								Config.button_saveclose = JSONParser.getJSONString(labels,"BUTTON.SAVECLOSE").replace("\\n", "\n");
								Config.button_reset = JSONParser.getJSONString(labels,"BUTTON.RESET").replace("\\n", "\n");
								Config.app_label27 = JSONParser.getJSONString(labels,"APP.LABEL27").replace("\\n", "\n");
								Config.app_label14 = JSONParser.getJSONString(labels,"APP.LABEL14").replace("\\n", "\n");
								Config.app_label28 = JSONParser.getJSONString(labels,"APP.LABEL28").replace("\\n", "\n");
								Config.app_msg044= JSONParser.getJSONString(labels,"APP.MSG044").replace("\\n", "\n");
								Config.app_msg045= JSONParser.getJSONString(labels,"APP.MSG045").replace("\\n", "\n");
								Config.app_msg046= JSONParser.getJSONString(labels,"APP.MSG046").replace("\\n", "\n");
								// The converted BUTTON and PATROL values replace those read at the
								// top of this block, exactly as in the normal path.
								Config.button_new = JSONParser.getJSONString(labels, "BUTTON.NEW").replace("\\n", "\n");
								Config.button_qrcreate = JSONParser.getJSONString(labels, "BUTTON.QRCREATE").replace("\\n", "\n");
								Config.button_startptr = JSONParser.getJSONString(labels, "BUTTON.STARTPTR").replace("\\n", "\n");
								Config.button_compptr = JSONParser.getJSONString(labels, "BUTTON.COMPPTR").replace("\\n", "\n");
								Config.button_addinsp = JSONParser.getJSONString(labels, "BUTTON.ADDINSP").replace("\\n", "\n");
								Config.button_addqrinsp = JSONParser.getJSONString(labels, "BUTTON.ADDQRINSP").replace("\\n", "\n");
								Config.patrol_today = JSONParser.getJSONString(labels, "PATROL.patrolToday").replace("\\n", "\n");
								Config.patrol_hist = JSONParser.getJSONString(labels, "PATROL.patrolHist").replace("\\n", "\n");
								Config.patrol_etcremark = JSONParser.getJSONString(labels, "PATROL.etcRemark").replace("\\n", "\n");
								Config.patrol_check = JSONParser.getJSONString(labels, "PATROL.patrolCheck").replace("\\n", "\n");
								Config.app_msg047= JSONParser.getJSONString(labels,"APP.MSG047").replace("\\n", "\n");
								Config.app_label29 = JSONParser.getJSONString(labels,"APP.LABEL29").replace("\\n", "\n");
								Config.app_label30 = JSONParser.getJSONString(labels,"APP.LABEL30").replace("\\n", "\n");
								Config.equip_doclib = JSONParser.getJSONString(labels,"EQUIP.docLib").replace("\\n", "\n");
								Config.app_msg048= JSONParser.getJSONString(labels,"APP.MSG048").replace("\\n", "\n");
								Config.app_msg049= JSONParser.getJSONString(labels,"APP.MSG049").replace("\\n", "\n");
								Config.app_msg050= JSONParser.getJSONString(labels,"APP.MSG050").replace("\\n", "\n");
								Config.work_reqtype = JSONParser.getJSONString(labels, "WORK.reqType").replace("\\n", "\n");
								Config.app_msg051 = JSONParser.getJSONString(labels, "APP.MSG051").replace("\\n", "\n");
								Config.app_msg052 = JSONParser.getJSONString(labels, "APP.MSG052").replace("\\n", "\n");
								Config.app_msg053 = JSONParser.getJSONString(labels, "APP.MSG053").replace("\\n", "\n");
								Config.app_msg054 = JSONParser.getJSONString(labels, "APP.MSG054").replace("\\n", "\n");
								Config.app_msg055 = JSONParser.getJSONString(labels, "APP.MSG055").replace("\\n", "\n");
								Config.apo_all = JSONParser.getJSONString(labels, "APO.all").replace("\\n", "\n");
								Config.app_label19 = JSONParser.getJSONString(labels, "APP.LABEL19").replace("\\n", "\n");
								Config.button_reqapo = JSONParser.getJSONString(labels, "BUTTON.REQAPO").replace("\\n", "\n");

								Config.app_msg056 = JSONParser.getJSONString(labels, "APP.MSG056").replace("\\n", "\n");
								Config.app_msg057 = JSONParser.getJSONString(labels, "APP.MSG057").replace("\\n", "\n");
								Config.app_msg058 = JSONParser.getJSONString(labels, "APP.MSG058").replace("\\n", "\n");
								Config.app_msg059 = JSONParser.getJSONString(labels, "APP.MSG059").replace("\\n", "\n");
								Config.app_msg060 = JSONParser.getJSONString(labels, "APP.MSG060").replace("\\n", "\n");
								Config.work_image = JSONParser.getJSONString(labels,"WORK.image").replace("\\n", "\n");
								Config.work_title = JSONParser.getJSONString(labels,"WORK.title").replace("\\n", "\n");
								Config.app_label30 = JSONParser.getJSONString(labels,"APP.LABEL30").replace("\\n", "\n");
								Config.apo_appline = JSONParser.getJSONString(labels,"APO.appLine").replace("\\n", "\n");
								Config.app_label31 = JSONParser.getJSONString(labels,"APP.LABEL31").replace("\\n", "\n");

								Config.app_msg061 = JSONParser.getJSONString(labels, "APP.MSG061").replace("\\n", "\n");
								Config.app_msg062 = JSONParser.getJSONString(labels, "APP.MSG062").replace("\\n", "\n");
								Config.app_msg063 = JSONParser.getJSONString(labels, "APP.MSG063").replace("\\n", "\n");
								Config.apo_apodft = JSONParser.getJSONString(labels, "APO.APODFT").replace("\\n", "\n");
								Config.apo_target = JSONParser.getJSONString(labels, "APO.target").replace("\\n", "\n");
								Config.apo_appdeny = JSONParser.getJSONString(labels, "APO.appDeny").replace("\\n", "\n");
								Config.app_msg064 = JSONParser.getJSONString(labels, "APP.MSG064").replace("\\n", "\n");
								Config.apo_appro = JSONParser.getJSONString(labels, "APO.APPRO").replace("\\n", "\n");
								Config.apo_turndown = JSONParser.getJSONString(labels, "APO.TURNDOWN").replace("\\n", "\n");
								Config.apo_user = JSONParser.getJSONString(labels, "APO.user").replace("\\n", "\n");
								Config.apo_dept = JSONParser.getJSONString(labels, "APO.dept").replace("\\n", "\n");
								Config.apo_appline = JSONParser.getJSONString(labels, "APO.appLine").replace("\\n", "\n");

								Config.app_msg065 = JSONParser.getJSONString(labels, "APP.MSG065").replace("\\n", "\n");
								Config.app_msg066 = JSONParser.getJSONString(labels, "APP.MSG066").replace("\\n", "\n");
								Config.app_msg067 = JSONParser.getJSONString(labels, "APP.MSG067").replace("\\n", "\n");
								Config.app_msg068 = JSONParser.getJSONString(labels, "APP.MSG068").replace("\\n", "\n");
								Config.app_msg069 = JSONParser.getJSONString(labels, "APP.MSG069").replace("\\n", "\n");
								Config.app_msg070 = JSONParser.getJSONString(labels, "APP.MSG070").replace("\\n", "\n");
								Config.app_msg071 = JSONParser.getJSONString(labels, "APP.MSG071").replace("\\n", "\n");
								Config.app_msg072 = JSONParser.getJSONString(labels, "APP.MSG072").replace("\\n", "\n");
								Config.app_msg073 = JSONParser.getJSONString(labels, "APP.MSG073").replace("\\n", "\n");
								Config.app_msg074 = JSONParser.getJSONString(labels, "APP.MSG074").replace("\\n", "\n");
								Config.app_msg075 = JSONParser.getJSONString(labels, "APP.MSG075").replace("\\n", "\n");
								Config.app_msg076 = JSONParser.getJSONString(labels, "APP.MSG076").replace("\\n", "\n");
								Config.app_msg078 = JSONParser.getJSONString(labels, "APP.MSG078").replace("\\n", "\n");

								Config.ener_energy = JSONParser.getJSONString(labels, "ENER.energy").replace("\\n", "\n");
								Config.ener_totalqty = JSONParser.getJSONString(labels, "ENER.totalQty").replace("\\n", "\n");
								Config.ener_replacemeter = JSONParser.getJSONString(labels, "ENER.replaceMeter").replace("\\n", "\n");
								Config.ener_remark = JSONParser.getJSONString(labels, "ENER.remark").replace("\\n", "\n");
								Config.app_label32 = JSONParser.getJSONString(labels, "APP.LABEL32").replace("\\n", "\n");
								Config.app_label33 = JSONParser.getJSONString(labels, "APP.LABEL33").replace("\\n", "\n");
								Config.app_label34 = JSONParser.getJSONString(labels, "APP.LABEL34").replace("\\n", "\n");

								Config.button_delete = JSONParser.getJSONString(labels, "BUTTON.DELETE").replace("\\n", "\n");
								Config.button_appro = JSONParser.getJSONString(labels, "BUTTON.APPRO").replace("\\n", "\n");
								Config.button_turndown = JSONParser.getJSONString(labels, "BUTTON.TURNDOWN").replace("\\n", "\n");
								Config.app_label39 = JSONParser.getJSONString(labels, "APP.LABEL39").replace("\\n", "\n");
								Config.apo_note = JSONParser.getJSONString(labels, "APO.note").replace("\\n", "\n");

								Config.app_label35 = JSONParser.getJSONString(labels, "APP.LABEL35").replace("\\n", "\n");
								Config.app_label36 = JSONParser.getJSONString(labels, "APP.LABEL36").replace("\\n", "\n");
								Config.app_label37 = JSONParser.getJSONString(labels, "APP.LABEL37").replace("\\n", "\n");
								Config.common_file = JSONParser.getJSONString(labels, "COMMON.file").replace("\\n", "\n");
								Config.app_label38 = JSONParser.getJSONString(labels, "APP.LABEL38").replace("\\n", "\n");
								Config.common_andothers = JSONParser.getJSONString(labels, "COMMON.andOthers").replace("\\n", "\n");

								Config.apo_request = JSONParser.getJSONString(labels, "APO.REQUEST").replace("\\n", "\n");

								// User profile fields from data, as in the normal path; this
								// branch does not log them.
								Config.User.deptName = JSONParser.getJSONString(data,"deptName");
								Config.User.companyName = JSONParser.getJSONString(data, "companyName");
								Config.User.companyNo = JSONParser.getJSONString(data, "companyNo");
								Config.User.userName = JSONParser.getJSONString(data, "userName");
								Config.User.userId = JSONParser.getJSONString(data,"userId");
								Config.User.loginId = JSONParser.getJSONString(data,"loginId");
								Config.User.deptNo = JSONParser.getJSONString(data,"deptNo");
								Config.User.reqType = JSONParser.getJSONString(data,"reqType");
								Config.User.isTreeInfo = JSONParser.getJSONString(data, "isTreeInfo");
								Config.User.hideDisuse = JSONParser.getJSONString(data, "hideDisuse");
								Config.User.appApoWork = JSONParser.getJSONString(data,"appApoWork");
								Config.User.appApoInsp = JSONParser.getJSONString(data,"appApoInsp");

								// Per-menu permission codes from data.grant; APP.MENU01 and MENU02
								// become the push and logout grants.
								grant = JSONParser.getJSONString(data,"grant");
								Config.User.pushGrant = JSONParser.getJSONString(grant,"APP.MENU01");
								Config.User.logoutGrant = JSONParser.getJSONString(grant,"APP.MENU02");
								Config.User.menu03Grant = JSONParser.getJSONString(grant,"APP.MENU03");
								Config.User.menu04Grant = JSONParser.getJSONString(grant,"APP.MENU04");
								Config.User.menu05Grant = JSONParser.getJSONString(grant,"APP.MENU05");
								Config.User.menu06Grant = JSONParser.getJSONString(grant,"APP.MENU06");
								Config.User.menu07Grant = JSONParser.getJSONString(grant,"APP.MENU07");
								Config.User.menu08Grant = JSONParser.getJSONString(grant,"APP.MENU08");
								// menu09Grant and menu10Grant are fixed to "A" as on the normal
								// path. menu12Grant is not assigned here, so it keeps whatever an
								// earlier login in this process left.
								Config.User.menu09Grant = "A";
								Config.User.menu10Grant = "A";

								// Clearing before rebuilding keeps the lists from growing across
								// repeated logins.
								Config.menuTitle.clear();
								Config.User.menu.clear();

								// Only eight titles here, menu03 to menu10. app_menu12 is not
								// added, so code that indexes menuTitle sees eight entries after a
								// channel login and nine after a normal one.
								Config.menuTitle.add(Config.app_menu03);
								Config.menuTitle.add(Config.app_menu04);
								Config.menuTitle.add(Config.app_menu05);
								Config.menuTitle.add(Config.app_menu06);
								Config.menuTitle.add(Config.app_menu07);
								Config.menuTitle.add(Config.app_menu08);
								Config.menuTitle.add(Config.app_menu09);
								Config.menuTitle.add(Config.app_menu10);

								// Same grant checks and the same insertion order as the normal
								// path, minus PATROL.
								if (Function.getMenuGrant("EQUIP"))
									Config.User.menu.add(new MenuVO(4, Config.app_menu07, Config.User.menu07Grant,
											R.layout.equip_list, R.drawable.menu06, R.drawable.menu_on_06));
								if (Function.getMenuGrant("WOREQ"))
									Config.User.menu.add(new MenuVO(1, Config.app_menu04, Config.User.menu04Grant,
											R.layout.request_list, R.drawable.menu02, R.drawable.menu_on_02));
								if (Function.getMenuGrant("WOACC"))
									Config.User.menu.add(new MenuVO(2, Config.app_menu05, Config.User.menu05Grant,
											R.layout.accept_list, R.drawable.menu03, R.drawable.menu_on_03));
								// fromChannelString is "Y" on this path, so both checks select
								// channel_check_list and channel_work_list; the else arms are not
								// reached here.
								if (Function.getMenuGrant("PMI")) {
									if (loginMap.containsKey("fromChannelString") && loginMap.get("fromChannelString").equals("Y")) {
										Config.User.menu.add(new MenuVO(0, Config.app_menu03, Config.User.menu03Grant,
												R.layout.channel_check_list, R.drawable.menu01, R.drawable.menu_on_01));
									} else {
										Config.User.menu.add(new MenuVO(0, Config.app_menu03, Config.User.menu03Grant,
												R.layout.check_list, R.drawable.menu01, R.drawable.menu_on_01));
									}
								}
								if (Function.getMenuGrant("WORK")) {
									if (loginMap.containsKey("fromChannelString") && loginMap.get("fromChannelString").equals("Y")) {
										Config.User.menu.add(new MenuVO(3, Config.app_menu06, Config.User.menu06Grant,
												R.layout.channel_work_list, R.drawable.menu04, R.drawable.menu_on_04));
									} else {
										Config.User.menu.add(new MenuVO(3, Config.app_menu06, Config.User.menu06Grant,
												R.layout.work_list, R.drawable.menu04, R.drawable.menu_on_04));
									}
								}
								if (Function.getMenuGrant("PART"))
									Config.User.menu.add(new MenuVO(5, Config.app_menu08, Config.User.menu08Grant,
											R.layout.materials_list, R.drawable.menu07, R.drawable.menu_on_07));
								// APO and ENER follow PART directly, because there is no PATROL
								// entry on this path.
								if (Function.getMenuGrant("APO"))
									Config.User.menu.add(new MenuVO(6, Config.app_menu09, Config.User.menu09Grant,
											R.layout.approval_list, R.drawable.menu08, R.drawable.menu_on_08));
								if (Function.getMenuGrant("ENER"))
									Config.User.menu.add(new MenuVO(7, Config.app_menu10, Config.User.menu10Grant,
											R.layout.energy_list, R.drawable.menu09, R.drawable.menu_on_09));

								// Same case-insensitive APP.MENU99 check as the normal path; the
								// flag is only ever set to true.
								if (JSONParser.getJSONString(grant, "APP.MENU99") != null && !JSONParser.getJSONString(grant, "APP.MENU99").toUpperCase().equals("") && JSONParser.getJSONString(grant, "APP.MENU99").toUpperCase().equals("A")) {
									Config.is_developer = true;
								}

								// menu_count counts the granted entries, at most eight on this
								// path since PATROL is never added.
								Config.menu_count = Config.User.menu.size();

								// appCount from the top level of the reply, as in the normal path.
								Config.app_count = JSONParser.getJSONString(jsonData, "appCount");

								// Wipes the label cache before rewriting it from the Config values
								// assigned above, so the next restore sees this reply's texts.
								dbManager.labelDeleteAll();

								// Same inserts, in the same order and under the same keys, as the
								// normal path.
								dbManager.labelInsert(Config.app_label004,"APP.LABEL004");
								dbManager.labelInsert(Config.button_new,"BUTTON.NEW");
								dbManager.labelInsert(Config.app_label003,"APP.LABEL003");
								dbManager.labelInsert(Config.app_label002,"APP.LABEL002");
								dbManager.labelInsert(Config.app_label001,"APP.LABEL001");
								dbManager.labelInsert(Config.common_cancelby,"COMMON.cancelBy");
								dbManager.labelInsert(Config.work_cause,"WORK.cause");
								dbManager.labelInsert(Config.button_saveclose,"BUTTON.SAVECLOSE");
								dbManager.labelInsert(Config.inspect_notinspected,"INSPECT.notInspected");
								dbManager.labelInsert(Config.work_priority,"WORK.priority");
								dbManager.labelInsert(Config.common_requestby,"COMMON.requestBy");
								dbManager.labelInsert(Config.work_reqstatus,"WORK.reqStatus");
								dbManager.labelInsert(Config.inspect_all,"INSPECT.all");
								dbManager.labelInsert(Config.work_workperiod,"WORK.workPeriod");
								dbManager.labelInsert(Config.work_workmanager,"WORK.workManager");
								dbManager.labelInsert(Config.common_acceptby,"COMMON.acceptBy");
								dbManager.labelInsert(Config.app_menu10,"APP.MENU10");
								dbManager.labelInsert(Config.app_menu09,"APP.MENU09");
								dbManager.labelInsert(Config.app_menu08,"APP.MENU08");
								dbManager.labelInsert(Config.app_menu07,"APP.MENU07");
								dbManager.labelInsert(Config.app_menu06,"APP.MENU06");
								dbManager.labelInsert(Config.app_menu05,"APP.MENU05");
								dbManager.labelInsert(Config.app_menu04,"APP.MENU04");
								dbManager.labelInsert(Config.button_request,"BUTTON.REQUEST");
								dbManager.labelInsert(Config.app_filter05,"APP.FILTER05");
								dbManager.labelInsert(Config.app_filter04,"APP.FILTER04");
								dbManager.labelInsert(Config.work_dept,"WORK.dept");
								dbManager.labelInsert(Config.app_filter03,"APP.FILTER03");
								dbManager.labelInsert(Config.inspect_checkstatus,"INSPECT.checkStatus");
								dbManager.labelInsert(Config.app_menu03,"APP.MENU03");
								dbManager.labelInsert(Config.app_menu02,"APP.MENU02");
								dbManager.labelInsert(Config.app_menu01,"APP.MENU01");
								dbManager.labelInsert(Config.work_otherexp,"WORK.otherExp");
								dbManager.labelInsert(Config.work_wostatus,"WORK.woStatus");
								dbManager.labelInsert(Config.app_filter02,"APP.FILTER02");
								dbManager.labelInsert(Config.inspect_checkvalue,"INSPECT.checkValue");
								dbManager.labelInsert(Config.work_reqnodesc,"WORK.reqNoDesc");
								dbManager.labelInsert(Config.app_filter01,"APP.FILTER01");
								dbManager.labelInsert(Config.work_notclosed,"WORK.notClosed");
								dbManager.labelInsert(Config.work_parts,"WORK.parts");
								dbManager.labelInsert(Config.common_completeby,"COMMON.completeBy");
								dbManager.labelInsert(Config.work_reqperiod,"WORK.reqPeriod");
								dbManager.labelInsert(Config.inspect_inspected,"INSPECT.inspected");
								dbManager.labelInsert(Config.inspect_checkInfo,"INSPECT.checkInfo");
								dbManager.labelInsert(Config.work_closed,"WORK.closed");
								dbManager.labelInsert(Config.work_mngcomment,"WORK.mngComment");
								dbManager.labelInsert(Config.work_labor,"WORK.labor");
								dbManager.labelInsert(Config.work_worktype,"WORK.workType");
								dbManager.labelInsert(Config.work_reqnotes,"WORK.reqNotes");
								dbManager.labelInsert(Config.equip_equipnodesc,"EQUIP.equipNoDesc");
								dbManager.labelInsert(Config.button_attachimage,"BUTTON.ATTACHIMAGE");
								dbManager.labelInsert(Config.button_attach,"BUTTON.ATTACH");
								dbManager.labelInsert(Config.common_createby,"COMMON.createBy");
								dbManager.labelInsert(Config.apo_msg001,"APO.MSG001");
								dbManager.labelInsert(Config.apo_msg002,"APO.MSG002");
								dbManager.labelInsert(Config.apo_msg006,"APO.MSG006");
								dbManager.labelInsert(Config.apo_msg007,"APO.MSG007");
								dbManager.labelInsert(Config.apo_msg008,"APO.MSG008");
								dbManager.labelInsert(Config.apo_msg009,"APO.MSG009");
								dbManager.labelInsert(Config.app_msg001,"APP.MSG001");
								dbManager.labelInsert(Config.app_msg002,"APP.MSG002");
								dbManager.labelInsert(Config.app_msg003,"APP.MSG003");
								dbManager.labelInsert(Config.app_msg004,"APP.MSG004");
								dbManager.labelInsert(Config.app_msg005,"APP.MSG005");
								dbManager.labelInsert(Config.app_msg006,"APP.MSG006");
								dbManager.labelInsert(Config.app_msg007,"APP.MSG007");
								dbManager.labelInsert(Config.app_msg008,"APP.MSG008");
								dbManager.labelInsert(Config.app_msg009,"APP.MSG009");
								dbManager.labelInsert(Config.app_msg010,"APP.MSG010");
								dbManager.labelInsert(Config.app_msg011,"APP.MSG011");
								dbManager.labelInsert(Config.work_symptoms,"WORK.symptoms");
								dbManager.labelInsert(Config.work_worknotes,"WORK.workNotes");
								dbManager.labelInsert(Config.work_wonodesc,"WORK.woNoDesc");
								dbManager.labelInsert(Config.work_wono,"WORK.woNo");
								dbManager.labelInsert(Config.work_all,"WORK.all");
								dbManager.labelInsert(Config.work_repair,"WORK.repair");
								dbManager.labelInsert(Config.vendor_vendor,"VENDOR.vendor");
								dbManager.labelInsert(Config.work_resnotes,"WORK.resNotes");
								dbManager.labelInsert(Config.work_stoptime,"WORK.stopTime");
								dbManager.labelInsert(Config.button_accept,"BUTTON.ACCEPT");
								dbManager.labelInsert(Config.button_genwork,"BUTTON.GENWORK");
								dbManager.labelInsert(Config.button_isswo,"BUTTON.ISSWO");
								dbManager.labelInsert(Config.button_reqcomp,"BUTTON.REQCOMP");
								dbManager.labelInsert(Config.work_reqworkmanager,"WORK.reqWorkManager");
								dbManager.labelInsert(Config.work_partremark,"WORK.partRemark");
								dbManager.labelInsert(Config.parts_partgrade,"PARTS.partGrade");
								dbManager.labelInsert(Config.common_lovequip,"COMMON.lovEquip");
								dbManager.labelInsert(Config.parts_unitprice,"PARTS.unitPrice");
								dbManager.labelInsert(Config.parts_parttype,"PARTS.partType");
								dbManager.labelInsert(Config.emp_category,"EMP.category");
								dbManager.labelInsert(Config.parts_qty,"PARTS.qty");
								dbManager.labelInsert(Config.emp_username,"EMP.userName");
								dbManager.labelInsert(Config.equip_equipno,"EQUIP.equipNo");
								dbManager.labelInsert(Config.common_lovuser,"COMMON.lovUser");
								dbManager.labelInsert(Config.emp_userid,"EMP.userId");
								dbManager.labelInsert(Config.emp_unitprice,"EMP.unitPrice");
								dbManager.labelInsert(Config.common_attached,"COMMON.attached");
								dbManager.labelInsert(Config.work_laborcost,"WORK.laborCost");
								dbManager.labelInsert(Config.equip_equipdesc,"EQUIP.equipDesc");
								dbManager.labelInsert(Config.parts_partspec,"PARTS.partSpec");
								dbManager.labelInsert(Config.button_search,"BUTTON.search");
								dbManager.labelInsert(Config.common_cmsg010,"COMMON.CMSG010");
								dbManager.labelInsert(Config.common_cmsg015,"COMMON.CMSG015");
								dbManager.labelInsert(Config.work_laborhour,"WORK.laborHour");
								dbManager.labelInsert(Config.button_wocancel,"BUTTON.WOCANCEL");
								dbManager.labelInsert(Config.button_complete,"BUTTON.COMPLETE");
								dbManager.labelInsert(Config.button_add,"BUTTON.ADD");
								dbManager.labelInsert(Config.work_msg008,"WORK.MSG008");
								dbManager.labelInsert(Config.work_msg007,"WORK.MSG007");
								dbManager.labelInsert(Config.common_cmsg001,"COMMON.CMSG001");
								dbManager.labelInsert(Config.common_cmsg005,"COMMON.CMSG005");
								dbManager.labelInsert(Config.common_msg004,"COMMON.MSG004");
								dbManager.labelInsert(Config.common_msg005,"COMMON.MSG005");
								dbManager.labelInsert(Config.common_cmsg009,"COMMON.CMSG009");
								dbManager.labelInsert(Config.common_lovparts,"COMMON.lovParts");
								dbManager.labelInsert(Config.button_download,"BUTTON.DOWNLOAD");
								dbManager.labelInsert(Config.button_upload,"BUTTON.UPLOAD");
								dbManager.labelInsert(Config.app_label005,"APP.LABEL005");
								dbManager.labelInsert(Config.app_label006,"APP.LABEL006");
								dbManager.labelInsert(Config.app_label007,"APP.LABEL007");
								dbManager.labelInsert(Config.app_msg012,"APP.MSG012");
								dbManager.labelInsert(Config.app_label008,"APP.LABEL008");
								dbManager.labelInsert(Config.app_label009,"APP.LABEL009");
								dbManager.labelInsert(Config.app_label010,"APP.LABEL010");
								dbManager.labelInsert(Config.app_label011,"APP.LABEL011");
								dbManager.labelInsert(Config.app_label012,"APP.LABEL012");
								dbManager.labelInsert(Config.app_msg013,"APP.MSG013");
								dbManager.labelInsert(Config.app_msg014,"APP.MSG014");
								dbManager.labelInsert(Config.app_msg015,"APP.MSG015");
								dbManager.labelInsert(Config.app_msg016,"APP.MSG016");
								dbManager.labelInsert(Config.app_msg017,"APP.MSG017");
								dbManager.labelInsert(Config.app_msg018,"APP.MSG018");
								dbManager.labelInsert(Config.app_msg019,"APP.MSG019");
								dbManager.labelInsert(Config.app_msg020,"APP.MSG020");
								dbManager.labelInsert(Config.app_msg021,"APP.MSG021");
								dbManager.labelInsert(Config.app_msg022,"APP.MSG022");
								dbManager.labelInsert(Config.app_msg023,"APP.MSG023");
								dbManager.labelInsert(Config.app_msg026,"APP.MSG026");
								dbManager.labelInsert(Config.app_msg027,"APP.MSG027");
								dbManager.labelInsert(Config.app_msg028,"APP.MSG028");
								dbManager.labelInsert(Config.app_msg029,"APP.MSG029");
								dbManager.labelInsert(Config.app_msg030,"APP.MSG030");
								dbManager.labelInsert(Config.app_msg031,"APP.MSG031");
								dbManager.labelInsert(Config.equip_parentequip,"EQUIP.parentEquip");
								dbManager.labelInsert(Config.app_label013,"APP.LABEL013");
								dbManager.labelInsert(Config.equip_equiptype,"EQUIP.equipType");
								dbManager.labelInsert(Config.equip_location,"EQUIP.location");
								dbManager.labelInsert(Config.equip_buycost,"EQUIP.buyCost");
								dbManager.labelInsert(Config.equip_manufacdate,"EQUIP.manufacDate");
								dbManager.labelInsert(Config.equip_installdate,"EQUIP.installDate");
								dbManager.labelInsert(Config.equip_tagno,"EQUIP.tagNo");
								dbManager.labelInsert(Config.equip_manufacturer,"EQUIP.manufacturer");
								dbManager.labelInsert(Config.equip_installer,"EQUIP.installer");
								dbManager.labelInsert(Config.equip_modelno,"EQUIP.modelNo");
								dbManager.labelInsert(Config.equip_serialno,"EQUIP.serialNo");
								dbManager.labelInsert(Config.equip_equipspec,"EQUIP.equipSpec");
								dbManager.labelInsert(Config.equip_specseqno,"EQUIP.specSeqNo");
								dbManager.labelInsert(Config.equip_specitem,"EQUIP.specItem");
								dbManager.labelInsert(Config.equip_specvalues,"EQUIP.specValues");
								dbManager.labelInsert(Config.equip_specremarks,"EQUIP.specRemarks");
								dbManager.labelInsert(Config.equip_equipbom,"EQUIP.equipBom");
								dbManager.labelInsert(Config.parts_partno,"PARTS.partNo");
								dbManager.labelInsert(Config.parts_firstissuedate,"PARTS.firstIssueDate");
								dbManager.labelInsert(Config.parts_lastissuedate,"PARTS.lastIssueDate");
								dbManager.labelInsert(Config.parts_usedqty,"PARTS.usedQty");
								dbManager.labelInsert(Config.parts_issuetimes,"PARTS.issueTimes");
								dbManager.labelInsert(Config.parts_consistqty,"PARTS.consistQty");
								dbManager.labelInsert(Config.parts_isactive,"PARTS.isActive");
								dbManager.labelInsert(Config.parts_partnodesc,"PARTS.partNoDesc");
								dbManager.labelInsert(Config.parts_manufacturer,"PARTS.manufacturer");
								dbManager.labelInsert(Config.parts_partloc,"PARTS.partLoc");
								dbManager.labelInsert(Config.parts_uom,"PARTS.uom");
								dbManager.labelInsert(Config.parts_optimalqty,"PARTS.optimalQty");
								dbManager.labelInsert(Config.parts_stockqty,"PARTS.stockQty");
								dbManager.labelInsert(Config.inspect_etc,"INSPECT.etc");
								dbManager.labelInsert(Config.inspect_matrixType,"INSPECT.matrixType");
								dbManager.labelInsert(Config.work_mngdeptno,"WORK.mngDeptNo");
								dbManager.labelInsert(Config.work_reqtype,"WORK.reqType");
								dbManager.labelInsert(Config.inspect_inspdept,"INSPECT.inspDept");
								dbManager.labelInsert(Config.inspect_qrscandate,"INSPECT.qrScanDate");
								dbManager.labelInsert(Config.inspect_checkBy,"INSPECT.checkBy");
								dbManager.labelInsert(Config.common_select,"COMMON.select");
								dbManager.labelInsert(Config.common_msg001,"COMMON.MSG001");
								dbManager.labelInsert(Config.work_msg019,"WORK.MSG019");

								// index.* values come from case 300002 or an earlier restore, not
								// from this reply.
								dbManager.labelInsert(Config.index_login,"index.login");
								dbManager.labelInsert(Config.index_msg005,"index.MSG005");
								dbManager.labelInsert(Config.index_msg008,"index.MSG008");
								dbManager.labelInsert(Config.index_msg004,"index.MSG004");
								dbManager.labelInsert(Config.index_msg003,"index.MSG003");
								dbManager.labelInsert(Config.index_msg022,"index.MSG022");
								dbManager.labelInsert(Config.index_msg024,"index.MSG024");
								dbManager.labelInsert(Config.index_msg025,"index.MSG025");

								dbManager.labelInsert(Config.app_msg032,"APP.MSG032");
								dbManager.labelInsert(Config.app_msg033,"APP.MSG033");
								dbManager.labelInsert(Config.app_msg034,"APP.MSG034");
								dbManager.labelInsert(Config.app_msg035,"APP.MSG035");
								dbManager.labelInsert(Config.app_msg036,"APP.MSG036");

								dbManager.labelInsert(Config.button_ok,"BUTTON.OK");
								dbManager.labelInsert(Config.button_close,"BUTTON.CLOSE");

								dbManager.labelInsert(Config.app_label14,"APP.LABEL14");
								dbManager.labelInsert(Config.app_label15,"APP.LABEL15");
								dbManager.labelInsert(Config.app_label16,"APP.LABEL16");
								dbManager.labelInsert(Config.app_label17,"APP.LABEL17");
								dbManager.labelInsert(Config.app_label18,"APP.LABEL18");
								dbManager.labelInsert(Config.app_msg037,"APP.MSG037");
								dbManager.labelInsert(Config.app_msg038,"APP.MSG038");
								dbManager.labelInsert(Config.app_msg039,"APP.MSG039");
								dbManager.labelInsert(Config.app_label14,"APP.LABEL14");
								dbManager.labelInsert(Config.app_label17,"APP.LABEL17");
								dbManager.labelInsert(Config.apo_target,"APO.target");
								dbManager.labelInsert(Config.app_msg040,"APP.MSG040");
								dbManager.labelInsert(Config.app_label18,"APP.LABEL18");
								dbManager.labelInsert(Config.app_label19,"APP.LABEL19");
								dbManager.labelInsert(Config.app_label20,"APP.LABEL20");
								dbManager.labelInsert(Config.app_label21,"APP.LABEL21");

								dbManager.labelInsert(Config.da_todaywork,"DA.todayWork");
								dbManager.labelInsert(Config.app_label22,"APP.LABEL22");
								dbManager.labelInsert(Config.work_notclosed,"WORK.notClosed");
								dbManager.labelInsert(Config.da_todaycheck,"DA.todayCheck");
								dbManager.labelInsert(Config.app_label23,"APP.LABEL23");
								dbManager.labelInsert(Config.app_label24,"APP.LABEL24");
								dbManager.labelInsert(Config.app_msg041,"APP.MSG041");
								dbManager.labelInsert(Config.app_label25,"APP.LABEL25");
								dbManager.labelInsert(Config.app_label26,"APP.LABEL26");
								dbManager.labelInsert(Config.app_msg042,"APP.MSG042");
								dbManager.labelInsert(Config.app_msg043,"APP.MSG043");
								dbManager.labelInsert(Config.button_saveclose,"BUTTON.SAVECLOSE");
								dbManager.labelInsert(Config.button_reset,"BUTTON.RESET");
								dbManager.labelInsert(Config.app_label27,"APP.LABEL27");
								dbManager.labelInsert(Config.app_label14,"APP.LABEL14");

								dbManager.labelInsert(Config.app_label28,"APP.LABEL28");
								dbManager.labelInsert(Config.app_msg044,"APP.MSG044");
								dbManager.labelInsert(Config.app_msg045,"APP.MSG045");
								dbManager.labelInsert(Config.app_msg046,"APP.MSG046");
								dbManager.labelInsert(Config.button_new,"BUTTON.NEW");
								dbManager.labelInsert(Config.button_qrcreate,"BUTTON.QRCREATE");
								dbManager.labelInsert(Config.button_startptr,"BUTTON.STARTPTR");
								dbManager.labelInsert(Config.button_compptr,"BUTTON.COMPPTR");
								dbManager.labelInsert(Config.button_addinsp,"BUTTON.ADDINSP");
								dbManager.labelInsert(Config.button_addqrinsp,"BUTTON.ADDQRINSP");
								dbManager.labelInsert(Config.patrol_today,"PATROL.patrolToday");
								dbManager.labelInsert(Config.patrol_hist,"PATROL.patrolHist");
								dbManager.labelInsert(Config.patrol_etcremark,"PATROL.etcRemark");
								dbManager.labelInsert(Config.patrol_check,"PATROL.patrolCheck");
								// The app_menu12 title is cached under APP.MENU12 here too, so a
								// later restore can read it.
								dbManager.labelInsert(Config.app_menu12,"APP.MENU12");
								dbManager.labelInsert(Config.app_msg047,"APP.MSG047");
								dbManager.labelInsert(Config.app_label29,"APP.LABEL29");
								dbManager.labelInsert(Config.app_label30,"APP.LABEL30");
								dbManager.labelInsert(Config.equip_doclib,"EQUIP.docLib");
								dbManager.labelInsert(Config.app_msg048,"APP.MSG048");
								dbManager.labelInsert(Config.app_msg049,"APP.MSG049");
								dbManager.labelInsert(Config.app_msg050,"APP.MSG050");
								dbManager.labelInsert(Config.work_reqtype,"WORK.reqType");
								dbManager.labelInsert(Config.app_msg051,"APP.MSG051");
								dbManager.labelInsert(Config.app_msg052,"APP.MSG052");
								dbManager.labelInsert(Config.app_msg053,"APP.MSG053");
								dbManager.labelInsert(Config.app_msg054,"APP.MSG054");
								dbManager.labelInsert(Config.app_msg055,"APP.MSG055");
								dbManager.labelInsert(Config.apo_all,"APO.all");

								dbManager.labelInsert(Config.app_label19,"APP.LABEL19");
								dbManager.labelInsert(Config.button_reqapo,"BUTTON.REQAPO");

								dbManager.labelInsert(Config.app_msg056,"APP.MSG056");
								dbManager.labelInsert(Config.app_msg057,"APP.MSG057");
								dbManager.labelInsert(Config.app_msg058,"APP.MSG058");
								dbManager.labelInsert(Config.app_msg059,"APP.MSG059");
								dbManager.labelInsert(Config.app_msg060,"APP.MSG060");
								dbManager.labelInsert(Config.work_image,"WORK.image");
								dbManager.labelInsert(Config.work_title,"WORK.title");

								dbManager.labelInsert(Config.app_label30,"APP.LABEL30");
								dbManager.labelInsert(Config.apo_appline,"APO.appLine");
								dbManager.labelInsert(Config.app_label31,"APP.LABEL31");

								dbManager.labelInsert(Config.app_msg061,"APP.MSG061");
								dbManager.labelInsert(Config.app_msg062,"APP.MSG062");
								dbManager.labelInsert(Config.app_msg063,"APP.MSG063");
								dbManager.labelInsert(Config.apo_apodft,"APO.APODFT");
								dbManager.labelInsert(Config.apo_target,"APO.target");
								dbManager.labelInsert(Config.apo_appdeny,"APO.appDeny");
								dbManager.labelInsert(Config.app_msg064,"APP.MSG064");
								dbManager.labelInsert(Config.apo_appro,"APO.APPRO");
								dbManager.labelInsert(Config.apo_turndown,"APO.TURNDOWN");
								dbManager.labelInsert(Config.apo_user,"APO.user");
								dbManager.labelInsert(Config.apo_dept,"APO.dept");
								dbManager.labelInsert(Config.apo_appline,"APO.appLine");

								dbManager.labelInsert(Config.app_msg065,"APP.MSG065");
								dbManager.labelInsert(Config.app_msg066,"APP.MSG066");
								dbManager.labelInsert(Config.app_msg067,"APP.MSG067");
								dbManager.labelInsert(Config.app_msg068,"APP.MSG068");
								dbManager.labelInsert(Config.app_msg069,"APP.MSG069");
								dbManager.labelInsert(Config.app_msg070,"APP.MSG070");
								dbManager.labelInsert(Config.app_msg071,"APP.MSG071");
								dbManager.labelInsert(Config.app_msg072,"APP.MSG072");
								dbManager.labelInsert(Config.app_msg073,"APP.MSG073");
								dbManager.labelInsert(Config.app_msg074,"APP.MSG074");
								dbManager.labelInsert(Config.app_msg075,"APP.MSG075");
								dbManager.labelInsert(Config.app_msg076,"APP.MSG076");
								dbManager.labelInsert(Config.app_msg078,"APP.MSG078");

								dbManager.labelInsert(Config.ener_energy,"ENER.energy");
								dbManager.labelInsert(Config.ener_totalqty,"ENER.totalQty");
								dbManager.labelInsert(Config.ener_replacemeter,"ENER.replaceMeter");
								dbManager.labelInsert(Config.ener_remark,"ENER.remark");
								dbManager.labelInsert(Config.app_label32,"APP.LABEL32");
								dbManager.labelInsert(Config.app_label33,"APP.LABEL33");
								dbManager.labelInsert(Config.app_label34,"APP.LABEL34");

								dbManager.labelInsert(Config.button_delete,"BUTTON.DELETE");
								dbManager.labelInsert(Config.button_appro,"BUTTON.APPRO");
								dbManager.labelInsert(Config.button_turndown,"BUTTON.TURNDOWN");
								dbManager.labelInsert(Config.app_label39,"APP.LABEL39");
								dbManager.labelInsert(Config.apo_note,"APO.note");

								dbManager.labelInsert(Config.app_label35,"APP.LABEL35");
								dbManager.labelInsert(Config.app_label36,"APP.LABEL36");
								dbManager.labelInsert(Config.app_label37,"APP.LABEL37");
								dbManager.labelInsert(Config.common_file,"COMMON.file");
								dbManager.labelInsert(Config.app_label38,"APP.LABEL38");
								dbManager.labelInsert(Config.common_andothers,"COMMON.andOthers");

								dbManager.labelInsert(Config.apo_request,"APO.REQUEST");

								// User fields are cached under plain names for the restore
								// branches.
								dbManager.labelInsert(Config.User.deptName, "deptName");
								dbManager.labelInsert(Config.User.companyName, "companyName");
								dbManager.labelInsert(Config.User.companyNo, "companyNo");
								dbManager.labelInsert(Config.User.userName, "userName");
								dbManager.labelInsert(Config.User.userId, "userId");
								dbManager.labelInsert(Config.User.loginId, "loginId");
								dbManager.labelInsert(Config.User.deptNo, "deptNo");
								dbManager.labelInsert(Config.User.reqType, "reqType");
								dbManager.labelInsert(Config.User.isTreeInfo, "isTreeInfo");
								dbManager.labelInsert(Config.User.hideDisuse, "hideDisuse");
								dbManager.labelInsert(Config.User.appApoWork, "appApoWork");
								dbManager.labelInsert(Config.User.appApoInsp, "appApoInsp");

								// Grant codes are cached, with 09 and 10 stored as the fixed "A".
								dbManager.labelInsert(Config.User.pushGrant, "APP.MENU01_GRANT");
								dbManager.labelInsert(Config.User.logoutGrant, "APP.MENU02_GRANT");
								dbManager.labelInsert(Config.User.menu03Grant, "APP.MENU03_GRANT");
								dbManager.labelInsert(Config.User.menu04Grant, "APP.MENU04_GRANT");
								dbManager.labelInsert(Config.User.menu05Grant, "APP.MENU05_GRANT");
								dbManager.labelInsert(Config.User.menu06Grant, "APP.MENU06_GRANT");
								dbManager.labelInsert(Config.User.menu07Grant, "APP.MENU07_GRANT");
								dbManager.labelInsert(Config.User.menu08Grant, "APP.MENU08_GRANT");
								dbManager.labelInsert(Config.User.menu09Grant, "APP.MENU09_GRANT");
								dbManager.labelInsert(Config.User.menu10Grant, "APP.MENU10_GRANT");

								// obj is the authKey the caller put in the map. The reply's own
								// authKey is not read on this path, so the Message hands back the
								// key the caller already had.
								jsonStr = loginMap.get("authKey");
							}
						}
					} else if(loginMap.containsKey("saveLabel") && loginMap.get("saveLabel").equals("N")){

						// saveLabel "N": no request is made. Every label and user field is
						// reloaded from the cache written by an earlier successful online login.
						// Values were converted or stripped before being cached, so almost none
						// need replace here. If no online login ever filled the cache, the fields
						// get whatever labelSelectRow returns for keys it cannot find.
						Config.app_label004 = dbManager.labelSelectRow("APP.LABEL004");
						Config.button_new = dbManager.labelSelectRow("BUTTON.NEW");
						Config.button_qrcreate = dbManager.labelSelectRow("BUTTON.QRCREATE");
						Config.button_startptr = dbManager.labelSelectRow("BUTTON.STARTPTR");
						Config.button_compptr = dbManager.labelSelectRow("BUTTON.COMPPTR");
						Config.button_addinsp = dbManager.labelSelectRow("BUTTON.ADDINSP");
						Config.button_addqrinsp = dbManager.labelSelectRow("BUTTON.ADDQRINSP");
						Config.patrol_today = dbManager.labelSelectRow("PATROL.patrolToday");
						Config.patrol_hist = dbManager.labelSelectRow("PATROL.patrolHist");
						Config.patrol_etcremark = dbManager.labelSelectRow("PATROL.etcRemark");
						Config.patrol_check = dbManager.labelSelectRow("PATROL.patrolCheck");
						Config.app_label003 = dbManager.labelSelectRow("APP.LABEL003");
						Config.app_label002 = dbManager.labelSelectRow("APP.LABEL002");
						Config.app_label001 = dbManager.labelSelectRow("APP.LABEL001");
						Config.common_cancelby = dbManager.labelSelectRow("COMMON.cancelBy");
						Config.work_cause = dbManager.labelSelectRow("WORK.cause");
						Config.button_saveclose = dbManager.labelSelectRow("BUTTON.SAVECLOSE");
						Config.inspect_notinspected = dbManager.labelSelectRow("INSPECT.notInspected");
						Config.work_priority = dbManager.labelSelectRow("WORK.priority");
						Config.common_requestby = dbManager.labelSelectRow("COMMON.requestBy");
						Config.work_reqstatus = dbManager.labelSelectRow("WORK.reqStatus");
						Config.inspect_all = dbManager.labelSelectRow("INSPECT.all");
						Config.work_workperiod = dbManager.labelSelectRow("WORK.workPeriod");
						Config.work_workmanager = dbManager.labelSelectRow("WORK.workManager");
						Config.common_acceptby = dbManager.labelSelectRow("COMMON.acceptBy");
						// Menu titles come back under the cache names they were stored with,
						// including APP.MENU12 for app_menu12, even though only menu03 to menu10
						// titles go into menuTitle below.
						Config.app_menu12 = dbManager.labelSelectRow("APP.MENU12");
						Config.app_menu10 = dbManager.labelSelectRow("APP.MENU10");
						Config.app_menu09 = dbManager.labelSelectRow("APP.MENU09");
						Config.app_menu08 = dbManager.labelSelectRow("APP.MENU08");
						Config.app_menu07 = dbManager.labelSelectRow("APP.MENU07");
						Config.app_menu06 = dbManager.labelSelectRow("APP.MENU06");
						Config.app_menu05 = dbManager.labelSelectRow("APP.MENU05");
						Config.app_menu04 = dbManager.labelSelectRow("APP.MENU04");
						Config.button_request = dbManager.labelSelectRow("BUTTON.REQUEST");
						Config.app_filter05 = dbManager.labelSelectRow("APP.FILTER05");
						Config.app_filter04 = dbManager.labelSelectRow("APP.FILTER04");
						Config.work_dept = dbManager.labelSelectRow("WORK.dept");
						Config.app_filter03 = dbManager.labelSelectRow("APP.FILTER03");
						Config.inspect_checkstatus = dbManager.labelSelectRow("INSPECT.checkStatus");
						Config.app_menu03 = dbManager.labelSelectRow("APP.MENU03");
						Config.app_menu02 = dbManager.labelSelectRow("APP.MENU02");
						Config.app_menu01 = dbManager.labelSelectRow("APP.MENU01");
						Config.work_otherexp = dbManager.labelSelectRow("WORK.otherExp");
						Config.work_wostatus = dbManager.labelSelectRow("WORK.woStatus");
						Config.app_filter02 = dbManager.labelSelectRow("APP.FILTER02");
						Config.inspect_checkvalue = dbManager.labelSelectRow("INSPECT.checkValue");
						// The stripped description labels were cached after stripping, so they are
						// read back unchanged.
						Config.work_reqnodesc = dbManager.labelSelectRow("WORK.reqNoDesc");
						Config.app_filter01 = dbManager.labelSelectRow("APP.FILTER01");
						Config.work_notclosed = dbManager.labelSelectRow("WORK.notClosed");
						Config.work_parts = dbManager.labelSelectRow("WORK.parts");
						Config.common_completeby = dbManager.labelSelectRow("COMMON.completeBy");
						Config.work_reqperiod = dbManager.labelSelectRow("WORK.reqPeriod");
						Config.inspect_inspected = dbManager.labelSelectRow("INSPECT.inspected");
						Config.inspect_checkInfo = dbManager.labelSelectRow("INSPECT.checkInfo");
						Config.work_closed = dbManager.labelSelectRow("WORK.closed");
						Config.work_mngcomment = dbManager.labelSelectRow("WORK.mngComment");
						Config.work_labor = dbManager.labelSelectRow("WORK.labor");
						Config.work_worktype = dbManager.labelSelectRow("WORK.workType");
						Config.work_reqnotes = dbManager.labelSelectRow("WORK.reqNotes");
						Config.equip_equipnodesc = dbManager.labelSelectRow("EQUIP.equipNoDesc");
						Config.button_attachimage = dbManager.labelSelectRow("BUTTON.ATTACHIMAGE");
						Config.button_attach = dbManager.labelSelectRow("BUTTON.ATTACH");
						Config.common_createby = dbManager.labelSelectRow("COMMON.createBy");
						Config.apo_msg001 = dbManager.labelSelectRow("APO.MSG001");
						Config.apo_msg002 = dbManager.labelSelectRow("APO.MSG002");
						Config.apo_msg006 = dbManager.labelSelectRow("APO.MSG006");
						Config.apo_msg007 = dbManager.labelSelectRow("APO.MSG007");
						Config.apo_msg008 = dbManager.labelSelectRow("APO.MSG008");
						Config.apo_msg009 = dbManager.labelSelectRow("APO.MSG009");
						// The APP.MSG texts come back in the converted form they were cached in.
						Config.app_msg001 = dbManager.labelSelectRow("APP.MSG001");
						Config.app_msg002 = dbManager.labelSelectRow("APP.MSG002");
						Config.app_msg003 = dbManager.labelSelectRow("APP.MSG003");
						Config.app_msg004 = dbManager.labelSelectRow("APP.MSG004");
						Config.app_msg005 = dbManager.labelSelectRow("APP.MSG005");
						Config.app_msg006 = dbManager.labelSelectRow("APP.MSG006");
						Config.app_msg007 = dbManager.labelSelectRow("APP.MSG007");
						Config.app_msg008 = dbManager.labelSelectRow("APP.MSG008");
						Config.app_msg009 = dbManager.labelSelectRow("APP.MSG009");
						Config.app_msg010 = dbManager.labelSelectRow("APP.MSG010");
						Config.app_msg011 = dbManager.labelSelectRow("APP.MSG011");
						Config.work_symptoms = dbManager.labelSelectRow("WORK.symptoms");
						Config.work_worknotes = dbManager.labelSelectRow("WORK.workNotes");
						Config.work_wonodesc = dbManager.labelSelectRow("WORK.woNoDesc");
						Config.work_wono = dbManager.labelSelectRow("WORK.woNo");
						Config.work_all = dbManager.labelSelectRow("WORK.all");
						Config.work_repair = dbManager.labelSelectRow("WORK.repair");
						Config.vendor_vendor = dbManager.labelSelectRow("VENDOR.vendor");
						Config.work_resnotes = dbManager.labelSelectRow("WORK.resNotes");
						Config.work_stoptime = dbManager.labelSelectRow("WORK.stopTime");
						Config.button_accept = dbManager.labelSelectRow("BUTTON.ACCEPT");
						Config.button_genwork = dbManager.labelSelectRow("BUTTON.GENWORK");
						Config.button_isswo = dbManager.labelSelectRow("BUTTON.ISSWO");
						Config.button_reqcomp = dbManager.labelSelectRow("BUTTON.REQCOMP");
						Config.work_reqworkmanager = dbManager.labelSelectRow("WORK.reqWorkManager");
						Config.work_partremark = dbManager.labelSelectRow("WORK.partRemark");
						Config.parts_partgrade = dbManager.labelSelectRow("PARTS.partGrade");
						Config.common_lovequip = dbManager.labelSelectRow("COMMON.lovEquip");
						Config.parts_unitprice = dbManager.labelSelectRow("PARTS.unitPrice");
						Config.parts_parttype = dbManager.labelSelectRow("PARTS.partType");
						Config.emp_category = dbManager.labelSelectRow("EMP.category");
						Config.parts_qty = dbManager.labelSelectRow("PARTS.qty");
						Config.emp_username = dbManager.labelSelectRow("EMP.userName");
						Config.equip_equipno = dbManager.labelSelectRow("EQUIP.equipNo");
						Config.common_lovuser = dbManager.labelSelectRow("COMMON.lovUser");
						Config.emp_userid = dbManager.labelSelectRow("EMP.userId");
						Config.emp_unitprice = dbManager.labelSelectRow("EMP.unitPrice");
						Config.common_attached = dbManager.labelSelectRow("COMMON.attached");
						Config.work_laborcost = dbManager.labelSelectRow("WORK.laborCost");
						Config.equip_equipdesc = dbManager.labelSelectRow("EQUIP.equipDesc");
						Config.parts_partspec = dbManager.labelSelectRow("PARTS.partSpec");
						Config.button_search = dbManager.labelSelectRow("BUTTON.search");
						Config.common_cmsg010 = dbManager.labelSelectRow("COMMON.CMSG010");
						Config.common_cmsg015 = dbManager.labelSelectRow("COMMON.CMSG015");
						Config.work_laborhour = dbManager.labelSelectRow("WORK.laborHour");
						Config.button_wocancel = dbManager.labelSelectRow("BUTTON.WOCANCEL");
						Config.button_complete = dbManager.labelSelectRow("BUTTON.COMPLETE");
						Config.button_add = dbManager.labelSelectRow("BUTTON.ADD");
						Config.work_msg008 = dbManager.labelSelectRow("WORK.MSG008");
						Config.work_msg007 = dbManager.labelSelectRow("WORK.MSG007");
						Config.common_cmsg001 = dbManager.labelSelectRow("COMMON.CMSG001");
						Config.common_cmsg005 = dbManager.labelSelectRow("COMMON.CMSG005");
						Config.common_msg004 = dbManager.labelSelectRow("COMMON.MSG004");
						Config.common_msg005 = dbManager.labelSelectRow("COMMON.MSG005");
						Config.common_cmsg009 = dbManager.labelSelectRow("COMMON.CMSG009");
						Config.common_lovparts = dbManager.labelSelectRow("COMMON.lovParts");
						Config.button_download = dbManager.labelSelectRow("BUTTON.DOWNLOAD");
						Config.button_upload = dbManager.labelSelectRow("BUTTON.UPLOAD");
						Config.app_label005 = dbManager.labelSelectRow("APP.LABEL005");
						Config.app_label006 = dbManager.labelSelectRow("APP.LABEL006");
						Config.app_label007 = dbManager.labelSelectRow("APP.LABEL007");
						Config.app_msg012 = dbManager.labelSelectRow("APP.MSG012");
						Config.app_label008 = dbManager.labelSelectRow("APP.LABEL008");
						Config.app_label009 = dbManager.labelSelectRow("APP.LABEL009");
						Config.app_label010 = dbManager.labelSelectRow("APP.LABEL010");
						Config.app_label011 = dbManager.labelSelectRow("APP.LABEL011");
						Config.app_label012 = dbManager.labelSelectRow("APP.LABEL012");
						Config.app_msg013 = dbManager.labelSelectRow("APP.MSG013");
						Config.app_msg014 = dbManager.labelSelectRow("APP.MSG014");
						Config.app_msg015 = dbManager.labelSelectRow("APP.MSG015");
						Config.app_msg016 = dbManager.labelSelectRow("APP.MSG016");
						Config.app_msg017 = dbManager.labelSelectRow("APP.MSG017");
						Config.app_msg018 = dbManager.labelSelectRow("APP.MSG018");
						Config.app_msg019 = dbManager.labelSelectRow("APP.MSG019");
						Config.app_msg020 = dbManager.labelSelectRow("APP.MSG020");
						Config.app_msg021 = dbManager.labelSelectRow("APP.MSG021");
						Config.app_msg022 = dbManager.labelSelectRow("APP.MSG022");
						Config.app_msg023 = dbManager.labelSelectRow("APP.MSG023");
						Config.app_msg026 = dbManager.labelSelectRow("APP.MSG026");
						Config.app_msg027 = dbManager.labelSelectRow("APP.MSG027");
						Config.app_msg028 = dbManager.labelSelectRow("APP.MSG028");
						Config.app_msg029 = dbManager.labelSelectRow("APP.MSG029");
						Config.app_msg030 = dbManager.labelSelectRow("APP.MSG030");
						Config.app_msg031 = dbManager.labelSelectRow("APP.MSG031");
						Config.equip_parentequip = dbManager.labelSelectRow("EQUIP.parentEquip");
						Config.app_label013 = dbManager.labelSelectRow("APP.LABEL013");
						Config.equip_equiptype = dbManager.labelSelectRow("EQUIP.equipType");
						Config.equip_location = dbManager.labelSelectRow("EQUIP.location");
						Config.equip_buycost = dbManager.labelSelectRow("EQUIP.buyCost");
						Config.equip_manufacdate = dbManager.labelSelectRow("EQUIP.manufacDate");
						Config.equip_installdate = dbManager.labelSelectRow("EQUIP.installDate");
						Config.equip_tagno = dbManager.labelSelectRow("EQUIP.tagNo");
						Config.equip_manufacturer = dbManager.labelSelectRow("EQUIP.manufacturer");
						Config.equip_installer = dbManager.labelSelectRow("EQUIP.installer");
						Config.equip_modelno = dbManager.labelSelectRow("EQUIP.modelNo");
						Config.equip_serialno = dbManager.labelSelectRow("EQUIP.serialNo");
						Config.equip_equipspec = dbManager.labelSelectRow("EQUIP.equipSpec");
						Config.equip_specseqno = dbManager.labelSelectRow("EQUIP.specSeqNo");
						Config.equip_specitem = dbManager.labelSelectRow("EQUIP.specItem");
						Config.equip_specvalues = dbManager.labelSelectRow("EQUIP.specValues");
						Config.equip_specremarks = dbManager.labelSelectRow("EQUIP.specRemarks");
						Config.equip_equipbom = dbManager.labelSelectRow("EQUIP.equipBom");
						Config.parts_partno = dbManager.labelSelectRow("PARTS.partNo");
						Config.parts_firstissuedate = dbManager.labelSelectRow("PARTS.firstIssueDate");
						Config.parts_lastissuedate = dbManager.labelSelectRow("PARTS.lastIssueDate");
						Config.parts_usedqty = dbManager.labelSelectRow("PARTS.usedQty");
						Config.parts_issuetimes = dbManager.labelSelectRow("PARTS.issueTimes");
						Config.parts_consistqty = dbManager.labelSelectRow("PARTS.consistQty");
						Config.parts_isactive = dbManager.labelSelectRow("PARTS.isActive");
						Config.parts_partnodesc = dbManager.labelSelectRow("PARTS.partNoDesc");
						Config.parts_manufacturer = dbManager.labelSelectRow("PARTS.manufacturer");
						Config.parts_partloc = dbManager.labelSelectRow("PARTS.partLoc");
						Config.parts_uom = dbManager.labelSelectRow("PARTS.uom");
						Config.parts_optimalqty = dbManager.labelSelectRow("PARTS.optimalQty");
						Config.parts_stockqty = dbManager.labelSelectRow("PARTS.stockQty");
						Config.inspect_etc = dbManager.labelSelectRow("INSPECT.etc");
						Config.inspect_matrixType = dbManager.labelSelectRow("INSPECT.matrixType");
						Config.work_mngdeptno = dbManager.labelSelectRow("WORK.mngDeptNo");
						Config.work_reqtype = dbManager.labelSelectRow("WORK.reqType");
						Config.inspect_inspdept = dbManager.labelSelectRow("INSPECT.inspDept");
						Config.inspect_qrscandate = dbManager.labelSelectRow("INSPECT.qrScanDate");
						Config.inspect_checkBy = dbManager.labelSelectRow("INSPECT.checkBy");
						Config.common_select = dbManager.labelSelectRow("COMMON.select");
						Config.common_msg001 = dbManager.labelSelectRow("COMMON.MSG001");
						// work_msg019 gets the newline conversion again. On text that was
						// converted before caching this changes nothing, because no backslash-n
						// pair remains in it.
						Config.work_msg019 = dbManager.labelSelectRow("WORK.MSG019").replace("\\n", "\n");

						// Restores the signed-in user's profile from the plain-named cache entries
						// written at the last online login. The profile therefore belongs to
						// whoever logged in online last, not to anything in the current map.
						Config.User.deptName = dbManager.labelSelectRow("deptName");
						Config.User.companyName = dbManager.labelSelectRow("companyName");
						Config.User.companyNo = dbManager.labelSelectRow("companyNo");
						Config.User.userName = dbManager.labelSelectRow("userName");
						Config.User.userId = dbManager.labelSelectRow("userId");
						Config.User.loginId = dbManager.labelSelectRow("loginId");
						Config.User.deptNo = dbManager.labelSelectRow("deptNo");
						Config.User.reqType = dbManager.labelSelectRow("reqType");
						Config.User.isTreeInfo = dbManager.labelSelectRow("isTreeInfo");
						Config.User.hideDisuse = dbManager.labelSelectRow("hideDisuse");
						Config.User.appApoWork = dbManager.labelSelectRow("appApoWork");
						Config.User.appApoInsp = dbManager.labelSelectRow("appApoInsp");

						// Only the push and logout grants are restored from the cache; the menu
						// grants 03 to 10 are fixed a few lines below.
						Config.User.pushGrant = dbManager.labelSelectRow("APP.MENU01_GRANT");
						Config.User.logoutGrant = dbManager.labelSelectRow("APP.MENU02_GRANT");

						// index.* texts come back from the cache; index.MSG008 is converted again,
						// which leaves converted text as it is.
						Config.index_login = dbManager.labelSelectRow("index.login");
						Config.index_msg005 = dbManager.labelSelectRow("index.MSG005");
						Config.index_msg008 = dbManager.labelSelectRow("index.MSG008").replace("\\n", "\n");
						Config.index_msg004 = dbManager.labelSelectRow("index.MSG004");
						Config.index_msg003 = dbManager.labelSelectRow("index.MSG003");
						Config.index_msg022 = dbManager.labelSelectRow("index.MSG022");
						Config.index_msg024 = dbManager.labelSelectRow("index.MSG024");
						Config.index_msg025 = dbManager.labelSelectRow("index.MSG025");

						// APP.MSG032 to MSG036 and the OK and CLOSE buttons return with the values
						// the last online login cached.
						Config.app_msg032 = dbManager.labelSelectRow("APP.MSG032");
						Config.app_msg033 = dbManager.labelSelectRow("APP.MSG033");
						Config.app_msg034 = dbManager.labelSelectRow("APP.MSG034");
						Config.app_msg035 = dbManager.labelSelectRow("APP.MSG035");
						Config.app_msg036 = dbManager.labelSelectRow("APP.MSG036");

						Config.button_ok = dbManager.labelSelectRow("BUTTON.OK");
						Config.button_close = dbManager.labelSelectRow("BUTTON.CLOSE");

						// APP.LABEL14, 17 and 18 are read more than once from the same keys; each
						// read returns the same cached value.
						Config.app_label14 = dbManager.labelSelectRow("APP.LABEL14");
						Config.app_label15 = dbManager.labelSelectRow("APP.LABEL15");
						Config.app_label16 = dbManager.labelSelectRow("APP.LABEL16");
						Config.app_label17 = dbManager.labelSelectRow("APP.LABEL17");
						Config.app_label18 = dbManager.labelSelectRow("APP.LABEL18");
						Config.app_msg037 = dbManager.labelSelectRow("APP.MSG037");
						Config.app_msg038 = dbManager.labelSelectRow("APP.MSG038");
						Config.app_msg039 = dbManager.labelSelectRow("APP.MSG039");
						Config.app_label14 = dbManager.labelSelectRow("APP.LABEL14");
						Config.app_label17 = dbManager.labelSelectRow("APP.LABEL17");
						Config.apo_target = dbManager.labelSelectRow("APO.target");
						Config.app_msg040 = dbManager.labelSelectRow("APP.MSG040");
						Config.app_label18 = dbManager.labelSelectRow("APP.LABEL18");
						Config.app_label19 = dbManager.labelSelectRow("APP.LABEL19");
						Config.app_label20 = dbManager.labelSelectRow("APP.LABEL20");
						Config.app_label21 = dbManager.labelSelectRow("APP.LABEL21");

						// Dashboard texts and the converted WORK.notClosed come back from the
						// cache.
						Config.da_todaywork = dbManager.labelSelectRow("DA.todayWork");
						Config.app_label22 = dbManager.labelSelectRow("APP.LABEL22");
						Config.work_notclosed = dbManager.labelSelectRow("WORK.notClosed");
						Config.da_todaycheck = dbManager.labelSelectRow("DA.todayCheck");
						Config.app_label23 = dbManager.labelSelectRow("APP.LABEL23");
						Config.app_label24 = dbManager.labelSelectRow("APP.LABEL24");
						Config.app_msg041 = dbManager.labelSelectRow("APP.MSG041");
						Config.app_label25 = dbManager.labelSelectRow("APP.LABEL25");
						Config.app_label26 = dbManager.labelSelectRow("APP.LABEL26");
						Config.app_msg042 = dbManager.labelSelectRow("APP.MSG042");
						Config.app_msg043 = dbManager.labelSelectRow("APP.MSG043");
						Config.button_saveclose = dbManager.labelSelectRow("BUTTON.SAVECLOSE");
						Config.button_reset = dbManager.labelSelectRow("BUTTON.RESET");
						Config.app_label27 = dbManager.labelSelectRow("APP.LABEL27");
						Config.app_label14 = dbManager.labelSelectRow("APP.LABEL14");

						// The button and PATROL labels come back in their converted form, since
						// that is the form the online paths cached.
						Config.app_label28 = dbManager.labelSelectRow("APP.LABEL28");
						Config.app_msg044 = dbManager.labelSelectRow("APP.MSG044");
						Config.app_msg045 = dbManager.labelSelectRow("APP.MSG045");
						Config.app_msg046 = dbManager.labelSelectRow("APP.MSG046");
						Config.button_new = dbManager.labelSelectRow("BUTTON.NEW");
						Config.button_qrcreate = dbManager.labelSelectRow("BUTTON.QRCREATE");
						Config.button_startptr = dbManager.labelSelectRow("BUTTON.STARTPTR");
						Config.button_compptr = dbManager.labelSelectRow("BUTTON.COMPPTR");
						Config.button_addinsp = dbManager.labelSelectRow("BUTTON.ADDINSP");
						Config.button_addqrinsp = dbManager.labelSelectRow("BUTTON.ADDQRINSP");
						Config.patrol_today = dbManager.labelSelectRow("PATROL.patrolToday");
						Config.patrol_hist = dbManager.labelSelectRow("PATROL.patrolHist");
						Config.patrol_etcremark = dbManager.labelSelectRow("PATROL.etcRemark");
						Config.patrol_check = dbManager.labelSelectRow("PATROL.patrolCheck");

						// Document, request-type and approval labels restored under the same keys
						// they were cached with.
						Config.app_msg047 = dbManager.labelSelectRow("APP.MSG047");
						Config.app_label29 = dbManager.labelSelectRow("APP.LABEL29");
						Config.app_label30 = dbManager.labelSelectRow("APP.LABEL30");
						Config.equip_doclib = dbManager.labelSelectRow("EQUIP.docLib");
						Config.app_msg048 = dbManager.labelSelectRow("APP.MSG048");
						Config.app_msg049 = dbManager.labelSelectRow("APP.MSG049");
						Config.app_msg050 = dbManager.labelSelectRow("APP.MSG050");
						Config.work_reqtype = dbManager.labelSelectRow("WORK.reqType");
						Config.app_msg051 = dbManager.labelSelectRow("APP.MSG051");
						Config.app_msg052 = dbManager.labelSelectRow("APP.MSG052");
						Config.app_msg053 = dbManager.labelSelectRow("APP.MSG053");
						Config.app_msg054 = dbManager.labelSelectRow("APP.MSG054");
						Config.app_msg055 = dbManager.labelSelectRow("APP.MSG055");
						Config.apo_all = dbManager.labelSelectRow("APO.all");

						Config.app_label19 = dbManager.labelSelectRow("APP.LABEL19");
						Config.button_reqapo = dbManager.labelSelectRow("BUTTON.REQAPO");

						// APP.MSG056 to MSG060 and the WORK image and title labels restored.
						Config.app_msg056 = dbManager.labelSelectRow("APP.MSG056");
						Config.app_msg057 = dbManager.labelSelectRow("APP.MSG057");
						Config.app_msg058 = dbManager.labelSelectRow("APP.MSG058");
						Config.app_msg059 = dbManager.labelSelectRow("APP.MSG059");
						Config.app_msg060 = dbManager.labelSelectRow("APP.MSG060");
						Config.work_image = dbManager.labelSelectRow("WORK.image");
						Config.work_title = dbManager.labelSelectRow("WORK.title");

						Config.app_label30 = dbManager.labelSelectRow("APP.LABEL30");
						Config.apo_appline = dbManager.labelSelectRow("APO.appLine");
						Config.app_label31 = dbManager.labelSelectRow("APP.LABEL31");

						// Approval texts restored. APO.target and APO.appLine are read twice with
						// identical results.
						Config.app_msg061 = dbManager.labelSelectRow("APP.MSG061");
						Config.app_msg062 = dbManager.labelSelectRow("APP.MSG062");
						Config.app_msg063 = dbManager.labelSelectRow("APP.MSG063");
						Config.apo_apodft = dbManager.labelSelectRow("APO.APODFT");
						Config.apo_target = dbManager.labelSelectRow("APO.target");
						Config.apo_appdeny = dbManager.labelSelectRow("APO.appDeny");
						Config.app_msg064 = dbManager.labelSelectRow("APP.MSG064");
						Config.apo_appro = dbManager.labelSelectRow("APO.APPRO");
						Config.apo_turndown = dbManager.labelSelectRow("APO.TURNDOWN");

						Config.apo_user = dbManager.labelSelectRow("APO.user");
						Config.apo_dept = dbManager.labelSelectRow("APO.dept");
						Config.apo_appline = dbManager.labelSelectRow("APO.appLine");

						// APP.MSG065 to MSG078 (without MSG077) restored in converted form.
						Config.app_msg065 = dbManager.labelSelectRow("APP.MSG065");
						Config.app_msg066 = dbManager.labelSelectRow("APP.MSG066");
						Config.app_msg067 = dbManager.labelSelectRow("APP.MSG067");
						Config.app_msg068 = dbManager.labelSelectRow("APP.MSG068");
						Config.app_msg069 = dbManager.labelSelectRow("APP.MSG069");
						Config.app_msg070 = dbManager.labelSelectRow("APP.MSG070");
						Config.app_msg071 = dbManager.labelSelectRow("APP.MSG071");
						Config.app_msg072 = dbManager.labelSelectRow("APP.MSG072");
						Config.app_msg073 = dbManager.labelSelectRow("APP.MSG073");
						Config.app_msg074 = dbManager.labelSelectRow("APP.MSG074");
						Config.app_msg075 = dbManager.labelSelectRow("APP.MSG075");
						Config.app_msg076 = dbManager.labelSelectRow("APP.MSG076");
						Config.app_msg078 = dbManager.labelSelectRow("APP.MSG078");

						// ENER labels, APP.LABEL32 to 34, the approval buttons and the remaining
						// APP and COMMON labels restored.
						Config.ener_energy = dbManager.labelSelectRow("ENER.energy");
						Config.ener_totalqty = dbManager.labelSelectRow("ENER.totalQty");
						Config.ener_replacemeter = dbManager.labelSelectRow("ENER.replaceMeter");
						Config.ener_remark = dbManager.labelSelectRow("ENER.remark");
						Config.app_label32 = dbManager.labelSelectRow("APP.LABEL32");
						Config.app_label33 = dbManager.labelSelectRow("APP.LABEL33");
						Config.app_label34 = dbManager.labelSelectRow("APP.LABEL34");

						Config.button_delete = dbManager.labelSelectRow("BUTTON.DELETE");
						Config.button_appro = dbManager.labelSelectRow("BUTTON.APPRO");
						Config.button_turndown = dbManager.labelSelectRow("BUTTON.TURNDOWN");
						Config.app_label39 = dbManager.labelSelectRow("APP.LABEL39");
						Config.apo_note = dbManager.labelSelectRow("APO.note");

						Config.app_label35 = dbManager.labelSelectRow("APP.LABEL35");
						Config.app_label36 = dbManager.labelSelectRow("APP.LABEL36");
						Config.app_label37 = dbManager.labelSelectRow("APP.LABEL37");
						Config.common_file = dbManager.labelSelectRow("COMMON.file");
						Config.app_label38 = dbManager.labelSelectRow("APP.LABEL38");
						Config.common_andothers = dbManager.labelSelectRow("COMMON.andOthers");

						// APO.REQUEST restored last, mirroring its place as the last label in the
						// online branches.
						Config.apo_request = dbManager.labelSelectRow("APO.REQUEST");

						// Fixed channel grants: menu03 and menu06 are "A", every other menu is
						// "X". These codes only go into Config.User and into the MenuVOs. Whether
						// an entry is added at all still depends on Function.getMenuGrant, which
						// on this path uses whatever grant state an earlier login left.
						Config.User.menu03Grant = "A";
						Config.User.menu04Grant = "X";
						Config.User.menu05Grant = "X";
						Config.User.menu06Grant = "A";
						Config.User.menu07Grant = "X";
						Config.User.menu08Grant = "X";
						Config.User.menu09Grant = "X";
						Config.User.menu10Grant = "X";

						// Lists cleared before rebuilding, as on the online paths.
						Config.menuTitle.clear();
						Config.User.menu.clear();

						// Eight titles, menu03 to menu10, all taken from the cached titles
						// restored above.
						Config.menuTitle.add(Config.app_menu03);
						Config.menuTitle.add(Config.app_menu04);
						Config.menuTitle.add(Config.app_menu05);
						Config.menuTitle.add(Config.app_menu06);
						Config.menuTitle.add(Config.app_menu07);
						Config.menuTitle.add(Config.app_menu08);
						Config.menuTitle.add(Config.app_menu09);
						Config.menuTitle.add(Config.app_menu10);

						if(Config.User.menu07Grant.toUpperCase().equals("X")){

						}
						if(Config.User.menu03Grant.toUpperCase().equals("X")){

						}
						// Only PMI and WORK entries can be added on this path, both with the
						// channel layouts. Config.User.menu therefore ends up with zero, one or
						// two entries.
						if (Function.getMenuGrant("PMI"))
							Config.User.menu.add(new MenuVO(0, Config.app_menu03, Config.User.menu03Grant,
									R.layout.channel_check_list, R.drawable.menu01, R.drawable.menu_on_01));

						if(Config.User.menu04Grant.toUpperCase().equals("X")){

						}
						if(Config.User.menu05Grant.toUpperCase().equals("X")){

						}
						if(Config.User.menu06Grant.toUpperCase().equals("X")){

						}
						// WORK entry with id 3 and the channel work layout; it follows PMI, so
						// when both are granted the order is PMI then WORK.
						if (Function.getMenuGrant("WORK"))
							Config.User.menu.add(new MenuVO(3, Config.app_menu06, Config.User.menu06Grant,
									R.layout.channel_work_list, R.drawable.menu04, R.drawable.menu_on_04));
						if(Config.User.menu08Grant.toUpperCase().equals("X")){

						}
						if(Config.User.menu09Grant.toUpperCase().equals("X")){

						}
						if(Config.User.menu10Grant.toUpperCase().equals("X")){

						}

						// menu_count is 0, 1 or 2 here, because only PMI and WORK can be added.
						Config.menu_count = Config.User.menu.size();

						// Reported as success with the caller's authKey as obj. arg1 is 1 even if
						// the cache held no values, since nothing here checks what labelSelectRow
						// returned.
						jsonMessage.arg1 = 1;
						jsonStr = loginMap.get("authKey");
					} else {
						// saveLabel missing or neither "Y" nor "N": treated as not logged in, with
						// no network or database access.
						jsonMessage.arg1 = 0;
						jsonStr = "NOT_LOGIN";
					}
				} else if (Config.internetState == 0) {
					// Offline login: looks up a stored user by the loginDTO.loginId,
					// loginDTO.passWord and loginDTO.companyNo entries of the map. The server is
					// never contacted and Config.internetState is left as it is.
					UsersVO userVO = dbManager.usersSelectRow(loginMap.get("loginDTO.loginId"), loginMap.get("loginDTO.passWord"), loginMap.get("loginDTO.companyNo"));
					// No matching row means refusal. obj is the current app_msg015 text, which is
					// whatever the last label load in this process set, so it is only meaningful
					// after some earlier load.
					if (userVO == null){
						jsonMessage.arg1 = 0;
						jsonStr = Config.app_msg015;
					} else {
						// Matching user: Config is restored from the label cache exactly as in the
						// cached-channel branch. Only the grant source and the list layouts
						// differ.
						Config.app_label004 = dbManager.labelSelectRow("APP.LABEL004");
						Config.button_new = dbManager.labelSelectRow("BUTTON.NEW");
						Config.button_qrcreate = dbManager.labelSelectRow("BUTTON.QRCREATE");
						Config.button_startptr = dbManager.labelSelectRow("BUTTON.STARTPTR");
						Config.button_compptr = dbManager.labelSelectRow("BUTTON.COMPPTR");
						Config.button_addinsp = dbManager.labelSelectRow("BUTTON.ADDINSP");
						Config.button_addqrinsp = dbManager.labelSelectRow("BUTTON.ADDQRINSP");
						Config.patrol_today = dbManager.labelSelectRow("PATROL.patrolToday");
						Config.patrol_hist = dbManager.labelSelectRow("PATROL.patrolHist");
						Config.patrol_etcremark = dbManager.labelSelectRow("PATROL.etcRemark");
						Config.patrol_check = dbManager.labelSelectRow("PATROL.patrolCheck");
						Config.app_label003 = dbManager.labelSelectRow("APP.LABEL003");
						Config.app_label002 = dbManager.labelSelectRow("APP.LABEL002");
						Config.app_label001 = dbManager.labelSelectRow("APP.LABEL001");
						Config.common_cancelby = dbManager.labelSelectRow("COMMON.cancelBy");
						Config.work_cause = dbManager.labelSelectRow("WORK.cause");
						Config.button_saveclose = dbManager.labelSelectRow("BUTTON.SAVECLOSE");
						Config.inspect_notinspected = dbManager.labelSelectRow("INSPECT.notInspected");
						Config.work_priority = dbManager.labelSelectRow("WORK.priority");
						Config.common_requestby = dbManager.labelSelectRow("COMMON.requestBy");
						Config.work_reqstatus = dbManager.labelSelectRow("WORK.reqStatus");
						Config.inspect_all = dbManager.labelSelectRow("INSPECT.all");
						Config.work_workperiod = dbManager.labelSelectRow("WORK.workPeriod");
						Config.work_workmanager = dbManager.labelSelectRow("WORK.workManager");
						Config.common_acceptby = dbManager.labelSelectRow("COMMON.acceptBy");
						// Cached menu titles, including APP.MENU12, restored under the names the
						// online branches stored them with.
						Config.app_menu12 = dbManager.labelSelectRow("APP.MENU12");
						Config.app_menu10 = dbManager.labelSelectRow("APP.MENU10");
						Config.app_menu09 = dbManager.labelSelectRow("APP.MENU09");
						Config.app_menu08 = dbManager.labelSelectRow("APP.MENU08");
						Config.app_menu07 = dbManager.labelSelectRow("APP.MENU07");
						Config.app_menu06 = dbManager.labelSelectRow("APP.MENU06");
						Config.app_menu05 = dbManager.labelSelectRow("APP.MENU05");
						Config.app_menu04 = dbManager.labelSelectRow("APP.MENU04");
						Config.button_request = dbManager.labelSelectRow("BUTTON.REQUEST");
						Config.app_filter05 = dbManager.labelSelectRow("APP.FILTER05");
						Config.app_filter04 = dbManager.labelSelectRow("APP.FILTER04");
						Config.work_dept = dbManager.labelSelectRow("WORK.dept");
						Config.app_filter03 = dbManager.labelSelectRow("APP.FILTER03");
						Config.inspect_checkstatus = dbManager.labelSelectRow("INSPECT.checkStatus");
						Config.app_menu03 = dbManager.labelSelectRow("APP.MENU03");
						Config.app_menu02 = dbManager.labelSelectRow("APP.MENU02");
						Config.app_menu01 = dbManager.labelSelectRow("APP.MENU01");
						Config.work_otherexp = dbManager.labelSelectRow("WORK.otherExp");
						Config.work_wostatus = dbManager.labelSelectRow("WORK.woStatus");
						Config.app_filter02 = dbManager.labelSelectRow("APP.FILTER02");
						Config.inspect_checkvalue = dbManager.labelSelectRow("INSPECT.checkValue");
						Config.work_reqnodesc = dbManager.labelSelectRow("WORK.reqNoDesc");
						Config.app_filter01 = dbManager.labelSelectRow("APP.FILTER01");
						Config.work_notclosed = dbManager.labelSelectRow("WORK.notClosed");
						Config.work_parts = dbManager.labelSelectRow("WORK.parts");
						Config.common_completeby = dbManager.labelSelectRow("COMMON.completeBy");
						Config.work_reqperiod = dbManager.labelSelectRow("WORK.reqPeriod");
						Config.inspect_inspected = dbManager.labelSelectRow("INSPECT.inspected");
						Config.inspect_checkInfo = dbManager.labelSelectRow("INSPECT.checkInfo");
						Config.work_closed = dbManager.labelSelectRow("WORK.closed");
						Config.work_mngcomment = dbManager.labelSelectRow("WORK.mngComment");
						Config.work_labor = dbManager.labelSelectRow("WORK.labor");
						Config.work_worktype = dbManager.labelSelectRow("WORK.workType");
						Config.work_reqnotes = dbManager.labelSelectRow("WORK.reqNotes");
						Config.equip_equipnodesc = dbManager.labelSelectRow("EQUIP.equipNoDesc");
						Config.button_attachimage = dbManager.labelSelectRow("BUTTON.ATTACHIMAGE");
						Config.button_attach = dbManager.labelSelectRow("BUTTON.ATTACH");
						Config.common_createby = dbManager.labelSelectRow("COMMON.createBy");
						Config.apo_msg001 = dbManager.labelSelectRow("APO.MSG001");
						Config.apo_msg002 = dbManager.labelSelectRow("APO.MSG002");
						Config.apo_msg006 = dbManager.labelSelectRow("APO.MSG006");
						Config.apo_msg007 = dbManager.labelSelectRow("APO.MSG007");
						Config.apo_msg008 = dbManager.labelSelectRow("APO.MSG008");
						Config.apo_msg009 = dbManager.labelSelectRow("APO.MSG009");
						// The APP.MSG texts come back in their cached, already converted form.
						Config.app_msg001 = dbManager.labelSelectRow("APP.MSG001");
						Config.app_msg002 = dbManager.labelSelectRow("APP.MSG002");
						Config.app_msg003 = dbManager.labelSelectRow("APP.MSG003");
						Config.app_msg004 = dbManager.labelSelectRow("APP.MSG004");
						Config.app_msg005 = dbManager.labelSelectRow("APP.MSG005");
						Config.app_msg006 = dbManager.labelSelectRow("APP.MSG006");
						Config.app_msg007 = dbManager.labelSelectRow("APP.MSG007");
						Config.app_msg008 = dbManager.labelSelectRow("APP.MSG008");
						Config.app_msg009 = dbManager.labelSelectRow("APP.MSG009");
						Config.app_msg010 = dbManager.labelSelectRow("APP.MSG010");
						Config.app_msg011 = dbManager.labelSelectRow("APP.MSG011");
						Config.work_symptoms = dbManager.labelSelectRow("WORK.symptoms");
						Config.work_worknotes = dbManager.labelSelectRow("WORK.workNotes");
						Config.work_wonodesc = dbManager.labelSelectRow("WORK.woNoDesc");
						Config.work_wono = dbManager.labelSelectRow("WORK.woNo");
						Config.work_all = dbManager.labelSelectRow("WORK.all");
						Config.work_repair = dbManager.labelSelectRow("WORK.repair");
						Config.vendor_vendor = dbManager.labelSelectRow("VENDOR.vendor");
						Config.work_resnotes = dbManager.labelSelectRow("WORK.resNotes");
						Config.work_stoptime = dbManager.labelSelectRow("WORK.stopTime");
						Config.button_accept = dbManager.labelSelectRow("BUTTON.ACCEPT");
						Config.button_genwork = dbManager.labelSelectRow("BUTTON.GENWORK");
						Config.button_isswo = dbManager.labelSelectRow("BUTTON.ISSWO");
						Config.button_reqcomp = dbManager.labelSelectRow("BUTTON.REQCOMP");
						Config.work_reqworkmanager = dbManager.labelSelectRow("WORK.reqWorkManager");
						Config.work_partremark = dbManager.labelSelectRow("WORK.partRemark");
						Config.parts_partgrade = dbManager.labelSelectRow("PARTS.partGrade");
						Config.common_lovequip = dbManager.labelSelectRow("COMMON.lovEquip");
						Config.parts_unitprice = dbManager.labelSelectRow("PARTS.unitPrice");
						Config.parts_parttype = dbManager.labelSelectRow("PARTS.partType");
						Config.emp_category = dbManager.labelSelectRow("EMP.category");
						Config.parts_qty = dbManager.labelSelectRow("PARTS.qty");
						Config.emp_username = dbManager.labelSelectRow("EMP.userName");
						Config.equip_equipno = dbManager.labelSelectRow("EQUIP.equipNo");
						Config.common_lovuser = dbManager.labelSelectRow("COMMON.lovUser");
						Config.emp_userid = dbManager.labelSelectRow("EMP.userId");
						Config.emp_unitprice = dbManager.labelSelectRow("EMP.unitPrice");
						Config.common_attached = dbManager.labelSelectRow("COMMON.attached");
						Config.work_laborcost = dbManager.labelSelectRow("WORK.laborCost");
						Config.equip_equipdesc = dbManager.labelSelectRow("EQUIP.equipDesc");
						Config.parts_partspec = dbManager.labelSelectRow("PARTS.partSpec");
						Config.button_search = dbManager.labelSelectRow("BUTTON.search");
						Config.common_cmsg010 = dbManager.labelSelectRow("COMMON.CMSG010");
						Config.common_cmsg015 = dbManager.labelSelectRow("COMMON.CMSG015");
						Config.work_laborhour = dbManager.labelSelectRow("WORK.laborHour");
						Config.button_wocancel = dbManager.labelSelectRow("BUTTON.WOCANCEL");
						Config.button_complete = dbManager.labelSelectRow("BUTTON.COMPLETE");
						Config.button_add = dbManager.labelSelectRow("BUTTON.ADD");
						Config.work_msg008 = dbManager.labelSelectRow("WORK.MSG008");
						Config.work_msg007 = dbManager.labelSelectRow("WORK.MSG007");
						Config.common_cmsg001 = dbManager.labelSelectRow("COMMON.CMSG001");
						Config.common_cmsg005 = dbManager.labelSelectRow("COMMON.CMSG005");
						Config.common_msg004 = dbManager.labelSelectRow("COMMON.MSG004");
						Config.common_msg005 = dbManager.labelSelectRow("COMMON.MSG005");
						Config.common_cmsg009 = dbManager.labelSelectRow("COMMON.CMSG009");
						Config.common_lovparts = dbManager.labelSelectRow("COMMON.lovParts");
						Config.button_download = dbManager.labelSelectRow("BUTTON.DOWNLOAD");
						Config.button_upload = dbManager.labelSelectRow("BUTTON.UPLOAD");
						Config.app_label005 = dbManager.labelSelectRow("APP.LABEL005");
						Config.app_label006 = dbManager.labelSelectRow("APP.LABEL006");
						Config.app_label007 = dbManager.labelSelectRow("APP.LABEL007");
						Config.app_msg012 = dbManager.labelSelectRow("APP.MSG012");
						Config.app_label008 = dbManager.labelSelectRow("APP.LABEL008");
						Config.app_label009 = dbManager.labelSelectRow("APP.LABEL009");
						Config.app_label010 = dbManager.labelSelectRow("APP.LABEL010");
						Config.app_label011 = dbManager.labelSelectRow("APP.LABEL011");
						Config.app_label012 = dbManager.labelSelectRow("APP.LABEL012");
						Config.app_msg013 = dbManager.labelSelectRow("APP.MSG013");
						Config.app_msg014 = dbManager.labelSelectRow("APP.MSG014");
						// This overwrites app_msg015, the text used for the refusal above, with
						// its cached value; only a later offline refusal would show it.
						Config.app_msg015 = dbManager.labelSelectRow("APP.MSG015");
						Config.app_msg016 = dbManager.labelSelectRow("APP.MSG016");
						Config.app_msg017 = dbManager.labelSelectRow("APP.MSG017");
						Config.app_msg018 = dbManager.labelSelectRow("APP.MSG018");
						Config.app_msg019 = dbManager.labelSelectRow("APP.MSG019");
						Config.app_msg020 = dbManager.labelSelectRow("APP.MSG020");
						Config.app_msg021 = dbManager.labelSelectRow("APP.MSG021");
						Config.app_msg022 = dbManager.labelSelectRow("APP.MSG022");
						Config.app_msg023 = dbManager.labelSelectRow("APP.MSG023");
						Config.app_msg026 = dbManager.labelSelectRow("APP.MSG026");
						Config.app_msg027 = dbManager.labelSelectRow("APP.MSG027");
						Config.app_msg028 = dbManager.labelSelectRow("APP.MSG028");
						Config.app_msg029 = dbManager.labelSelectRow("APP.MSG029");
						Config.app_msg030 = dbManager.labelSelectRow("APP.MSG030");
						Config.app_msg031 = dbManager.labelSelectRow("APP.MSG031");
						Config.equip_parentequip = dbManager.labelSelectRow("EQUIP.parentEquip");
						Config.app_label013 = dbManager.labelSelectRow("APP.LABEL013");
						Config.equip_equiptype = dbManager.labelSelectRow("EQUIP.equipType");
						Config.equip_location = dbManager.labelSelectRow("EQUIP.location");
						Config.equip_buycost = dbManager.labelSelectRow("EQUIP.buyCost");
						Config.equip_manufacdate = dbManager.labelSelectRow("EQUIP.manufacDate");
						Config.equip_installdate = dbManager.labelSelectRow("EQUIP.installDate");
						Config.equip_tagno = dbManager.labelSelectRow("EQUIP.tagNo");
						Config.equip_manufacturer = dbManager.labelSelectRow("EQUIP.manufacturer");
						Config.equip_installer = dbManager.labelSelectRow("EQUIP.installer");
						Config.equip_modelno = dbManager.labelSelectRow("EQUIP.modelNo");
						Config.equip_serialno = dbManager.labelSelectRow("EQUIP.serialNo");
						Config.equip_equipspec = dbManager.labelSelectRow("EQUIP.equipSpec");
						Config.equip_specseqno = dbManager.labelSelectRow("EQUIP.specSeqNo");
						Config.equip_specitem = dbManager.labelSelectRow("EQUIP.specItem");
						Config.equip_specvalues = dbManager.labelSelectRow("EQUIP.specValues");
						Config.equip_specremarks = dbManager.labelSelectRow("EQUIP.specRemarks");
						Config.equip_equipbom = dbManager.labelSelectRow("EQUIP.equipBom");
						Config.parts_partno = dbManager.labelSelectRow("PARTS.partNo");
						Config.parts_firstissuedate = dbManager.labelSelectRow("PARTS.firstIssueDate");
						Config.parts_lastissuedate = dbManager.labelSelectRow("PARTS.lastIssueDate");
						Config.parts_usedqty = dbManager.labelSelectRow("PARTS.usedQty");
						Config.parts_issuetimes = dbManager.labelSelectRow("PARTS.issueTimes");
						Config.parts_consistqty = dbManager.labelSelectRow("PARTS.consistQty");
						Config.parts_isactive = dbManager.labelSelectRow("PARTS.isActive");
						Config.parts_partnodesc = dbManager.labelSelectRow("PARTS.partNoDesc");
						Config.parts_manufacturer = dbManager.labelSelectRow("PARTS.manufacturer");
						Config.parts_partloc = dbManager.labelSelectRow("PARTS.partLoc");
						Config.parts_uom = dbManager.labelSelectRow("PARTS.uom");
						Config.parts_optimalqty = dbManager.labelSelectRow("PARTS.optimalQty");
						Config.parts_stockqty = dbManager.labelSelectRow("PARTS.stockQty");
						Config.inspect_etc = dbManager.labelSelectRow("INSPECT.etc");
						Config.inspect_matrixType = dbManager.labelSelectRow("INSPECT.matrixType");
						Config.work_mngdeptno = dbManager.labelSelectRow("WORK.mngDeptNo");
						Config.work_reqtype = dbManager.labelSelectRow("WORK.reqType");
						Config.inspect_inspdept = dbManager.labelSelectRow("INSPECT.inspDept");
						Config.inspect_qrscandate = dbManager.labelSelectRow("INSPECT.qrScanDate");
						Config.inspect_checkBy = dbManager.labelSelectRow("INSPECT.checkBy");
						Config.common_select = dbManager.labelSelectRow("COMMON.select");
						Config.common_msg001 = dbManager.labelSelectRow("COMMON.MSG001");
						// Same repeated conversion of WORK.MSG019 as in the cached-channel branch;
						// converted text is unchanged by it.
						Config.work_msg019 = dbManager.labelSelectRow("WORK.MSG019").replace("\\n", "\n");

						// User profile restored from the cache, so it reflects the last online
						// login rather than the user row just matched.
						Config.User.deptName = dbManager.labelSelectRow("deptName");
						Config.User.companyName = dbManager.labelSelectRow("companyName");
						Config.User.companyNo = dbManager.labelSelectRow("companyNo");
						Config.User.userName = dbManager.labelSelectRow("userName");
						Config.User.userId = dbManager.labelSelectRow("userId");
						Config.User.loginId = dbManager.labelSelectRow("loginId");
						Config.User.deptNo = dbManager.labelSelectRow("deptNo");
						Config.User.reqType = dbManager.labelSelectRow("reqType");
						Config.User.isTreeInfo = dbManager.labelSelectRow("isTreeInfo");
						Config.User.hideDisuse = dbManager.labelSelectRow("hideDisuse");
						Config.User.appApoWork = dbManager.labelSelectRow("appApoWork");
						Config.User.appApoInsp = dbManager.labelSelectRow("appApoInsp");

						// Push and logout grants restored from the cache; the menu grants come
						// from the matched user row below.
						Config.User.pushGrant = dbManager.labelSelectRow("APP.MENU01_GRANT");
						Config.User.logoutGrant = dbManager.labelSelectRow("APP.MENU02_GRANT");

						// index.* texts restored from the cache, with index.MSG008 converted
						// again.
						Config.index_login = dbManager.labelSelectRow("index.login");
						Config.index_msg005 = dbManager.labelSelectRow("index.MSG005");
						Config.index_msg008 = dbManager.labelSelectRow("index.MSG008").replace("\\n", "\n");
						Config.index_msg004 = dbManager.labelSelectRow("index.MSG004");
						Config.index_msg003 = dbManager.labelSelectRow("index.MSG003");
						Config.index_msg022 = dbManager.labelSelectRow("index.MSG022");
						Config.index_msg024 = dbManager.labelSelectRow("index.MSG024");
						Config.index_msg025 = dbManager.labelSelectRow("index.MSG025");

						Config.app_msg032 = dbManager.labelSelectRow("APP.MSG032");
						Config.app_msg033 = dbManager.labelSelectRow("APP.MSG033");
						Config.app_msg034 = dbManager.labelSelectRow("APP.MSG034");
						Config.app_msg035 = dbManager.labelSelectRow("APP.MSG035");
						Config.app_msg036 = dbManager.labelSelectRow("APP.MSG036");

						Config.button_ok = dbManager.labelSelectRow("BUTTON.OK");
						Config.button_close = dbManager.labelSelectRow("BUTTON.CLOSE");

						// Repeated reads of APP.LABEL14, 17 and 18 return the same cached values.
						Config.app_label14 = dbManager.labelSelectRow("APP.LABEL14");
						Config.app_label15 = dbManager.labelSelectRow("APP.LABEL15");
						Config.app_label16 = dbManager.labelSelectRow("APP.LABEL16");
						Config.app_label17 = dbManager.labelSelectRow("APP.LABEL17");
						Config.app_label18 = dbManager.labelSelectRow("APP.LABEL18");
						Config.app_msg037 = dbManager.labelSelectRow("APP.MSG037");
						Config.app_msg038 = dbManager.labelSelectRow("APP.MSG038");
						Config.app_msg039 = dbManager.labelSelectRow("APP.MSG039");
						Config.app_label14 = dbManager.labelSelectRow("APP.LABEL14");
						Config.app_label17 = dbManager.labelSelectRow("APP.LABEL17");
						Config.apo_target = dbManager.labelSelectRow("APO.target");
						Config.app_msg040 = dbManager.labelSelectRow("APP.MSG040");
						Config.app_label18 = dbManager.labelSelectRow("APP.LABEL18");
						Config.app_label19 = dbManager.labelSelectRow("APP.LABEL19");
						Config.app_label20 = dbManager.labelSelectRow("APP.LABEL20");
						Config.app_label21 = dbManager.labelSelectRow("APP.LABEL21");

						Config.da_todaywork = dbManager.labelSelectRow("DA.todayWork");
						Config.app_label22 = dbManager.labelSelectRow("APP.LABEL22");
						Config.work_notclosed = dbManager.labelSelectRow("WORK.notClosed");
						Config.da_todaycheck = dbManager.labelSelectRow("DA.todayCheck");
						Config.app_label23 = dbManager.labelSelectRow("APP.LABEL23");
						Config.app_label24 = dbManager.labelSelectRow("APP.LABEL24");
						Config.app_msg041 = dbManager.labelSelectRow("APP.MSG041");
						Config.app_label25 = dbManager.labelSelectRow("APP.LABEL25");
						Config.app_label26 = dbManager.labelSelectRow("APP.LABEL26");
						Config.app_msg042 = dbManager.labelSelectRow("APP.MSG042");
						Config.app_msg043 = dbManager.labelSelectRow("APP.MSG043");
						Config.button_saveclose = dbManager.labelSelectRow("BUTTON.SAVECLOSE");
						Config.button_reset = dbManager.labelSelectRow("BUTTON.RESET");
						Config.app_label27 = dbManager.labelSelectRow("APP.LABEL27");
						Config.app_label14 = dbManager.labelSelectRow("APP.LABEL14");

						// Button and PATROL labels restored in their converted form.
						Config.app_label28 = dbManager.labelSelectRow("APP.LABEL28");
						Config.app_msg044 = dbManager.labelSelectRow("APP.MSG044");
						Config.app_msg045 = dbManager.labelSelectRow("APP.MSG045");
						Config.app_msg046 = dbManager.labelSelectRow("APP.MSG046");
						Config.button_new = dbManager.labelSelectRow("BUTTON.NEW");
						Config.button_qrcreate = dbManager.labelSelectRow("BUTTON.QRCREATE");
						Config.button_startptr = dbManager.labelSelectRow("BUTTON.STARTPTR");
						Config.button_compptr = dbManager.labelSelectRow("BUTTON.COMPPTR");
						Config.button_addinsp = dbManager.labelSelectRow("BUTTON.ADDINSP");
						Config.button_addqrinsp = dbManager.labelSelectRow("BUTTON.ADDQRINSP");
						Config.patrol_today = dbManager.labelSelectRow("PATROL.patrolToday");
						Config.patrol_hist = dbManager.labelSelectRow("PATROL.patrolHist");
						Config.patrol_etcremark = dbManager.labelSelectRow("PATROL.etcRemark");
						Config.patrol_check = dbManager.labelSelectRow("PATROL.patrolCheck");

						Config.app_msg047 = dbManager.labelSelectRow("APP.MSG047");
						Config.app_label29 = dbManager.labelSelectRow("APP.LABEL29");
						Config.app_label30 = dbManager.labelSelectRow("APP.LABEL30");
						Config.equip_doclib = dbManager.labelSelectRow("EQUIP.docLib");
						Config.app_msg048 = dbManager.labelSelectRow("APP.MSG048");
						Config.app_msg049 = dbManager.labelSelectRow("APP.MSG049");
						Config.app_msg050 = dbManager.labelSelectRow("APP.MSG050");
						Config.work_reqtype = dbManager.labelSelectRow("WORK.reqType");
						Config.app_msg051 = dbManager.labelSelectRow("APP.MSG051");
						Config.app_msg052 = dbManager.labelSelectRow("APP.MSG052");
						Config.app_msg053 = dbManager.labelSelectRow("APP.MSG053");
						Config.app_msg054 = dbManager.labelSelectRow("APP.MSG054");
						Config.app_msg055 = dbManager.labelSelectRow("APP.MSG055");
						Config.apo_all = dbManager.labelSelectRow("APO.all");

						Config.app_label19 = dbManager.labelSelectRow("APP.LABEL19");
						Config.button_reqapo = dbManager.labelSelectRow("BUTTON.REQAPO");

						Config.app_msg056 = dbManager.labelSelectRow("APP.MSG056");
						Config.app_msg057 = dbManager.labelSelectRow("APP.MSG057");
						Config.app_msg058 = dbManager.labelSelectRow("APP.MSG058");
						Config.app_msg059 = dbManager.labelSelectRow("APP.MSG059");
						Config.app_msg060 = dbManager.labelSelectRow("APP.MSG060");
						Config.work_image = dbManager.labelSelectRow("WORK.image");
						Config.work_title = dbManager.labelSelectRow("WORK.title");

						Config.app_label30 = dbManager.labelSelectRow("APP.LABEL30");
						Config.apo_appline = dbManager.labelSelectRow("APO.appLine");
						Config.app_label31 = dbManager.labelSelectRow("APP.LABEL31");

						// Approval texts restored; APO.target and APO.appLine are each read twice.
						Config.app_msg061 = dbManager.labelSelectRow("APP.MSG061");
						Config.app_msg062 = dbManager.labelSelectRow("APP.MSG062");
						Config.app_msg063 = dbManager.labelSelectRow("APP.MSG063");
						Config.apo_apodft = dbManager.labelSelectRow("APO.APODFT");
						Config.apo_target = dbManager.labelSelectRow("APO.target");
						Config.apo_appdeny = dbManager.labelSelectRow("APO.appDeny");
						Config.app_msg064 = dbManager.labelSelectRow("APP.MSG064");
						Config.apo_appro = dbManager.labelSelectRow("APO.APPRO");
						Config.apo_turndown = dbManager.labelSelectRow("APO.TURNDOWN");

						Config.apo_user = dbManager.labelSelectRow("APO.user");
						Config.apo_dept = dbManager.labelSelectRow("APO.dept");
						Config.apo_appline = dbManager.labelSelectRow("APO.appLine");

						Config.app_msg065 = dbManager.labelSelectRow("APP.MSG065");
						Config.app_msg066 = dbManager.labelSelectRow("APP.MSG066");
						Config.app_msg067 = dbManager.labelSelectRow("APP.MSG067");
						Config.app_msg068 = dbManager.labelSelectRow("APP.MSG068");
						Config.app_msg069 = dbManager.labelSelectRow("APP.MSG069");
						Config.app_msg070 = dbManager.labelSelectRow("APP.MSG070");
						Config.app_msg071 = dbManager.labelSelectRow("APP.MSG071");
						Config.app_msg072 = dbManager.labelSelectRow("APP.MSG072");
						Config.app_msg073 = dbManager.labelSelectRow("APP.MSG073");
						Config.app_msg074 = dbManager.labelSelectRow("APP.MSG074");
						Config.app_msg075 = dbManager.labelSelectRow("APP.MSG075");
						Config.app_msg076 = dbManager.labelSelectRow("APP.MSG076");
						Config.app_msg078 = dbManager.labelSelectRow("APP.MSG078");

						// ENER labels and the remaining APP and COMMON labels restored.
						Config.ener_energy = dbManager.labelSelectRow("ENER.energy");
						Config.ener_totalqty = dbManager.labelSelectRow("ENER.totalQty");
						Config.ener_replacemeter = dbManager.labelSelectRow("ENER.replaceMeter");
						Config.ener_remark = dbManager.labelSelectRow("ENER.remark");
						Config.app_label32 = dbManager.labelSelectRow("APP.LABEL32");
						Config.app_label33 = dbManager.labelSelectRow("APP.LABEL33");
						Config.app_label34 = dbManager.labelSelectRow("APP.LABEL34");

						Config.button_delete = dbManager.labelSelectRow("BUTTON.DELETE");
						Config.button_appro = dbManager.labelSelectRow("BUTTON.APPRO");
						Config.button_turndown = dbManager.labelSelectRow("BUTTON.TURNDOWN");
						Config.app_label39 = dbManager.labelSelectRow("APP.LABEL39");
						Config.apo_note = dbManager.labelSelectRow("APO.note");

						Config.app_label35 = dbManager.labelSelectRow("APP.LABEL35");
						Config.app_label36 = dbManager.labelSelectRow("APP.LABEL36");
						Config.app_label37 = dbManager.labelSelectRow("APP.LABEL37");
						Config.common_file = dbManager.labelSelectRow("COMMON.file");
						Config.app_label38 = dbManager.labelSelectRow("APP.LABEL38");
						Config.common_andothers = dbManager.labelSelectRow("COMMON.andOthers");

						Config.apo_request = dbManager.labelSelectRow("APO.REQUEST");

						// Grants come from the matched user row's stored grant JSON rather than
						// from the server or the cache. Unlike the online paths, menu09Grant and
						// menu10Grant are read from it (APP.MENU09 and APP.MENU10) rather than
						// fixed to "A".
						grant = userVO.getGrant();

						Config.User.menu03Grant = JSONParser.getJSONString(grant, "APP.MENU03");
						Config.User.menu04Grant = JSONParser.getJSONString(grant, "APP.MENU04");
						Config.User.menu05Grant = JSONParser.getJSONString(grant, "APP.MENU05");
						Config.User.menu06Grant = JSONParser.getJSONString(grant, "APP.MENU06");
						Config.User.menu07Grant = JSONParser.getJSONString(grant, "APP.MENU07");
						Config.User.menu08Grant = JSONParser.getJSONString(grant, "APP.MENU08");
						Config.User.menu09Grant = JSONParser.getJSONString(grant, "APP.MENU09");
						Config.User.menu10Grant = JSONParser.getJSONString(grant, "APP.MENU10");

						// Lists cleared before rebuilding, as in every login branch.
						Config.menuTitle.clear();
						Config.User.menu.clear();

						// Eight titles, menu03 to menu10, from the restored cache.
						Config.menuTitle.add(Config.app_menu03);
						Config.menuTitle.add(Config.app_menu04);
						Config.menuTitle.add(Config.app_menu05);
						Config.menuTitle.add(Config.app_menu06);
						Config.menuTitle.add(Config.app_menu07);
						Config.menuTitle.add(Config.app_menu08);
						Config.menuTitle.add(Config.app_menu09);
						Config.menuTitle.add(Config.app_menu10);

						if(Config.User.menu07Grant.toUpperCase().equals("X")){

						}
						if(Config.User.menu03Grant.toUpperCase().equals("X")){

						}
						// Regular check_list layout. No channel flag is consulted on this path,
						// and as in the cached-channel branch only PMI and WORK entries can be
						// added.
						if (Function.getMenuGrant("PMI"))
							Config.User.menu.add(new MenuVO(0, Config.app_menu03, Config.User.menu03Grant,
									R.layout.check_list, R.drawable.menu01, R.drawable.menu_on_01));

						if(Config.User.menu04Grant.toUpperCase().equals("X")){

						}
						if(Config.User.menu05Grant.toUpperCase().equals("X")){

						}
						if(Config.User.menu06Grant.toUpperCase().equals("X")){

						}
						// Regular work_list layout with id 3, added after PMI when both are
						// granted.
						if (Function.getMenuGrant("WORK"))
							Config.User.menu.add(new MenuVO(3, Config.app_menu06, Config.User.menu06Grant,
									R.layout.work_list, R.drawable.menu04, R.drawable.menu_on_04));
						if(Config.User.menu08Grant.toUpperCase().equals("X")){

						}
						if(Config.User.menu09Grant.toUpperCase().equals("X")){

						}
						if(Config.User.menu10Grant.toUpperCase().equals("X")){

						}

						// 0, 1 or 2, since only PMI and WORK can be added on this path.
						Config.menu_count = Config.User.menu.size();

						// obj "OFFLINE_MODE" marks a login verified against local data, and arg1
						// is 1 as for an online success. The receiver can only tell the two apart
						// by this string.
						jsonMessage.arg1 = 1;
						jsonStr = "OFFLINE_MODE";
					}
				} else {
					// Reached when online with fromChannelString set to a value other than "Y", or
					// when internetState is neither 0 nor 1. obj becomes null and arg1 keeps the
					// value obtainMessage gave it.
					jsonStr = null;
				}
				// Every path of case 300000 ends here, so obj is the last value jsonStr held on
				// whichever branch ran.
				jsonMessage.obj = jsonStr;
				break;

			// Any other code returns at once. No Message is obtained or sent, so the handler is
			// never notified and a caller waiting for this code gets nothing.
			default:
				return;
		}
		// Stamps the request code just before sending, so no case has to set what itself.
		// sendMessage queues the Message for the handler's thread, where the result is read from
		// what, arg1, arg2 and obj.
		jsonMessage.what = what;
		handler.sendMessage(jsonMessage);
	}
}
