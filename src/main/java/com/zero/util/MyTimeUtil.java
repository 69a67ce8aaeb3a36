/*
 * Converts between millisecond timestamps and formatted date strings using SimpleDateFormat in the
 * default time zone. It also derives day offsets and hours elapsed since today's midnight.
 * getTodayL finds midnight by formatting the current time as yyyy-MM-dd and parsing it back, and
 * the day-offset and hour helpers build on that value.
 */
package com.zero.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class MyTimeUtil {
	/**
	 * Milliseconds in 24 hours; the day arithmetic below adds whole multiples of this value.
	 */
	public static long oneDay = 86400000;
	/**
	 * 返回自1970年起的毫秒数，解析失败返回0
	 * 
	 */
	public static long string2long(String time, String format){
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// 0 is returned when parsing fails, the same value as the epoch instant itself.
		long date = 0 ;
		try {
			Date dateTemp = formatter.parse(time);
			date = dateTemp.getTime();
		} catch (ParseException e) {}
		
		return date;
	}

	/**
	 *返回已31121000 毫秒为例  返回    “08:38:41”
	 * 
	 */
	public static String toHouMinSec(long second){
		// When the hour count is 0 the hour part is left out entirely, e.g. 125000 ms gives houre
		// 0, minute 2, s 5 and the result "02:05".
		long houre = second / (60*60*1000);
	    long minute = (second-houre*60*60*1000)/(60*1000);		
	    long s = (second/1000)%60;	
	    String result = new String();
	    if(houre >= 10)
	    	result += (houre + ":");
	    else if(houre>0&&houre<10)
	    	result += ("0"+houre + ":");
	    
	    if(minute >= 10)
	    	result += (minute + ":");
	    else if(minute<10)
	    	result += ("0"+minute + ":");
	    
	    if(s >= 10)
	    	result += s;
	    else if(s<10)
	    	result += ("0"+s);
		return result;
	}
	/**
	 *返回今天零点的long时间
	 * 
	 */
	public static long getTodayL(){
		long result=0;
		result = string2long(getTodayS() , "yyyy-MM-dd");
		return result;
	}
	
	/**
	 * Midnight shifted by satamp whole days, e.g. -1 gives yesterday's midnight and 1 tomorrow's.
	 */
	public static long getTodayL(int satamp){
		long result=0;
		result =  getTodayL() + (oneDay  * satamp);
		return result;
	}
	
	public static String getTodayS(){
		long time = System.currentTimeMillis();
		return long2string(time,"yyyy-MM-dd");
	}
	
	public static String getTodayS(String format){
		long time = System.currentTimeMillis();
		return long2string(time,format);
	}
	
	public static String getTodayS(int satmp , String format){
		// Shifts the current instant, not midnight, before formatting, so the time of day is kept.
		long time = System.currentTimeMillis() + (oneDay  * satmp);
		return long2string(time,format);
	}
	
	//long 变string时间（可自定义格式）
	public static String long2string(long time , String format){		
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String date = formatter.format(new Date(time));
		return date;
	}
	
	public static String addDay(String day ,int i ){
		String result;
		long date = string2long(day, "yyyy-MM-dd");
		// oneDay is a long, so i * oneDay is computed in long arithmetic; a negative i moves the
		// date backward.
		date = date + (i * oneDay ); 
		result = long2string(date,"yyyy-MM-dd");
		return result;
	}
	
	//获取距离today，已经过的小时数  输入参数 data 为long类型
	public static float getHourToday(long data){
		float result;
		long value = getTodayL();
		result = (data - value)/3600000f;
		return result;
	}
	
	//获取距离today，已经过的小时数  输入参数 data 为string类型
	public static float getHourToday(String data){
		float result;
		long value = getTodayL();
		// Expects yyyy-MM-dd HH:mm:ss. Text in another form parses to 0 and yields a large
		// negative hour count.
		result = (string2long(data,"yyyy-MM-dd HH:mm:ss") - value)/3600000f;
		return result;
	}
	
	// boolean 现在是否已经迟于目标时间
	public static boolean isAfter(int hour){
		// Compares fractional hours, so isAfter(8) becomes true once more than 8 hours have passed
		// since midnight.
		boolean result = (getHourToday(System.currentTimeMillis()) > hour);
		return result;
	}

}
