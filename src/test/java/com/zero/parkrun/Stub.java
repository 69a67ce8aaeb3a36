/*
 * Keeps static state across a test run: the server address in a system property, which makes
 * start() launch ParkServer only once per JVM, and a map from each activity opened here to its
 * controller. Tests follow one pattern: an action on a view, then settle() to run queued work,
 * then open() for the activity it started. start() should come first so tasks are routed and old
 * controllers dropped.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.zero.stub.ParkServer;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the server stand-in in stubs/ once per test run, points the app at it, and drives the
 * screens as a user does.
 */
public final class Stub {

	/**
	 * Holds every activity that open() built until start() clears it; activities built elsewhere,
	 * such as the one typeLogin makes, are not in it.
	 */
	private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

	public static void start() throws Exception {
		if (System.getProperty("parkrun.host_url") == null) {
			// Port 0 lets the system pick a free port; the property then holds the app's address
			// and also marks the server as started.
			int port = ParkServer.start("stubs/data.json", 0);
			System.setProperty("parkrun.host_url", "http://127.0.0.1:" + port + "/fms/dataAction.do");
		}
		CONTROLLERS.clear();
		postTasks();
	}

	/**
	 * The app's AsyncTasks then run their background part from the main looper, after what is
	 * already queued (layout first, as on a device), when settle() lets it run.
	 */
	static void postTasks() {
		ShadowPausedAsyncTask.overrideExecutor(work -> new Handler(Looper.getMainLooper()).post(work));
	}

	/** Runs what the main looper has queued, giving the app's own threads time to post. */
	static void settle() throws InterruptedException {
		// Ten rounds of idling, each followed by a 30 ms sleep (about 300 ms in all), give the
		// app's own threads time to post back; the last idle runs what came in during the final
		// sleep. Anything posted later is not run here.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the launcher's login form and presses login, as a user does. */
	static AtyLogin typeLogin(String phone, String password) throws Exception {
		// Built directly rather than from an intent, so this login activity is not recorded in
		// CONTROLLERS.
		AtyLogin login = Robolectric.buildActivity(AtyLogin.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_psd)).setText(password);
		login.findViewById(R.id.login_ok).performClick();
		// Settling handles the login answer, so the next activity has been started before login()
		// opens it.
		settle();
		return login;
	}

	/** Logs in through the launcher's form and returns the main screen. */
	static AtyMain login(String phone, String password) throws Exception {
		// The cast expects AtyMain; if nothing was started, getNextStartedActivity gives null and
		// open() fails on it.
		return (AtyMain) open(typeLogin(phone, password));
	}

	/** Presses a dialog's button, whose listener runs from the main looper. */
	static void press(AlertDialog dialog, int button) throws Exception {
		dialog.getButton(button).performClick();
		settle();
	}

	/** Taps a view of an activity, which a user can only do where it shows, and opens what it starts. */
	static Activity tap(Activity from, int id) throws Exception {
		// Asserting isShown catches taps on hidden views or on pager pages off screen, which
		// performClick alone would accept.
		assertTrue(from.findViewById(id).isShown());
		from.findViewById(id).performClick();
		return open(from);
	}

	/** Opens the activity that the one given has just started. */
	static Activity open(Activity from) throws Exception {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started activity
		// is opened at most once.
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Opens the activity that an intent names. */
	static Activity open(Intent intent) throws Exception {
		// The intent must name a component; the class is loaded by name, and asSubclass throws
		// ClassCastException if it is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, post-create, resume and visible, so it
		// is laid out before settle() runs its posted work.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		CONTROLLERS.put(controller.get(), controller);
		settle();
		return controller.get();
	}

	/** The controller of an activity that open() started, to take it through its lifecycle. */
	static ActivityController<? extends Activity> controllerOf(Activity activity) {
		return CONTROLLERS.get(activity);
	}
}
