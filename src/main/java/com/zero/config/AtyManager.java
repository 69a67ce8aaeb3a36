/*
 * Keeps a static registry of activities under caller-chosen names, so one screen can later close
 * another by that name.
 */
package com.zero.config;

import android.app.Activity;

import java.util.HashMap;

public class AtyManager {
	public static HashMap<String, Activity> activities=new HashMap<String, Activity>();
	
	public static void start(String clsname,Activity activity){
		activities.put(clsname, activity);
	}
	
	public static void finish(String clsname){
		Activity activity;
		activity = activities.get(clsname);
		if(activity!=null){
			activity.finish();
			activities.remove(clsname);
		}
		
	}
}
