/*
 * Entry screen that goes straight to AtyMain when a saved token exists and otherwise shows a phone
 * and password form. With a token, MyConfig is loaded, the saved alarm is set again and the user
 * profile is fetched on a new thread, while AtyMain starts without waiting for it. Without a
 * token, a button click logs in on an AsyncTask, saves the token, loads the profile into
 * MyConfig.person, and moves on only if both steps succeed.
 */
package com.zero.parkrun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zero.alarm.AlarmConfig;
import com.zero.api.PersonApi;
import com.zero.config.MyConfig;
import com.zero.pojo.Person;
import com.zero.view.MyTip;

public class AtyLogin extends Activity {

	private Context context = this;
	private EditText phoneET;
	private EditText psdET;
	private Button okBT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_login);

		// The form views are bound only on this branch; with a token they stay null and the
		// activity finishes.
		if(!initConfig()){
			setView();
			setListener();
		}else{
			welcome();
		}
	}
	
	private boolean initConfig(){
		MyConfig.init(context);
		// An empty token means no earlier login, so false makes onCreate show the form.
		if(!"".equals(MyConfig.token)){
			// -1 marks no saved wake-up time; 7:00 and 0:30 are re-armed too. This stays on the
			// UI thread, since setAlarmOn shows a Toast.
			if(MyConfig.wakeUp_hour>=0&&MyConfig.wakeUp_minite>=0){
				AlarmConfig.setAlarmOn(context, MyConfig.wakeUp_hour, MyConfig.wakeUp_minite);
			}
			new Thread(){
				@Override
				public void run(){
					getPersonInfo();
				}
			}.start();
			// Returns before the profile fetch ends; its boolean result is not checked.
			return true;
		}else{
			return false;
		}
	}

	private void setView() {
		phoneET = (EditText) this.findViewById(R.id.login_phone);
		psdET = (EditText) this.findViewById(R.id.login_psd);
		okBT = (Button) this.findViewById(R.id.login_ok);
	}

	private void setListener() {
		okBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = phoneET.getText().toString();
				String psd = psdET.getText().toString();
				// Login and profile fetch both do network work, so they run in doInBackground;
				// params[0] is the phone and params[1] the password, in the order passed to
				// execute.
				new AsyncTask<String, Integer, Boolean>() {
					@Override
					protected Boolean doInBackground(String... params) {
						PersonApi personServer = new PersonApi(context);
						if (personServer.login(params[0], params[1])) {
							MyConfig.setToken(context);
							if (getPersonInfo()) {
								return true;
							}
						}
						return false;
					}

					@Override
					protected void onPostExecute(Boolean result) {
						// On false the form stays open; the only message comes from getPersonInfo
						// when the profile fetch fails.
						if (result) {
							welcome();
						}
					}

				}.execute(phone, psd);
			}

		});
	}

	/**
	 * Returns true and fills MyConfig.person only when PersonApi returns a non-null person.
	 */
	private boolean getPersonInfo() {
		PersonApi personServer = new PersonApi(context);
		Person person = personServer.getPerson();
		if (person == null) {
			MyTip.Tip(context, "获取用户信息失败！");
			return false;
		} else {
			MyConfig.person = person;
			return true;
		}
	}

	private void welcome() {
		Intent intent = new Intent(context, AtyMain.class);
		startActivity(intent);
		// Finishing removes the login screen, so Back from AtyMain does not return to it.
		this.finish();
	}

}
