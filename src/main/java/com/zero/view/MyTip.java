/*
 * Shows a one-button alert dialog with the given message, building it in onPostExecute, which
 * AsyncTask runs on the main thread after an empty background step.
 */
package com.zero.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

public class MyTip {

	public static void Tip(Context context,final String msg){
		new AsyncTask<Integer, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Integer... params) {
				return null;
			}
			@Override
			protected void onPostExecute(Integer result) {
				new AlertDialog.Builder(context)
					.setTitle("Tip")
					.setMessage(msg)
					.setPositiveButton("ok", null)
					.show();
			}
		}.execute(0);
	}
	
}
