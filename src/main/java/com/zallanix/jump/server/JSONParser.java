/*
 * Turns JSON text into lists, maps, VO instances and single values through static methods that
 * share no state. Each method first treats null, an empty string and the empty bracket form it
 * expects ("[]" or "{}") as nothing to parse, and returns an empty list or map, null, 0 or "".
 * Parse and reflection failures are logged through AppLog.error and swallowed, so callers get
 * whatever was built before the failure instead of an exception. getJSONInteger and getJSONString
 * catch only JSONException. All but getJSONOArrayList turn values into text with toString, so
 * numbers arrive as digit strings and JSON null as the string "null".
 */
package com.zallanix.jump.server;

import com.zallanix.jump.main.vo.CodeVO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.log.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// JSON 문자열을 리스트, 맵, VO 객체로 변환
// VO 변환 시 JSON 키와 이름이 같은 setter(대소문자 무시)를 찾아 String 또는 int 값으로 설정
public class JSONParser {

	/**
	 * Builds one new cls instance per array element and fills it from that element's keys. cls
	 * needs a public no-argument constructor for newInstance. Matching setters must be public and
	 * declared on cls itself, because getDeclaredMethods skips inherited methods and getMethod
	 * finds only public ones. Keys with no matching setter are ignored.
	 */
	public static <T> List<T> getJSONArrayList(String jsonString, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		if (jsonString != null && !jsonString.equals("") && !jsonString.equals("[]")) {
			try {
				JSONArray json = new JSONArray(jsonString);
				for (int jcnt = 0; jcnt < json.length(); jcnt++) {
					JSONObject object = json.getJSONObject(jcnt);
					Iterator<String> iterator = object.keys();
					// A fresh instance per element, so fields this element does not name stay at
					// their defaults rather than carrying over from the previous element.
					T inst = cls.newInstance();

					Method[] cls_mtds = cls.getDeclaredMethods();

					while (iterator.hasNext()) {
						String s = (String) iterator.next();
						// JSON null comes back as JSONObject.NULL, whose toString gives "null", so
						// a String setter receives the text "null" rather than Java null.
						Object o = object.get(s);
						for (int i = 0; i < cls_mtds.length; i++) {
							String mName = cls_mtds[i].getName();
							mName = mName.toLowerCase();
							// Any lowercased name containing "set", on a method taking one
							// parameter, loses its first three characters, and the rest is compared
							// with the key ignoring case. For example, key "userName" reaches
							// setUserName.
							if (mName.indexOf("set") > -1 && cls_mtds[i].getParameterTypes().length == 1) {
								String v = mName.substring(3, mName.length());
								if (v.toLowerCase().equals(s.toLowerCase())) {
									Method mtd = cls.getMethod(cls_mtds[i].getName(),
											cls_mtds[i].getParameterTypes()[0]);
									// Class.toString gives "class java.lang.String" for String and
									// "int" for the primitive, so these substring tests pick the
									// conversion. A parameter of another type, such as long,
									// boolean or Integer, matches neither test and the key is
									// skipped.
									if (cls_mtds[i].getParameterTypes()[0].toString().indexOf("String") > -1) {
										mtd.invoke(inst, o.toString());
									} else if (cls_mtds[i].getParameterTypes()[0].toString().indexOf("int") > -1) {
										// A value of 42 or "42" becomes 42. A value of 4.5 or ""
										// throws NumberFormatException, which the last catch
										// takes, ending the whole parse.
										mtd.invoke(inst, Integer.parseInt(o.toString()));
									}
								}
							}
						}
					}
					// Added only after all of its keys are applied. On any exception the current
					// element is dropped, and the returned list holds just the elements completed
					// before it.
					list.add(inst);
				}
			} catch (InstantiationException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (InvocationTargetException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (NoSuchMethodException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (JSONException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (IllegalAccessException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (Exception e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
		}

		return list;
	}
	
	/**
	 * Flattens each array element into a String map, where nested objects and arrays become their
	 * JSON text. An element that is not an object makes getJSONObject throw, which ends the parse
	 * with the maps completed so far.
	 */
	@SuppressWarnings("rawtypes")
	public static List<HashMap<String, String>> getJSONArrayMap(String jsonString) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (jsonString != null && !jsonString.equals("") && !jsonString.equals("[]")) {
			try {
				JSONArray json = new JSONArray(jsonString);
				for (int jcnt = 0; jcnt < json.length(); jcnt++) {
					JSONObject object = json.getJSONObject(jcnt);
					Iterator iterator = object.keys();
					HashMap<String, String> map = new HashMap<String, String>();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						String value = object.get(key).toString();
						map.put(key, value);
					}
					list.add(map);
				}
			} catch (JSONException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (Exception e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
		}

		return list;
	}
	
	/**
	 * Reads only the two named fields of each element into a CodeVO through setKey and setText. If
	 * either name is absent from an element, get throws JSONException and the result stops before
	 * that element.
	 */
	public static List<CodeVO> getJSONArrayMap(String jsonString, String keyName, String textName) {
		List<CodeVO> list = new ArrayList<CodeVO>();
		if (jsonString != null && !jsonString.equals("") && !jsonString.equals("[]")) {
			try {
				JSONArray json = new JSONArray(jsonString);
				for (int jcnt = 0; jcnt < json.length(); jcnt++) {
					JSONObject object = json.getJSONObject(jcnt);
					CodeVO vo = new CodeVO();
					vo.setKey(object.get(keyName).toString());
					vo.setText(object.get(textName).toString());
					list.add(vo);
				}
			} catch (JSONException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (Exception e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
		}

		return list;
	}

	/**
	 * The key match here is exact and case-sensitive, unlike the VO setters. A stored 0 and a
	 * missing key both give 0. A non-integer value such as "7.5" raises NumberFormatException,
	 * which is not caught and reaches the caller. Input that is an array fails to parse and gives
	 * 0.
	 */
	@SuppressWarnings("rawtypes")
	// 키에 해당하는 정수 값을 반환. 키가 없으면 0.
	public static int getJSONInteger(String jsonString, String parseString) {
		int result = 0;
		if (jsonString != null && !jsonString.equals("") && !jsonString.equals("{}")) {
			try {
				JSONObject json = new JSONObject(jsonString);
				Iterator iterator = json.keys();
				while (iterator.hasNext()) {
					String key = iterator.next().toString();
					if (key.equals(parseString)) {
						result = Integer.parseInt(json.get(key).toString());
						break;
					}
				}
			} catch (JSONException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Reads each element with getString, in array order. On failure the list holds the elements
	 * read before it.
	 */
	public static ArrayList<String> getJSONOArrayList(String jsonString) {
		ArrayList<String> list = new ArrayList<String>();
		if (jsonString != null && !jsonString.equals("") && !jsonString.equals("[]")) {
			try {
				JSONArray json = new JSONArray(jsonString);
				for (int jcnt = 0; jcnt < json.length(); jcnt++) {
					list.add(json.getString(jcnt));
				}
			} catch (JSONException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (Exception e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
		}
		return list;
	}
	
	/**
	 * Applies the same setter matching as getJSONArrayList to a single object, and the caller must
	 * cast the result. Returns null for empty input or when parsing or newInstance fails. A
	 * failure after the instance exists, such as a bad int or a non-public setter, returns that
	 * partly filled instance.
	 */
	@SuppressWarnings("rawtypes")
	// JSON 오브젝트를 Object<JSON객체> 객체로 변환. 전달되는 레코드값이 1개일때 사용.
	public static Object getJSONObject(String jsonString, Class<?> cls) {
		Object inst = null;
		if (jsonString != null && !jsonString.equals("") && !jsonString.equals("{}")) {
			try {
				JSONObject json = new JSONObject(jsonString);
				Iterator iterator = json.keys();
				// Created before the key loop, so the return after a later caught exception is
				// this instance, not null.
				inst = cls.newInstance();
				Method[] cls_mtds = cls.getDeclaredMethods();
				while (iterator.hasNext()) {
					String s = (String) iterator.next();
					Object o = json.get(s);
					for (int i = 0; i < cls_mtds.length; i++) {
						String mName = cls_mtds[i].getName();
						mName = mName.toLowerCase();
						if (mName.indexOf("set") > -1 && cls_mtds[i].getParameterTypes().length == 1) {
							String v = mName.substring(3, mName.length());
							if (v.toLowerCase().equals(s.toLowerCase())) {
								Method mtd = cls.getMethod(cls_mtds[i].getName(), cls_mtds[i].getParameterTypes()[0]);
								if (cls_mtds[i].getParameterTypes()[0].toString().indexOf("String") > -1) {
									mtd.invoke(inst, o.toString());
								} else if (cls_mtds[i].getParameterTypes()[0].toString().indexOf("int") > -1) {
									mtd.invoke(inst, Integer.parseInt(o.toString()));
								}
							}
						}
					}
				}
			} catch (InstantiationException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (InvocationTargetException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (NoSuchMethodException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (JSONException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (IllegalAccessException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (Exception e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
		}

		return inst;
	}
	
	/**
	 * Copies every top-level key into the map as text, keeping nested values as their JSON text.
	 */
	public static HashMap<String, String> getJSONObjectMap(String jsonString) {
		HashMap<String, String> resultMap = new HashMap<String, String>();
		if (jsonString != null && !jsonString.equals("") && !jsonString.equals("{}")) {
			try {
				JSONObject json = new JSONObject(jsonString);
				Iterator<?> iterator = json.keys();
				while (iterator.hasNext()) {
					String key = iterator.next().toString();
					String value = json.get(key).toString();
					resultMap.put(key, value);
				}
			} catch (JSONException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (Exception e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
		}
		return resultMap;
	}
	
	/**
	 * Parses an array, not an object. Each element adds one entry built from its keyName and
	 * textName fields. A repeated key value overwrites the earlier entry, and HashMap keeps no
	 * element order.
	 */
	public static HashMap<String, String> getJSONObjectMap(String jsonString, String keyName, String textName) {
		HashMap<String, String> resultMap = new HashMap<String, String>();
		if (jsonString != null && !jsonString.equals("") && !jsonString.equals("[]")) {
			try {
				JSONArray json = new JSONArray(jsonString);
				for (int jcnt = 0; jcnt < json.length(); jcnt++) {
					JSONObject object = json.getJSONObject(jcnt);
					resultMap.put(object.get(keyName).toString(), object.get(textName).toString());
				}
			} catch (JSONException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			} catch (Exception e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
		}
		return resultMap;
	}
	
	/**
	 * Returns the value of the exactly matching key as text. Returns "" when the key is absent or
	 * the input fails to parse. A JSON null value gives "null".
	 */
	@SuppressWarnings("rawtypes")
	public static String getJSONString(String jsonString, String parseString) {
		String result = "";
		if (jsonString != null && !jsonString.equals("") && !jsonString.equals("{}")) {
			try {
				JSONObject json = new JSONObject(jsonString);
				Iterator iterator = json.keys();
				while (iterator.hasNext()) {
					String key = iterator.next().toString();
					if (key.equals(parseString)) {
						result = json.get(key).toString();
					}
				}
			} catch (JSONException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
		}
		return result;
	}

}
