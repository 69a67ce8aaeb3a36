package com.zero.parkrun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zero.stub.ParkServer;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the server stand-in in stubs/ once per test run and points the app at it. */
final class Stub {

	static void start() throws Exception {
		if (System.getProperty("parkrun.host_url") == null) {
			int port = ParkServer.start("stubs/data.json", 0);
			System.setProperty("parkrun.host_url", "http://127.0.0.1:" + port + "/fms/dataAction.do");
		}
		// the app's AsyncTasks then run their background part at once, as the test drives them
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what the main looper has queued, giving the app's own threads time to post. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
