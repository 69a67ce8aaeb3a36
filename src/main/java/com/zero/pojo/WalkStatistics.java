/*
 * One walking session or summary, read from server JSON. The distance is converted to metres on
 * the way in, and the start and end dates are left for callers to set.
 */
package com.zero.pojo;

import org.json.JSONObject;

public class WalkStatistics {
	private String startdate;
	private String enddate;
	//行走里程  500.0米代表0.5公里
	private double miles;
	//行走时长
	private double length;
	//步数
	private int steps;
	//消耗卡路里
	private double cal;

	/**
	 * parse never touches the dates, so they stay "" unless a setter is called.
	 */
	public WalkStatistics(){
		startdate = new String();
		enddate = new String();
	}

	/**
	 * All four keys are required. On failure false is returned, but keys read before the failing
	 * one are already stored.
	 */
	public boolean parse(JSONObject json){
		try {
			// The server gives kilometres and metres are stored: 2.99 becomes 2990.0.
			setMiles(json.getDouble("miles")*1000);
			setLength(json.getDouble("length"));
			setSteps(json.getInt("steps"));
			setCal(json.getDouble("cal"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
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
