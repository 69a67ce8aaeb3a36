/*
 * Carries a token with daily and weekly mileage figures and converts them to and from JSON under
 * the same three keys, so an object written by toJson can be read back by prase.
 */
package com.zero.pojo;

import org.json.JSONObject;

public class Plan {
	private String token;
	private int day_miles;
	private int week_miles;
	
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("day_miles", day_miles);
			json.put("week_miles", week_miles);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed put yields null instead of a partly filled object, so callers of toJson
			// must check for null.
			json = null;
		}
		return json;
	}
	
	/**
	 * All three keys are required and are read in order. If a later one fails, the fields set
	 * before it keep their new values and the result is still false.
	 */
	public boolean prase(JSONObject json){
		boolean result = false;
		try {
			setToken(json.getString("token"));
			setDay_miles(json.getInt("day_miles"));
			setWeek_miles(json.getInt("week_miles"));
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public int getDay_miles() {
		return day_miles;
	}
	public void setDay_miles(int day_miles) {
		this.day_miles = day_miles;
	}
	public int getWeek_miles() {
		return week_miles;
	}
	public void setWeek_miles(int week_miles) {
		this.week_miles = week_miles;
	}
	
	
}
