/*
 * Fetches the latest position records from the server and turns each JSON element into a Locat.
 * The request carries the shared MyConfig.token. An empty list comes back when the response is
 * null, when parseArray yields null, or when a JSONException is thrown.
 */
package com.zero.api;

import android.content.Context;

import com.zero.config.MyConfig;
import com.zero.pojo.Locat;
import com.zero.util.MyHttpUtil;
import com.zero.util.ProtocolUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocatApi {

	private Context context;
	
	public LocatApi(Context context) {
		super();
		this.context = context;
	}


	public ArrayList<Locat> getList(){
		JSONObject data = new JSONObject();
		
		ArrayList<Locat> list = new ArrayList<Locat>();
		
		try {
			data.put("token", MyConfig.token);
			data.put("day", "");
			
			String result = MyHttpUtil.doGet(context, "?method=getLatestPosition"+ProtocolUtil.toGet(data));
			
			if(result!=null){
				JSONArray arr= ProtocolUtil.parseArray(result);
				
				if(arr!=null){
					for(int i=0;i<arr.length();i++){
						JSONObject o  = arr.getJSONObject(i);
						Locat tmp = new Locat();
						// Every element is added whatever parse does, since its result is not
						// checked here.
						tmp.parse(o);
						list.add(tmp);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
}
