/*
 * Runs one request on a background thread and reports the outcome to the caller's Handler as a
 * single Message. The constructor stores the request code, URL, parameter map and Handler. run()
 * switches on the code. Some codes send a GET or POST to the server, parse the JSON reply into
 * value objects, and fall back to the local database through DBManager when Config.internetState
 * is not 1. Other codes only contact the server. Handled branches set arg1 to 0 for a reported
 * failure, 1 for success, or 2 when the server returned nothing, and run() then stamps what with
 * the request code and sends the message.
 */
package com.zallanix.jump.content.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zallanix.jump.content.vo.CustomVO;
import com.zallanix.jump.content.vo.ImageVO;
import com.zallanix.jump.content.vo.LaborVO;
import com.zallanix.jump.content.vo.PartVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.main.vo.CodeVO;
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

import app.log.AppLog;
import debug.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new instance serves one request. Call start() once so that run() executes on its own thread
 * and posts its single reply through handler.
 */
public class WorkThread extends Thread {
	/**
	 * Endpoint passed unchanged to Server on the network paths. The offline database paths do not
	 * read it.
	 */
	public String url;
	/**
	 * Request code that selects the switch branch in run(). It is also copied into message.what so
	 * the Handler can tell replies apart.
	 */
	public int what;
	/**
	 * Request parameters. Every handled branch casts this to Map<String, String>, so any other
	 * type throws ClassCastException at the cast.
	 */
	public Object object;
	/**
	 * Both supplies the Message through obtainMessage and receives it back, so the reply is
	 * handled on the thread that owns this Handler's looper.
	 */
	public Handler handler;
	public Context context;
	
	
	/**
	 * Local store that the offline branches query or update instead of the server.
	 */
	private DBManager dbManager;
	
	/**
	 * The DBManager comes from the context passed in.
	 */
	public WorkThread(Context context, String url, int what, Object object, Handler handler) {
		
		this.context	= context;
		this.url		= url;
		this.what		= what;
		this.object		= object;
		this.handler	= handler;
		
		// Resolved in the constructor so the offline branches in run() can query without further
		// setup.
		this.dbManager	= DBManager.getInstance(context);
	}
	
