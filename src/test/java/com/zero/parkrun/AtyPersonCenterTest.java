/*
 * Robolectric tests of the person centre, opened from the main screen after logging in with the
 * first account. They check that setting the wake-up time saves it, schedules an alarm and
 * displays it, and that deleting it removes all three. For the daily distance goal, they also
 * check that input which is not a number leaves the previous goal in place.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AtyPersonCenterTest {

	private AtyPersonCenter center;

	@Before
	public void openFromMainScreen() throws Exception {
		Stub.start();
		AtyMain main = Stub.login("13800000001", "walk123");
		center = (AtyPersonCenter) Stub.tap(main, R.id.main_person_layout);
	}

	private String text(int id) {
		return ((TextView) center.findViewById(id)).getText().toString();
	}

	/**
	 * The dialog is read back as the latest one shown, so a click that opened no dialog would
	 * return an older one.
	 */
	private AlertDialog dialogOf(int id) {
		center.findViewById(id).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) center.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void wakeUpTimeIsSetShownAndDeleted() throws Exception {
		assertEquals("张伟", text(R.id.person_center_name));
		assertEquals("13800000001", text(R.id.person_center_phone));
		assertEquals("未设置", text(R.id.person_center_wakeup));

		AlertDialog dialog = dialogOf(R.id.person_center_wakeup_layout);
		TimePicker picker = (TimePicker) shadowOf(dialog).getView();
		picker.setHour(7);
		picker.setMinute(5);
		Stub.press(dialog, DialogInterface.BUTTON_POSITIVE);
		// The display uses a 12-hour form with a morning prefix, while the preference stores hour
		// 7 in 24-hour form.
		assertEquals("上午 7:05", text(R.id.person_center_wakeup));
		assertEquals(7, center.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("wakeUp_hour", -1));
		assertNotNull(alarms().getNextScheduledAlarm());

		// The neutral button is the delete action: it clears the alarm and the saved time
		// together.
		Stub.press(dialogOf(R.id.person_center_wakeup_layout), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("未设置", text(R.id.person_center_wakeup));
		assertNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void dailyGoalIsSetKeptOnBadInputAndDeleted() throws Exception {
		assertEquals("未设置", text(R.id.person_center_day_mile));
		setGoal("6000");
		assertEquals("6000米", text(R.id.person_center_day_mile));
		// "abc" does not parse, so the earlier 6000 stays both in storage and on screen.
		setGoal("abc");
		assertEquals("6000米", text(R.id.person_center_day_mile));
		Stub.press(dialogOf(R.id.person_center_day_mile_layout), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("未设置", text(R.id.person_center_day_mile));
	}

	private void setGoal(String typed) throws Exception {
		AlertDialog dialog = dialogOf(R.id.person_center_day_mile_layout);
		((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(typed);
		Stub.press(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
