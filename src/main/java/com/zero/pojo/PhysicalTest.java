/*
 * Holds one set of physical-test measurements and fills it from a JSON object through parse, which
 * copies each known key into its field on its own. Every key is read inside its own try block, so
 * a missing or wrongly typed key leaves only that field at its earlier value while the rest still
 * load. On a fresh instance that earlier value is an empty string or zero. The getters and setters
 * are plain field access with no checks.
 */
package com.zero.pojo;

import org.json.JSONObject;

public class PhysicalTest {
	private String id;
	private String sfzh;
	private String testdate;
	private int height;
	/**
	 * The field and its accessors are spelled weigth, but parse reads the value from the JSON key
	 * "weight", so renaming one side alone breaks the mapping.
	 */
	private int weigth;
	private int SBP;
	private int DBP;
	private int pulse;
	private int pulm;
	private double BFR;
	private double bone;
	private double waist;
	private double grip;
	private double back_strength;
	private double trunk_bending;
	private double stand_time;
	private double react_time;
    private double MO;
    private double BMI;
    
    /**
     * The three string fields start as empty strings rather than null, so their getters return a
     * non-null value before parse or a setter has run.
     */
    public PhysicalTest(){
    	id = new String();
    	sfzh = new String();
    	testdate = new String();
    }
    
    /**
     * A key that is absent, or cannot be read as the requested type, makes its get call throw. The
     * empty catch swallows the error and moves on to the next key, so the order of the blocks does
     * not affect the outcome.
     */
    public boolean parse(JSONObject json){
    	try {
			setId(json.getString("id"));
		} catch (Exception e) {}
    	try {
			setSfzh(json.getString("sfzh"));
		} catch (Exception e) {}
    	try {
			setTestdate(json.getString("testdate"));
		} catch (Exception e) {}
    	try {
			setHeight(json.getInt("height"));
		} catch (Exception e) {}
    	try {
			setWeigth(json.getInt("weight"));
		} catch (Exception e) {}
    	try {
			setSBP(json.getInt("SBP"));
		} catch (Exception e) {}
    	try {
			setDBP(json.getInt("DBP"));
		} catch (Exception e) {}
    	try {
			setPulse(json.getInt("pulse"));
		} catch (Exception e) {}
    	try {
			setPulm(json.getInt("pulm"));
		} catch (Exception e) {}
    	try {
			setBFR(json.getDouble("BFR"));
		} catch (Exception e) {}
    	try {
			setBone(json.getDouble("bone"));
		} catch (Exception e) {}
    	try {
			setWaist(json.getDouble("waist"));
		} catch (Exception e) {}
    	try {
			setGrip(json.getDouble("grip"));
		} catch (Exception e) {}
    	try {
			setBack_strength(json.getDouble("back_strength"));
		} catch (Exception e) {}
    	try {
			setTrunk_bending(json.getDouble("trunk_bending"));
		} catch (Exception e) {}
    	try {
			setStand_time(json.getDouble("stand_time"));
		} catch (Exception e) {}
    	try {
			setReact_time(json.getDouble("react_time"));
		} catch (Exception e) {}
    	try {
			setMO(json.getDouble("MO"));
		} catch (Exception e) {}
    	try {
			setBMI(json.getDouble("BMI"));
		} catch (Exception e) {}
    	
    	// Always true, whatever was found, so the result cannot tell a caller which fields were
    	// actually loaded.
    	return true;
    }
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSfzh() {
		return sfzh;
	}
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
	public String getTestdate() {
		return testdate;
	}
	public void setTestdate(String testdate) {
		this.testdate = testdate;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWeigth() {
		return weigth;
	}
	public void setWeigth(int weigth) {
		this.weigth = weigth;
	}
	public int getSBP() {
		return SBP;
	}
	public void setSBP(int sBP) {
		SBP = sBP;
	}
	public int getDBP() {
		return DBP;
	}
	public void setDBP(int dBP) {
		DBP = dBP;
	}
	public int getPulse() {
		return pulse;
	}
	public void setPulse(int pulse) {
		this.pulse = pulse;
	}
	public int getPulm() {
		return pulm;
	}
	public void setPulm(int pulm) {
		this.pulm = pulm;
	}
	public double getBFR() {
		return BFR;
	}
	public void setBFR(double bFR) {
		BFR = bFR;
	}
	public double getBone() {
		return bone;
	}
	public void setBone(double bone) {
		this.bone = bone;
	}
	public double getWaist() {
		return waist;
	}
	public void setWaist(double waist) {
		this.waist = waist;
	}
	public double getGrip() {
		return grip;
	}
	public void setGrip(double grip) {
		this.grip = grip;
	}
	public double getBack_strength() {
		return back_strength;
	}
	public void setBack_strength(double back_strength) {
		this.back_strength = back_strength;
	}
	public double getTrunk_bending() {
		return trunk_bending;
	}
	public void setTrunk_bending(double trunk_bending) {
		this.trunk_bending = trunk_bending;
	}
	public double getStand_time() {
		return stand_time;
	}
	public void setStand_time(double stand_time) {
		this.stand_time = stand_time;
	}
	public double getReact_time() {
		return react_time;
	}
	public void setReact_time(double react_time) {
		this.react_time = react_time;
	}
	public double getMO() {
		return MO;
	}
	public void setMO(double mO) {
		MO = mO;
	}
	public double getBMI() {
		return BMI;
	}
	public void setBMI(double bMI) {
		BMI = bMI;
	}
    
   
}
