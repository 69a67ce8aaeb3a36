/*
 * Plain longitude/latitude pair that can be filled from a JSON object with "lng" and "lat" keys.
 */
package com.zero.pojo;

import org.json.JSONObject;

public class Locat {
	//经度
	private double lng;
	//纬度
	private double lat;

	public Locat(){
	}

	public Locat(double lng, double lat){
		this.lng = lng;
		this.lat = lat;
	}

	/**
	 * Returns false if either key is missing or not numeric. If "lat" fails after "lng" succeeded,
	 * lng is already overwritten.
	 */
	public boolean parse(JSONObject json){
		try {
			setLng(json.getDouble("lng"));
			setLat(json.getDouble("lat"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

}
