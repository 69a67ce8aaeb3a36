/*
 * Builds the parameter string for GET requests and unpacks the response envelope. The envelope
 * carries a status field and, when status is OK, a data field holding either an array or an
 * object.
 */
package com.zero.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProtocolUtil {
	
	public static String toGet(JSONObject json){
		String result = new String();
		// Every parameter begins with &, and PARAMS carries the raw JSON text; MyHttpUtil.doGet
		// later escapes only Chinese characters in it.
		result += "&INFO={\"dev\":\"a\"}";
		result += "&KEY=YOUR_API_KEY";
		result += ("&PARAMS=" + json.toString());
		result += "&SIG=YOUR_API_SIG";
		result += "&VER=2.0";
		return result;
	}

	/**
	 * Returns null both when status is not OK and when the text is not valid JSON or lacks the
	 * expected keys.
	 */
	public static JSONArray parseArray(String strResult) {
		try {
			JSONObject jResult = new JSONObject(strResult); 
			String status = jResult.getString("status");
			if("OK".equals(status)){
				return jResult.getJSONArray("data");
			}
		}  catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	public static JSONObject parseObj(String strResult) {
		try {
			JSONObject jResult = new JSONObject(strResult); 
			String status = jResult.getString("status");
			if("OK".equals(status)){
				return jResult.getJSONObject("data");
			}
		}  catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	/**
	 * Only status is checked here; any data field is ignored.
	 */
	public static boolean parseBol(String strResult) {
		try {
			JSONObject jResult = new JSONObject(strResult); 
			String status = jResult.getString("status");
			if("OK".equals(status)){
				return true;
			}
		}  catch (Exception e) {
			e.printStackTrace();
		} 
		return false;
	}

}
