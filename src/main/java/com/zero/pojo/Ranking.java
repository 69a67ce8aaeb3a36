/*
 * Describes one ranking entry: a position (rank) out of totalPerson people for one item, loaded
 * from JSON by parse. The item arrives as the text "length", "miles" or "cal" and is stored as the
 * matching ITEM_ integer code. startdate and enddate are never read by parse, so they change only
 * through their setters.
 */
package com.zero.pojo;

import org.json.JSONObject;

public class Ranking {
	/**
	 * Codes stored in the item field; parse maps the LENGTH, MILES and CAL strings below onto
	 * these values.
	 */
	public static final int ITEM_LENGTH = 0;
	public static final int ITEM_MILES =1;
	public static final int ITEM_CAL = 3;
	
	public static final String LENGTH = "length";
	public static final String MILES = "miles";
	public static final String CAL = "cal";
	
	
	private String id;
	private int item;
	private String startdate;
	private String enddate;
	private String person_info_id;
	private int rank;
	private int totalPerson;
	
	
	public Ranking(){
		id = new String();
		startdate = new String();
		enddate = new String();
		person_info_id = new String();
		// rank and totalPerson both start at 100 until parse or a setter replaces them.
		rank = 100;
		totalPerson = 100;
	}
	
	public boolean parse(JSONObject json){
		boolean result = true;
		try {
			setId(json.getString("id"));
			String temp_item = json.getString("item");
			// An item string that matches none of the three names leaves item unchanged without
			// failing the parse; on a fresh instance it stays 0, which equals ITEM_LENGTH.
			if(MILES.equals(temp_item))
				setItem(ITEM_MILES);
			else if(LENGTH.equals(temp_item))
				setItem(ITEM_LENGTH);
			else if(CAL.equals(temp_item))
				setItem(ITEM_CAL);
			setPerson_info_id(json.getString("person_info_id"));
			setRank(json.getInt("rank"));
			setTotalPerson(json.getInt("totalPerson"));
		} catch (Exception e) {
			// Any missing required key makes parse return false, but the fields read before the
			// failing key keep their new values.
			result = false;
		}
		return result;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getItem() {
		return item;
	}
	public void setItem(int item) {
		this.item = item;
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
	public String getPerson_info_id() {
		return person_info_id;
	}
	public void setPerson_info_id(String person_info_id) {
		this.person_info_id = person_info_id;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getTotalPerson() {
		return totalPerson;
	}
	public void setTotalPerson(int totalPerson) {
		this.totalPerson = totalPerson;
	}
	
	
}
