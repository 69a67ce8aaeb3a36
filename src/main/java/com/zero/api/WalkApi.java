/*
 * Groups the exercise queries: today's walk records, totals over a date range, today's real-time
 * totals, and an average over a range. All but the average send MyConfig.token. The list method
 * returns an empty list on failure, and the statistics methods return null.
 */
package com.zero.api;

import android.content.Context;

import com.zero.config.MyConfig;
import com.zero.pojo.Walk;
import com.zero.pojo.WalkStatistics;
import com.zero.util.MyHttpUtil;
import com.zero.util.MyTimeUtil;
import com.zero.util.ProtocolUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalkApi {

	private Context context;
	
	public WalkApi(Context context) {
		super();
		this.context = context;
	}
	
	
	public ArrayList<Walk> getTodayWalk(){
		JSONObject data = new JSONObject();
		
		ArrayList<Walk> list = new ArrayList<Walk>();
		
		try {
			data.put("token", MyConfig.token);
			// The day parameter is today's date string from MyTimeUtil.getTodayS, so only today's
			// records are requested.
			data.put("day", MyTimeUtil.getTodayS());
			
			
			
			String re= MyHttpUtil.doGet(context, "?method=getExerciseDay"+ProtocolUtil.toGet(data));
			if(re!=null){
				
				JSONArray rr = ProtocolUtil.parseArray(re);
				if(rr!=null){
					
					for(int i=0;i<rr.length();i++){
						JSONObject r = rr.getJSONObject(i);
						Walk no = new Walk();
						// Records whose parse returns false are dropped.
						if(no.parse(r)){
							list.add(no);
						}
					}
				}
			}else{
				return list;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException partway through the loop throws away the records already collected,
			// so the caller gets either all of them or none.
			list = new ArrayList<Walk>();
		}
		return list;
	}
	
	public WalkStatistics getWalkStatistics(String startdate,String enddate){
		JSONObject data = new JSONObject();
		
		try {
			data.put("token", MyConfig.token);
			data.put("startdate", startdate);
			data.put("enddate", enddate);
			String re= MyHttpUtil.doGet(context, "?method=getExerciseCount"+ProtocolUtil.toGet(data));
			if(re!=null){
				JSONArray rr = ProtocolUtil.parseArray(re);
				if(rr!=null){
					WalkStatistics statistics = new WalkStatistics();
					JSONObject mm = rr.getJSONObject(0);
					if(statistics.parse(mm)){
						// The date range is not read from the response, so the requested dates are
						// copied onto the result.
						statistics.setStartdate(startdate);
						statistics.setEnddate(enddate);
						return statistics;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public WalkStatistics getRealTimeExerciseData(){
		
		JSONObject data = new JSONObject();
		
		try {
			data.put("token",MyConfig.token);
			
			String re = MyHttpUtil.doGet(context, "?method=getRealTimeExerciseData"+ProtocolUtil.toGet(data));
			
			if(re!=null){
				JSONArray rr = ProtocolUtil.parseArray(re);
				if(rr!=null){
					WalkStatistics sta = new WalkStatistics();
					JSONObject mm= rr.getJSONObject(0);
					if(sta.parse(mm)){
						// Real-time data covers the current day, so today is used for both the
						// start and the end date.
						sta.setStartdate(MyTimeUtil.getTodayS());
						sta.setEnddate(MyTimeUtil.getTodayS());
						return sta;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return null;
	}
	
	
	public WalkStatistics getWalkStatisticsAveage(String startdate,String enddate){
		JSONObject data = new JSONObject();
		
		try {
			// This request carries only the date range.
			data.put("startdate", startdate);
			data.put("enddate", enddate);
			String re= MyHttpUtil.doGet(context, "?method=getExerciseAverage"+ProtocolUtil.toGet(data));
			
			JSONArray rr = ProtocolUtil.parseArray(re);
			if(rr!=null){
				WalkStatistics statistics = new WalkStatistics();
				JSONObject mm = rr.getJSONObject(0);
				// Unlike getWalkStatistics, the date range is not set on the returned object.
				if(statistics.parse(mm)){
					return statistics;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
