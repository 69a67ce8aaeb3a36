/*
 * Wraps the user account requests: login, logout, fetching the profile and updating it. login
 * stores the server's token in MyConfig.token, which the other calls read, so it must succeed
 * first. logout and update also read MyConfig.person, which must already be set. Failures show a
 * tip through MyTip and return false or null.
 */
package com.zero.api;

import android.content.Context;

import com.zero.config.MyConfig;
import com.zero.pojo.Person;
import com.zero.util.MD5Util;
import com.zero.util.MyHttpUtil;
import com.zero.util.ProtocolUtil;
import com.zero.view.MyTip;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonApi {

	private Context context;
	
	public PersonApi(Context context) {
		super();
		this.context = context;
	}


	public boolean login(String phone,String psd){
		JSONObject data = new JSONObject();
		try {
			data.put("token","");
			data.put("phone", phone);
			// The password goes out as its MD5 hash from MD5Util, never as the raw string.
			data.put("password", MD5Util.getMD5(psd));
			
			String result = MyHttpUtil.doGet(context, "?method=login"+ProtocolUtil.toGet(data));
			if(result!=null){
				JSONArray arr = ProtocolUtil.parseArray(result);
				if(arr!=null){
					// Only the first element is read, and its "token" replaces MyConfig.token for
					// all later requests.
					JSONObject o = arr.getJSONObject(0);
					MyConfig.token = o.getString("token");
					return true;
				}else{
					MyTip.Tip(context, "登录失败！用户名不存在或密码错误！");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	public boolean logout(){
		JSONObject data = new JSONObject();
		try {
			data.put("token", MyConfig.token);
			data.put("phone", MyConfig.person.getPhone());
			
			String result = MyHttpUtil.doGet(context, "?method=logout"+ProtocolUtil.toGet(data));
			
			if(result!=null){
				// parseBol on the response alone decides whether logout succeeded.
				boolean tmp = ProtocolUtil.parseBol(result);
				if(tmp){
					return true;
				}else{
					MyTip.Tip(context, "注销失败！请稍后再试！");
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public Person getPerson(){
		
		JSONObject data = new JSONObject();
		try {
			data.put("token",MyConfig.token);
			
			String re = MyHttpUtil.doGet(context, "?method=getUser"+ProtocolUtil.toGet(data));
			if(re!=null){
				JSONArray arr = ProtocolUtil.parseArray(re);
				if(arr!=null){
					JSONObject o = arr.getJSONObject(0);
					Person p = new Person();
					p.parse(o);
					return p;
				}else{
					MyTip.Tip(context, "获取用户信息失败!");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public boolean update(){
		JSONObject data = new JSONObject();
		
		Person p = MyConfig.person;
		
		// The query is built entirely from the current person's toJson output, which replaces the
		// empty object above.
		data = p.toJson();

		
		String re = MyHttpUtil.doGet(context, "?method=updateUser"+ProtocolUtil.toGet(data));
		
		boolean tmp = false;
		
		// A null response and a false result both lead to the same error tip.
		if(re!=null&&ProtocolUtil.parseBol(re)){
			tmp = true;
		}else{
			MyTip.Tip(context, "更新用户信息失败！请稍后再试！");
		}
		
		return tmp;
	}
}
