/*
 * Holds app-wide settings in static fields. init loads them once from the private "config"
 * preferences file, and each setter updates its static field and then commits it back. Other code
 * reads the fields directly, so init must run before they hold saved values.
 */
package com.zero.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.WindowManager;

import com.zero.pojo.Locat;
import com.zero.pojo.Person;

public class MyConfig {
	public static float screen_with = 700f;
	public static String token=new String();
	public static double longtitude;
	public static double latitude;
	public static int wakeUp_hour;
	public static int wakeUp_minite;
	public static int aim;
	public static Person person;
	public static final int REPORT_TIME=20;
	
	public static void init(Context context) {
		// The context is cast to Activity, so init must be given an activity, not an application
		// context.
		WindowManager wm = (WindowManager) ((Activity) context)
				.getSystemService(Context.WINDOW_SERVICE);
		screen_with = wm.getDefaultDisplay().getWidth();

		SharedPreferences pres = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);

		token = pres.getString("token", "");
		
		// -1 is the default when nothing was saved, which leaves the wake-up time and aim marked
		// as unset.
		wakeUp_hour=pres.getInt("wakeUp_hour",-1);
		wakeUp_minite=pres.getInt("wakeUp_minite",-1);
		aim=pres.getInt("aim",-1);
		// Coordinates are stored as strings and parsed back, and with no saved value both become
		// 0.0.
		latitude=Double.parseDouble(pres.getString("latitude","0"));
		longtitude=Double.parseDouble(pres.getString("longtitude","0"));
	}

	public static void setToken(Context context) {
		SharedPreferences pres = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		Editor editor = pres.edit();
		// Saves whatever the static token holds, so callers assign token before calling this.
		editor.putString("token", token);
		editor.commit();
	}
	
	public static void setWakeUp(Context context,int hour,int minite){
		wakeUp_hour=hour;
		wakeUp_minite=minite;
		SharedPreferences pres = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		Editor editor = pres.edit();
		editor.putInt("wakeUp_hour", wakeUp_hour);
		editor.putInt("wakeUp_minite",wakeUp_minite);
		editor.commit();
	}
	
	public static void setAim(Context context,int aim){
		MyConfig.aim=aim;
		SharedPreferences pres = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		Editor editor = pres.edit();
		editor.putInt("aim",MyConfig.aim);
		editor.commit();
	}
	
	public static void setLocation(Context context,Locat location){
		longtitude=location.getLng();
		latitude=location.getLat();
		SharedPreferences pres = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		Editor editor = pres.edit();
		editor.putString("latitude",String.valueOf(latitude));
		editor.putString("longtitude",String.valueOf(longtitude));
		editor.commit();
	}
	
	
	/**最大高度
	 */
	public final static float[] maxheights=new float[]{180f,6000f,15000f,15f};
}
