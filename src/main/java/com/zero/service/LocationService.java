/*
 * An unbound Android service whose lifetime drives one MyLocation instance. onCreate starts
 * location tracking and stops the service if starting fails; onDestroy stops tracking.
 */
package com.zero.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zero.location.MyLocation;

public class LocationService extends Service{
	private Context context;
	private MyLocation myLocation;
	
	public LocationService() {
		super();
		// Stores the service itself as the Context later passed to startLocation.
		context = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start and stop this service, not bind to it.
		return null;
	}
	
	@Override
    public void onCreate() {
		Log.i("LocationService", "create");
		myLocation = new MyLocation();
		if(!myLocation.startLocation(context))
			stopSelf();
	}
	
	@Override
    public void onStart(Intent intent, int startId ) {
		Log.i("LocationService", "start");
	}
	
	@Override
    public void onDestroy() {
		Log.i("LocationService", "stop");
		// This also runs after the stopSelf call in onCreate, on the same instance that failed to
		// start.
		myLocation.stopLocation();
	}

}
