/*
 * Schedules and cancels a daily wake-up broadcast to AlarmReceiver through AlarmManager. Both
 * methods build the same PendingIntent (same target class, request code 0, no extras), so the one
 * made in setAlarmOff matches and cancels the one registered by setAlarmOn.
 */
package com.zero.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zero.util.MyTimeUtil;

public class AlarmConfig {

	public static void setAlarmOn(Context context, int wakeUp_hour,
			int wakeUp_minite) {

		Intent intent = new Intent(context, AlarmReceiver.class);

		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

		// 获取AlarmManager系统服务
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		String today = MyTimeUtil.getTodayS();

		// The trigger time is made by appending hour and minute to today's date and parsing with
		// "yyyy-MM-dd H:m"; the single H and m accept unpadded values, so 7 and 5 give "today
		// 7:5".
		long triggerAtTime = MyTimeUtil.string2long(today + " " + wakeUp_hour
				+ ":" + wakeUp_minite, "yyyy-MM-dd H:m");

		// 今天的时间已过则从明天开始
		if ((triggerAtTime - System.currentTimeMillis()) < 0) {
			triggerAtTime += MyTimeUtil.oneDay;
		}

		// RTC_WAKEUP wakes the device at wall-clock time, and the oneDay interval repeats the
		// alarm daily.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime,
				MyTimeUtil.oneDay, sender);

		Toast.makeText(
				context,
				"闹钟设置成功,下次时间为"
						+ MyTimeUtil.long2string(triggerAtTime,
								"yyyy-MM-dd HH:mm"), Toast.LENGTH_LONG).show();

	}

	public static void setAlarmOff(Context context) {

		Intent intent = new Intent(context, AlarmReceiver.class);

		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

		// 获取AlarmManager系统服务
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		alarmManager.cancel(sender);
		Toast.makeText(context, "闹钟删除成功", Toast.LENGTH_LONG).show();
	}
}
