/*
 * Profile of one person that is read from server JSON with parse and sent back with toJson.
 * Gender, marriage, job and education are held as int indexes into the public label arrays. toJson
 * also adds the current MyConfig.token, so the output depends on who is logged in when it is
 * called.
 */
package com.zero.pojo;

import com.zero.config.MyConfig;

import org.json.JSONObject;

public class Person {
	//性别、婚姻状况、职业、教育程度的取值是下列数组的下标
	public static final String[] genders = new String[]{"未知","男","女"};
	/**
	 * The stored int is used as an index with no range check, so a value outside 0..length-1 from
	 * the server would be out of bounds for these arrays.
	 */
	public static final String[] marriages = new String[]{"未知","未婚","已婚","离异","丧偶"};
	public static final String[] jobs = new String[]{"未知","学生","职员","工人","教师","医生","退休","其他"};
	public static final String[] edus = new String[]{"未知","小学","初中","高中","大专","本科","研究生"};

	private String name;
	private String phone;
	private int gender;
	private int age;
	private int marriage;
	private int job;
	private int education;
	private String address;
	private String email;
	private String emergent_call;

	/**
	 * Strings start empty rather than null, so a Person that was never parsed still serializes
	 * with every key present.
	 */
	public Person(){
		name = new String();
		phone = new String();
		address = new String();
		email = new String();
		emergent_call = new String();
	}

	/**
	 * Only name and phone are required. If either is missing, false is returned and nothing after
	 * it is read, though name may already be set. The remaining keys are optional.
	 */
	public boolean parse(JSONObject json){
		try {
			setName(json.getString("name"));
			setPhone(json.getString("phone"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// optInt gives 0 for a missing or non-numeric key, which selects the first entry of the
		// matching label array. optString gives "".
		setGender(json.optInt("gender"));
		setAge(json.optInt("age"));
		setMarriage(json.optInt("marriage"));
		setJob(json.optInt("job"));
		setEducation(json.optInt("education"));
		setAddress(json.optString("address"));
		setEmail(json.optString("email"));
		setEmergent_call(json.optString("emergent_call"));
		return true;
	}

	/**
	 * Put failures are only printed, so the returned object may lack later keys. The "token" key
	 * is written here but is never read by parse.
	 */
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("token", MyConfig.token);
			json.put("name", name);
			json.put("phone", phone);
			json.put("gender", gender);
			json.put("age", age);
			json.put("marriage", marriage);
			json.put("job", job);
			json.put("education", education);
			json.put("address", address);
			json.put("email", email);
			json.put("emergent_call", emergent_call);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getMarriage() {
		return marriage;
	}

	public void setMarriage(int marriage) {
		this.marriage = marriage;
	}

	public int getJob() {
		return job;
	}

	public void setJob(int job) {
		this.job = job;
	}

	public int getEducation() {
		return education;
	}

	public void setEducation(int education) {
		this.education = education;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmergent_call() {
		return emergent_call;
	}

	public void setEmergent_call(String emergent_call) {
		this.emergent_call = emergent_call;
	}

}
