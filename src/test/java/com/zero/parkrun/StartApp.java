/*
 * Chains Stub's helpers into one scripted session. The launch intent comes from the package
 * manager. Each step finds its view id by name and acts on the view. follow() then opens every
 * activity that the action started before the next step runs. The last activity's decor view is
 * drawn into a bitmap, which is why the class asks for native graphics mode.
 */
package com.zero.parkrun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, not a test: starts the launcher activity as the manifest declares it under
 * Robolectric, does what a user would (-Dsteps: "view_id=text" types, "view_id" taps, in a showing dialog first, comma
 * separated), follows the activities it opens, prints any dialog or toast, and saves the screen
 * shown to -Dscreen (PNG). The server is the one at -Dparkrun.host_url, by default this machine's
 * port 8080. Run: mvn test -Dtest=StartApp -Dsteps=login_phone=..,login_psd=..,login_ok
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// A default is set only when no address is given; Stub.start is not called here, so no
		// ParkServer is started by this run.
		if (System.getProperty("parkrun.host_url") == null) {
			System.setProperty("parkrun.host_url", "http://127.0.0.1:8080/fms/dataAction.do");
		}
		// Routes the app's AsyncTasks through the main looper, so follow()'s settle() runs them
		// between steps.
		Stub.postTasks();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = follow(Stub.open(intent));
		// An unset or empty -Dsteps splits to one empty string, and empty entries from doubled
		// commas also come through; the check below skips both.
		for (String step : System.getProperty("steps", "").split(",")) {
			if (step.isEmpty()) {
				continue;
			}
			// A limit of 2 keeps any further '=' in the text, so "login_psd=a=b" types "a=b".
			String[] idText = step.split("=", 2);
			// "android:id/button1" names a dialog's button; a showing dialog is looked in first
			int id = activity.getResources().getIdentifier(idText[0], "id", activity.getPackageName());
			Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// A dialog that has been dismissed is passed over, so its views are not searched.
			View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
			view = view != null ? view : activity.findViewById(id);
			if (idText.length == 2) {
				((TextView) view).setText(idText[1]);
			} else {
				view.performClick();
			}
			// Every step is followed, so the next step's id is looked up in the screen the user
			// would then see.
			activity = follow(activity);
		}
		// Only a dialog still showing at the end is printed, but a toast is printed if one was
		// shown at any point in the run.
		if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
			System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		System.out.println("screen: " + activity.getClass().getName());
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; with PNG, which is lossless, the
		// quality argument of 100 is ignored.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path defaults to target/screen.png, and try-with-resources closes the stream even if
		// compress throws.
		try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Opens the activities that the one shown starts, and returns the last. */
	private static Activity follow(Activity activity) throws Exception {
		Stub.settle();
		// peek leaves the intent queued for Stub.open, which takes it; the loop then looks at what
		// the newly opened activity started in turn, until nothing is pending.
		while (shadowOf(activity).peekNextStartedActivity() != null) {
			activity = Stub.open(activity);
		}
		return activity;
	}
}