	@Override
	public void run() {
		// Spins without sleeping until some other part of the app sets PageURL.ROOT. The inner
		// test repeats the loop condition, so the loop only exits once ROOT is non-null.
		while (PageURL.ROOT == null)
			if (PageURL.ROOT != null)
				break;

		// Holds the result to put on message.obj at the end. Leaving it null keeps whatever a
		// branch already stored in obj.
		Object msg = null;
		String response = null;
		
		// Stays null until a branch obtains it from the handler. The default branch returns before
		// this is ever used.
		Message message = null;
		
		Map<String, String> params = null;
		
		switch (what) {
			// Paged list of work records. Online, arg2 carries the server's count field; offline,
			// arg2 carries the count from the database.
			case 700000:
				message = this.handler.obtainMessage();
				params = (Map<String, String>) this.object;
				
				// The network path runs only when internetState is exactly 1. Any other value
				// reads from the local database instead.
				if(Config.internetState == 1) {
					response = Server.getInstance().webServerConnector(this.context, this.url, params, "GET");
					
					DebugLog.print(response, "", "jsonData");
					
					if (response != null) {
						String success = JSONParser.getJSONString(response, "success");
						// Only the exact strings "false" and "true" are handled. Any other value,
						// or a missing success field, leaves arg1 at the Message default of 0 and
						// obj unset.
						if (success != null && success.equals("false")) {
							message.arg1 = 0;
							message.arg2 = 0;
							// Literal backslash-n sequences in the server text become real line
							// breaks, so "A\\nB" is shown on two lines.
							msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
						}
						else if (success != null && success.equals("true")) {
							String data = JSONParser.getJSONString(response, "data");
							
							List<WorkVO> list = JSONParser.getJSONArrayList(data, WorkVO.class);
							message.arg1 = 1;
							String countStr = JSONParser.getJSONString(response, "count");
							// parseInt throws NumberFormatException if count is missing or not
							// numeric. That ends run() before any message is sent.
							int count = Integer.parseInt(countStr);
							message.arg2 = count;
							
							msg = list;
						}
					}
					else
						message.arg1 = 2;
				}
				else {
					int toalCountDefault = -1; //총 카운트

					// Repeats the query until it returns non-null, so the thread stays here for as
					// long as DBManager keeps returning null.
					while(msg == null){
						msg = dbManager.workSelectList(
								Integer.parseInt(params.get("filterDTO.pageNum")), 
								params.get("woOrdFilterDTO.woNo"), 
								params.get("woOrdFilterDTO.equipNo"), 
								params.get("filterDTO.searchText"),
								params.get("woOrdFilterDTO.workDateFrom"), 
								params.get("woOrdFilterDTO.workDateTo"), 
								params.get("woOrdFilterDTO.woStatus"));
					}
					
					// -1 marks the count as not yet read. The query repeats until it yields any
					// other value, and 0 is accepted.
					while(toalCountDefault == -1) {
						toalCountDefault = dbManager.workSelectCnt(
								Integer.parseInt(params.get("filterDTO.pageNum")), 
								params.get("woOrdFilterDTO.woNo"), 
								params.get("woOrdFilterDTO.equipNo"), 
								params.get("filterDTO.searchText"),
								params.get("woOrdFilterDTO.workDateFrom"), 
								params.get("woOrdFilterDTO.workDateTo"), 
								params.get("woOrdFilterDTO.woStatus"));
					}
					
					message.arg1 = 1;
					message.arg2 = toalCountDefault;	
				}
				break;
				
			// Single work record. Online, the WorkVO is built from data and then given the
			// approver list, image list and custom fields. Offline, the row is looked up by woNo.
			case 700001:
				message = this.handler.obtainMessage();
				params = (Map<String, String>) this.object;
				
				if(Config.internetState == 1) {
					response = Server.getInstance().webServerConnector(this.context, this.url, params, "GET");
					
					DebugLog.print(response, "", "jsonData");
					
					if (response != null) {
						String success = JSONParser.getJSONString(response, "success");
						if (success != null && success.equals("false")) {
							message.arg1 = 0;
							msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
						}
						else if (success != null && success.equals("true")) {
							String data = JSONParser.getJSONString(response, "data");
							String apoBy = JSONParser.getJSONString(response, "apoBy");
							String imageList = JSONParser.getJSONString(response, "imageList");
					
							WorkVO workVO = (WorkVO) JSONParser.getJSONObject(data, WorkVO.class);
							ArrayList<String> apoByArray = JSONParser.getJSONOArrayList(apoBy);
							List<ImageVO> imageVOList = JSONParser.getJSONArrayList(imageList, ImageVO.class);
							workVO.setApoBy(apoByArray);
							workVO.setImageList(imageVOList);
							message.arg1 = 1;
							// Stored directly on obj while msg stays null, so the final msg check
							// leaves it in place. The setters below still reach this object
							// because obj holds the same reference.
							message.obj = workVO;
							
							//데이터 파싱
							String customListStr = JSONParser.getJSONString(data, "customFieldDTOList");
							List<CustomVO> list = JSONParser.getJSONArrayList(customListStr, CustomVO.class);
							
							workVO.setCustomList(list);
							
							//items 파싱
							if(!list.isEmpty()) {
								try {
									JSONArray arr = new JSONArray(customListStr);
									if(arr.length() == list.size()) {
										for(int i = 0; i<list.size(); i++) {
											CustomVO customVO = null;
											JSONObject o = arr.getJSONObject(i);
											String itemListStr = o.getString("items");
											List<CodeVO> itemList = JSONParser.getJSONArrayList(itemListStr, CodeVO.class);
											customVO = list.get(i);
											customVO.setItemList(itemList);
										}
									}
								}
								catch(JSONException ex) {
									// A JSONException, for example an entry without an items key,
									// stops attaching at that entry. Earlier entries keep their
									// items, and the message is still sent with arg1 set to 1.
									AppLog.error("=====LogEx=====", ex.getMessage());
								}
							}
						}			
					}
					else
						message.arg1 = 2;
				}
				else {
					// Offline lookup by woNo. A null row is reported as a failure carrying the
					// shared Config.app_msg016 text.
					Object wo = dbManager.workSelectRow(params.get("woOrdDetailDTO.woNo"));
					
					if(wo == null) {
						message.arg1 = 0;
						msg = Config.app_msg016;
					}
					else {
						message.arg1 = 1;
						msg = wo;
					}
				}
				break;
				
			// Labor list for one work order. Offline, the list is filtered by woNo and laborType.
			case 700002:
				message = this.handler.obtainMessage();
				params = (Map<String, String>) this.object;
				
				if(Config.internetState == 1) {
					response = Server.getInstance().webServerConnector(this.context, this.url, params, "GET");
					
					DebugLog.print(response, "", "jsonData");
					
					if (response != null) {
						String success = JSONParser.getJSONString(response, "success");
						if (success != null && success.equals("false")) {
							message.arg1 = 0;
							message.arg2 = 0;
							// Unlike most branches, a false reply here reports Config.app_msg016
							// rather than the server's msg text.
							msg = Config.app_msg016;
						}
						else if (success != null && success.equals("true")) {
							String data = JSONParser.getJSONString(response, "data");
							List<LaborVO> list = JSONParser.getJSONArrayList(data, LaborVO.class);
							
							message.arg1 = 1;
							msg = list;
						}
					}
					else
						message.arg1 = 2;
				}
				else {
					List<LaborVO> list = dbManager.workLaborSelectList(params.get("woLovLaborDTO.woNo"), params.get("woLovLaborDTO.laborType"));
					
					if(list == null) {
						message.arg1 = 0;
						message.arg2 = 0;
						msg = Config.app_msg016;
					}
					else {
						msg = list;
						message.arg1 = 1;
					}
				}
				break;
				
			// Single labor record. Online it comes from data; offline it is read by laborNo.
			case 700003:
				message = this.handler.obtainMessage();
				params = (Map<String, String>) this.object;
				
				// Every parameter is logged under the WORK tag before the request is made.
				for(Iterator<Map.Entry<String, String>> m = params.entrySet().iterator();m.hasNext();) {
					Map.Entry<String, String> e = m.next();
					AppLog.debug("WORK", e.getKey()+"="+e.getValue());
				}
				
				if(Config.internetState == 1) {
					response = Server.getInstance().webServerConnector(this.context, this.url, params, "GET");
					
					DebugLog.print(response, "", "jsonData");
					
					if (response != null) {
						String success = JSONParser.getJSONString(response, "success");
						if (success != null && success.equals("false")) {
							message.arg1 = 0;
							msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
						}
						else if (success != null && success.equals("true")) {
							String data = JSONParser.getJSONString(response, "data");
							LaborVO vo = (LaborVO) JSONParser.getJSONObject(data, LaborVO.class);
							
							message.arg1 = 1;
							msg = vo;
						}
					}
					else
						message.arg1 = 2;
				}
				else {
					// The database result goes into msg first, so the null check chooses between
					// the failure text and the record itself.
					msg = dbManager.workLaborSelectRow(params.get("woLovLaborDTO.laborNo"));
				
					if(msg == null) {
						message.arg1 = 0;
						msg = Config.app_msg016;
					}
					else
						message.arg1 = 1;
				}
				break;
				
			// Parts list for one work order. Offline, the list is filtered by woNo and woPartType.
			case 700004:
				message = this.handler.obtainMessage();
				params = (Map<String, String>) this.object;
				
				if(Config.internetState == 1) {
					response = Server.getInstance().webServerConnector(this.context, this.url, params, "GET");
					
					if (response != null) {
						String success = JSONParser.getJSONString(response, "success");
						if (success != null && success.equals("false")) {
							message.arg1 = 0;
							message.arg2 = 0;
							// A false reply leaves obj as an empty string rather than null, and no
							// server text is passed on.
							msg = "";
						}
						else if (success != null && success.equals("true")) {
							String data = JSONParser.getJSONString(response, "data");
							List<PartVO> list = JSONParser.getJSONArrayList(data, PartVO.class);
							
							message.arg1 = 1;
							msg = list;
						}
					}
					else
						message.arg1 = 2;
				}
				else {
					List<PartVO> list = dbManager.workPartSelectList(params.get("woLovPtDTO.woNo"), params.get("woLovPtDTO.woPartType"));
					
					if(list == null) {
						message.arg1 = 0;
						message.arg2 = 0;
						msg = Config.app_msg016;
					}
					else {
						msg = list;
						message.arg1 = 1;
					}
				}
				break;
				
			// Single part record. Online it comes from data; offline it is read by woPartNo.
			case 700005:
				message = this.handler.obtainMessage();
				params = (Map<String, String>) this.object;
				
				if(Config.internetState == 1) {
					response = Server.getInstance().webServerConnector(this.context, this.url, params, "GET");
					
					if (response != null) {
						String success = JSONParser.getJSONString(response, "success");
						if (success != null && success.equals("false")) {
							message.arg1 = 0;
							msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
						}
						else if (success != null && success.equals("true")) {
							String data = JSONParser.getJSONString(response, "data");
							PartVO vo = (PartVO) JSONParser.getJSONObject(data, PartVO.class);
							
							message.arg1 = 1;
							msg = vo;
						}
					}
					else
						message.arg1 = 2;
				}
				else {
					msg = dbManager.workPartSelectRow(params.get("woLovPtDTO.woPartNo"));
				
					if(msg == null) {
						message.arg1 = 0;
						msg = Config.app_msg016;
					}
					else
						message.arg1 = 1;
				}
				break;
				
			// Always sends a GET to the server, whatever internetState is. On success the result
			// is the wo_no string from the reply.
			case 700006:
				params = (Map<String, String>) this.object;
				response = Server.getInstance().webServerConnector(this.context, this.url, params, "GET");
				message = this.handler.obtainMessage();
				
				if (response != null) {
					String success = JSONParser.getJSONString(response, "success");
					DebugLog.print(response, "", "WORK");
					
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
					}
					else if (success != null && success.equals("true")) {
						msg = JSONParser.getJSONString(response, "wo_no");
						message.arg1 = 1;
					}
				}
				else
					message.arg1 = 2;
				break;
				
			// POST that ignores internetState. On success, obj carries the action string and arg2
			// carries laborNo as an int.
			case 700007:
				params = (Map<String, String>) this.object;
				response = Server.getInstance().webServerConnector(this.context, this.url, params, "POST");
				message = this.handler.obtainMessage();
				
				if (response != null) {
					String success = JSONParser.getJSONString(response, "success");
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.arg2 = 0;
						msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
					}
					else if (success != null && success.equals("true")) {
						String action = JSONParser.getJSONString(response, "action");
						msg = action;
						String no = JSONParser.getJSONString(response, "laborNo");
						message.arg1 = 1;
						// A laborNo of "15" gives arg2 = 15. A missing or non-numeric value throws
						// before the message is sent.
						int laborNo = Integer.parseInt(no);
						message.arg2 = laborNo;
					}
				}
				else
					message.arg1 = 2;
				break;
				
