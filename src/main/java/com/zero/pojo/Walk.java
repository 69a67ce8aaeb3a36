/*
 * Holds one walking record and fills it from JSON through parse in two stages. The identifying
 * strings (id, the three dates, the two device names) are required: if any is missing, parse logs
 * the error and returns false. The numeric measures are optional and each is read on its own, so
 * an absent one keeps its previous value. The JSON keys for the dates differ from the field names:
 * sportdate, begindate and enddate.
 */
package com.zero.pojo;

import org.json.JSONObject;

public class Walk {
	private String id;
	//运动日期
	private String sport_date;
	//行走日期
	private String start_date;
	private String end_date;
	//入口设备
	private String entrance_device_name;
	//出口设备
	private String exit_device_name;
	//行走里程  500.0米代表0.5公里
	private double miles;
	//行走时长
	private double length;
	//行走速度
	private double velocity;
	//步数
	private int steps;
	//消耗卡路里
	private double cal;
	
	/**
	 * Strings start empty rather than null, so the getters return non-null values before parse.
	 */
	public Walk(){
		id = new String();
		sport_date = new String();
		start_date = new String();
		end_date = new String();
		entrance_device_name = new String();
		exit_device_name = new String();
	}
	
	public boolean parse(JSONObject json){
		try {
			setId(json.getString("id"));
			setSport_date(json.getString("sportdate"));
			setStart_date(json.getString("begindate"));
			setEnd_date(json.getString("enddate"));
			setEntrance_device_name(json.getString("entrance_device_name"));
			setExit_device_name(json.getString("exit_device_name"));
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here skips the numeric fields entirely, while the string fields set before
			// the failing key remain changed.
			return false;
		}
		try {
			// Scales the JSON value by 1000 before storing it, so an incoming 0.5 is kept as
			// 500.0, matching the field's 500.0-means-0.5 convention.
			setMiles(json.getDouble("miles")*1000);
		} catch (Exception e) {}
		try {
			setLength(json.getDouble("length"));
		} catch (Exception e) {}
		try {
			setVelocity(json.getDouble("velocity"));
		} catch (Exception e) {}
		try {
			setSteps(json.getInt("steps"));
		} catch (Exception e) {}
		try {
			setCal(json.getDouble("cal"));
		} catch (Exception e) {}
		
		// Once the required strings are present, the result is true even if every numeric key was
		// missing.
		return true;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSport_date() {
		return sport_date;
	}

	public void setSport_date(String sport_date) {
		this.sport_date = sport_date;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getEntrance_device_name() {
		return entrance_device_name;
	}

	public void setEntrance_device_name(String entrance_device_name) {
		this.entrance_device_name = entrance_device_name;
	}

	public String getExit_device_name() {
		return exit_device_name;
	}

	public void setExit_device_name(String exit_device_name) {
		this.exit_device_name = exit_device_name;
	}

	public double getMiles() {
		return miles;
	}

	public void setMiles(double miles) {
		this.miles = miles;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public double getVelocity() {
		return velocity;
	}

	public void setVelocity(double velocity) {
		this.velocity = velocity;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public double getCal() {
		return cal;
	}

	public void setCal(double cal) {
		this.cal = cal;
	}
	
	

}
