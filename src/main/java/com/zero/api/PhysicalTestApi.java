/*
 * Requests the user's most recent physical test and parses it into a PhysicalTest. It returns null
 * when there is no response, when parseArray yields null, or when a JSONException is thrown.
 */
package com.zero.api;

import android.content.Context;

import com.zero.config.MyConfig;
import com.zero.pojo.PhysicalTest;
import com.zero.util.MyHttpUtil;
import com.zero.util.ProtocolUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalTestApi {

	private Context context;
	
	public PhysicalTestApi(Context context) {
		super();
		this.context = context;
	}

	public PhysicalTest getRecentTest(){
		JSONObject data = new JSONObject();
		try {
			data.put("token", MyConfig.token);
			// history_num 1 asks for a single record, and only index 0 of the array is read.
			data.put("history_num", 1);
			
			String result = MyHttpUtil.doGet(context, "?method=getPhysicalTest"+ProtocolUtil.toGet(data));
			
			if(result!=null){
				JSONArray arr = ProtocolUtil.parseArray(result);
				if(arr!=null){
					PhysicalTest p = new PhysicalTest();
					JSONObject o = arr.getJSONObject(0);
					p.parse(o);
					return p;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