			// Both codes share one POST handler that returns only the action string on success.
			case 700008:
			case 700010:
				params = (Map<String, String>) this.object;
				response = Server.getInstance().webServerConnector(this.context, this.url, params, "POST");
				message = this.handler.obtainMessage();
				
				if (response != null) {
					String success = JSONParser.getJSONString(response, "success");
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
					}
					else if (success != null && success.equals("true")) {
						String action = JSONParser.getJSONString(response, "action");
						message.arg1 = 1;
						msg = action;
					}
				}
				else
					message.arg1 = 2;
				break;
				
			// POST that ignores internetState and logs every parameter first. On success, arg2
			// carries woPartNo as an int.
			case 700009:
				params = (Map<String, String>) this.object;
				
				for(Iterator<Map.Entry<String, String>> m = params.entrySet().iterator();m.hasNext();) {
					Map.Entry<String, String> e = m.next();
					AppLog.debug("WORK", e.getKey()+"="+e.getValue());
				}
				
				response = Server.getInstance().webServerConnector(this.context, this.url, params, "POST");
				message = this.handler.obtainMessage();
				
				if (response != null) {
					String success = JSONParser.getJSONString(response, "success");
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						message.arg2 = 0;
						msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
					}
					else if (success != null && success.equals("true")) {
						String action = JSONParser.getJSONString(response, "action");
						msg = action;
						String no = JSONParser.getJSONString(response, "woPartNo");
						message.arg1 = 1;
						int workPartNo = Integer.parseInt(no);
						message.arg2 = workPartNo;
					}
				}
				else
					message.arg1 = 2;
				break;
				
			// Saves a work record. Online, it uploads the fields and image files together to the
			// server. Offline, it writes the fields into the local record.
			case 700011:
				message = this.handler.obtainMessage();
				params = (Map<String, String>) this.object;
				
				if(Config.internetState == 1) {
					Map<String, String> captureImage = new HashMap<String, String>();
					Map<String, String> requestDTO = new HashMap<String, String>();
					
					// image files go separately from the other request fields
					for(Iterator<Map.Entry<String, String>> m = params.entrySet().iterator();m.hasNext();) {
						Map.Entry<String, String> e = m.next();

						// A key counts as a file only if it contains imgFile but not imgFileNo.
						// For example, "imgFile1" is uploaded as a file, while "imgFileNo1" stays
						// a plain request field.
						if((e.getKey().indexOf("imgFile") > -1) && (e.getKey().indexOf("imgFileNo") <=-1)) {
							captureImage.put(e.getKey(), e.getValue());
						}
						else
							requestDTO.put(e.getKey(), e.getValue());
					}
	
					response = Server.webServerFileUpload(this.context, this.url, requestDTO, captureImage);
					DebugLog.print(response, "", "jsonData");
					
					if (response != null) {
						String success = JSONParser.getJSONString(response, "success");
						if (success != null && success.equals("false")) {
							message.arg1 = 0;
							msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
						}
						else if (success != null && success.equals("true")) {
							msg = JSONParser.getJSONString(response, "action");
							message.arg1 = 1;
							
							// woNo is read as an integer directly from the reply, instead of being
							// parsed from a string as in the other branches.
							int wono = JSONParser.getJSONInteger(response, "woNo");
							message.arg2 = wono;
						}
					}
					else
						message.arg1 = 2;
				}
				else {
					// Builds the record from the woOrdDetailDTO fields. For any key absent from
					// params, params.get returns null, and that field is set to null.
					WorkVO wo = new WorkVO();
					
					wo.setWoDesc(params.get("woOrdDetailDTO.woDesc"));
					wo.setWorkHourTo(params.get("woOrdDetailDTO.workHourTo"));
					wo.setEquipNo(params.get("woOrdDetailDTO.equipNo"));
					wo.setResNotes(params.get("woOrdDetailDTO.resNotes"));
					wo.setVendorNo(params.get("woOrdDetailDTO.vendorNo"));
					wo.setOtherNotes(params.get("woOrdDetailDTO.otherNotes"));
					wo.setWorkDateTo(params.get("woOrdDetailDTO.workDateTo"));
					wo.setSymptoms(params.get("woOrdDetailDTO.symptoms"));
					wo.setPriority(params.get("woOrdDetailDTO.priority"));
					wo.setWorkMinTo(params.get("woOrdDetailDTO.workMinTo"));
					wo.setOtherCost(params.get("woOrdDetailDTO.otherCost"));
					wo.setWoType(params.get("woOrdDetailDTO.woType"));
					wo.setWorkMinFrom(params.get("woOrdDetailDTO.workMinFrom"));
					wo.setWorkHourFrom(params.get("woOrdDetailDTO.workHourFrom"));
					wo.setCause(params.get("woOrdDetailDTO.cause"));
					wo.setMngUserId(params.get("woOrdDetailDTO.mngUserId"));
					wo.setRepair(params.get("woOrdDetailDTO.repair"));
					wo.setWorkNotes(params.get("woOrdDetailDTO.workNotes"));
					wo.setWorkDateFrom(params.get("woOrdDetailDTO.workDateFrom"));
					wo.setWoNo(params.get("woOrdDetailDTO.woNo"));
					wo.setStopTime(params.get("woOrdDetailDTO.stopTime"));
					
					// The result of workUpdate is not checked. The branch reports success with
					// action UPDATE either way.
					dbManager.workUpdate(wo);
					
					message.arg1 = 1;
					String action = "UPDATE";
					msg = action;
					// arg2 gets woNo as an int. A non-numeric woNo throws here, after the local
					// update has already been written.
					message.arg2 = Integer.parseInt(params.get(("woOrdDetailDTO.woNo")));
				}
				break;
				
			// Parses the reply the same way as the paged list above, but has no offline path. When
			// internetState is not 1, the message is sent with the default arg1 of 0 and no obj.
			case 700012:
				message = this.handler.obtainMessage();
				params = (Map<String, String>) this.object;
				
				if(Config.internetState == 1) {
					response = Server.getInstance().webServerConnector(this.context, this.url, params, "GET");
					
					DebugLog.print(response, "", "jsonData");
					
					if (response != null) {
						String success = JSONParser.getJSONString(response, "success");
						if (success != null && success.equals("false")) {
							message.arg1 = 0;
							message.arg2 = 0;
							msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
						}
						else if (success != null && success.equals("true")) {
							String data = JSONParser.getJSONString(response, "data");
							
							List<WorkVO> list = JSONParser.getJSONArrayList(data, WorkVO.class);
							message.arg1 = 1;
							String countStr = JSONParser.getJSONString(response, "count");
							int count = Integer.parseInt(countStr);
							message.arg2 = count;
							
							msg = list;
						}
					}
					else
						message.arg1 = 2;
				}
				break;
				
			// Custom field definitions fetched with GET, whatever internetState is. Each parameter
			// is logged with its key as the tag.
			case 700013:
				params = (Map<String, String>) this.object;
				
				for(Iterator<Map.Entry<String, String>> m = params.entrySet().iterator();m.hasNext();) {
					Map.Entry<String, String> e = m.next();
					AppLog.debug(e.getKey(), e.getValue());
				}
				
				response = Server.getInstance().webServerConnector(this.context, this.url, params, "GET");
				DebugLog.print(response, "", "jsonData");
				message = this.handler.obtainMessage();
				
				if (response != null) {
					String success = JSONParser.getJSONString(response, "success");
					if (success != null && success.equals("false")) {
						message.arg1 = 0;
						msg = JSONParser.getJSONString(response, "msg").replace("\\n", "\n");
					}
					else if (success != null && success.equals("true")) {
						String data = JSONParser.getJSONString(response, "data");
						List<CustomVO> list = JSONParser.getJSONArrayList(data, CustomVO.class);
						message.arg1 = 1;
						// Stored on obj directly, like the single work record. The items loop
						// below then mutates these same objects, positionally and only when the
						// lengths match.
						message.obj = list;
						
						//items 파싱
						if(!list.isEmpty()) {
							try {
								JSONArray arr = new JSONArray(data);
								if(arr.length() == list.size()) {
									for(int i = 0; i<list.size(); i++) {
										CustomVO customVO = null;
										JSONObject o = arr.getJSONObject(i);
										String itemListStr = o.getString("items");
										List<CodeVO> itemList = JSONParser.getJSONArrayList(itemListStr, CodeVO.class);
										customVO = list.get(i);
										customVO.setItemList(itemList);
									}
								}
							}
							catch(JSONException ex) {
								AppLog.error("=====LogEx=====", ex.getMessage());
							}
						}
					}
				}
				else
					message.arg1 = 2;
				break;
				
			// Unknown codes return before a message is obtained, so the caller gets no reply at
			// all.
			default:
				return;
		}
		
		// results already placed on message.obj are left untouched
		if (msg != null)
			message.obj = msg;
		// Set after every branch so that the reply always carries the request code that selected
		// it.
		message.what = what;
		// Queues the reply on the handler's thread. This thread then ends, because run() has no
		// further work.
		this.handler.sendMessage(message);
	}
}
