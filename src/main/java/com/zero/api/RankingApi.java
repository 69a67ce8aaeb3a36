/*
 * Fetches ranking entries for a date range with the shared token and builds a map keyed by each
 * entry's item. Entries that fail to parse are skipped, and failures leave the map empty.
 */
package com.zero.api;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zero.config.MyConfig;
import com.zero.pojo.Ranking;
import com.zero.util.MyHttpUtil;
import com.zero.util.ProtocolUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingApi {
	private Context context;
	
	public RankingApi(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 返回以item为键的排名数据
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, Ranking> getRanking(String startdate,String enddate){
		HashMap<Integer, Ranking> map = new HashMap<Integer, Ranking>();
		
		JSONObject data = new JSONObject();
		try {
			data.put("token",MyConfig.token);
			data.put("startdate", startdate);
			data.put("enddate", enddate);
			
			String re = MyHttpUtil.doGet(context, "?method=getRanking"+ProtocolUtil.toGet(data));
			
			if(re!=null){
				JSONArray rr = ProtocolUtil.parseArray(re);
				if(rr!=null){
					for(int i=0;i<rr.length();i++){
						JSONObject r = rr.getJSONObject(i);
						Ranking no = new Ranking();
						// Entries whose parse returns false are left out of the map.
						if(no.parse(r)){
							// If two entries share an item, the later one overwrites the earlier.
							map.put(no.getItem(), no);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
}
