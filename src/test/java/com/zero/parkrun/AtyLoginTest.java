/*
 * Robolectric tests of the login screen, run against Stub.start() before each test. They cover
 * three cases: the empty form, a right and a wrong password, and starting with a saved token. In
 * the saved-token case the screen skips the form, fetches the profile in the background and
 * re-arms the wake-up alarm from the saved hour and minute.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.zero.api.PersonApi;
import com.zero.config.MyConfig;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AtyLoginTest {

	@Before
	public void startStub() throws Exception {
		Stub.start();
	}

	@Test
	public void withoutTokenTheLoginFormShows() {
		AtyLogin login = Robolectric.buildActivity(AtyLogin.class).setup().get();
		assertTrue(login.findViewById(R.id.login_phone) instanceof EditText);
		assertTrue(login.findViewById(R.id.login_psd) instanceof EditText);
		assertEquals("登录", ((Button) login.findViewById(R.id.login_ok)).getText().toString());
		assertFalse(login.isFinishing());
	}

	@Test
	public void rightPasswordSavesTheTokenAndOpensTheMainScreen() throws Exception {
		AtyLogin login = Stub.typeLogin("13800000001", "walk123");
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(AtyMain.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		// The token must land both in the "config" preferences and in MyConfig.token, and the two
		// must match.
		String saved = login.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", "");
		assertFalse(saved.isEmpty());
		assertEquals(saved, MyConfig.token);
		assertEquals("张伟", MyConfig.person.getName());
	}

	@Test
	public void wrongPasswordShowsTheTipAndTheFormStays() throws Exception {
		AtyLogin login = Stub.typeLogin("13800000001", "wrong");
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertEquals("登录失败！用户名不存在或密码错误！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A failed login must leave no token behind; "" is the default for a missing key.
		assertEquals("", login.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", ""));
	}

	@Test
	public void savedTokenGoesStraightToMainFetchesThePersonAndReArmsTheWakeUp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Logging in through PersonApi here is only a way to obtain a valid token, which is then
		// saved as if a previous run had left it.
		assertTrue(new PersonApi(app).login("13800000002", "park456"));
		// The key "wakeUp_minite" is spelled as the app reads it. Any other spelling would leave
		// the minute unset.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("token", MyConfig.token)
				.putInt("wakeUp_hour", 7).putInt("wakeUp_minite", 0).commit();
		// Clearing person forces AtyLogin to fetch the profile again instead of reusing the one
		// from the login above.
		MyConfig.person = null;

		AtyLogin login = Robolectric.buildActivity(AtyLogin.class).setup().get();
		assertEquals(AtyMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		// The profile arrives asynchronously, so the loop settles up to 100 times. If it never
		// arrives, the getName call below fails the test with a null pointer.
		for (int i = 0; i < 100 && MyConfig.person == null; i++) {
			Stub.settle();
		}
		assertEquals("李娜", MyConfig.person.getName());
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("闹钟设置成功"));
	}
}
