/*
 * An unbound Android service that only logs its create, start and destroy lifecycle events under
 * the TipService tag and does no other work.
 */
package com.zero.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class TipsService extends Service{
	private Context context;
	
	public TipsService() {
		super();
		context = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null from onBind means the service can be started but not bound.
		return null;
	}
	
	@Override
    public void onCreate() {
		Log.i("TipService", "create");
	}
	
	@Override
    public void onStart(Intent intent, int startId ) {
		Log.i("TipService", "start");
	}
	
	@Override
    public void onDestroy() {
		Log.i("TipService", "stop");
	}

	

}
