/*
 * Robolectric tests for the wake-up alarm screen. ring() arms the alarm through AlarmConfig, fires
 * its PendingIntent directly instead of waiting for the clock, and then builds the AtyAlarm
 * activity from the intent that firing started. The tests check the dialog message AtyAlarm shows,
 * with and without a stored daily goal, and that its button closes the screen.
 */
package com.zero.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AtyAlarmTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sets the wake-up alarm as the app does, lets it go off, and opens what it starts. */
	private AtyAlarm ring() throws Exception {
		AlarmConfig.setAlarmOn(app, 6, 30);
		// Sending the scheduled PendingIntent makes the alarm go off immediately, without
		// advancing time.
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		// The broadcast is only handled once the main looper runs, so without idling no activity
		// would have been started yet.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AtyAlarm.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(AtyAlarm.class, started).setup().get();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void theAlarmShowsTodaysGoalAndItsButtonClosesIt() throws Exception {
		// The goal is committed before ring() so AtyAlarm reads it on creation. An aim of 6000
		// metres is shown as 6 km.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("aim", 6000).commit();
		AtyAlarm alarm = ring();
		assertEquals("今日目标：6公里！", message());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alarm.isFinishing());
	}

	@Test
	public void withoutAGoalTheDefaultMessageShows() throws Exception {
		ring();
		assertEquals("赶紧去黄兴公园慢跑吧！", message());
	}
}
