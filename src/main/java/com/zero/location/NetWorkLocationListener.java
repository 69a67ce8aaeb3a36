/*
 * Receives location fixes from the network provider and stores each non-null one in MyConfig,
 * after passing it through MyLocation.google_bd_encrypt. The Context given at construction is kept
 * only so each fix can be saved with it. Status and provider on/off callbacks are ignored.
 */
package com.zero.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.zero.config.MyConfig;
import com.zero.pojo.Locat;

/**
 * Listens for network fixes; each one is shifted and saved as GPSLocationListener saves a GPS fix.
 */
public class NetWorkLocationListener implements LocationListener {

	private Context context;

	public NetWorkLocationListener(Context context) {
		this.context = context;
	}

	@Override
	public void onLocationChanged(Location location) {
		// A null fix is dropped, so the stored location keeps its last value.
		if (location != null) {
			// Locat takes longitude first and latitude second, the reverse of the usual lat/lng
			// order.
			Locat locat = new Locat(location.getLongitude(), location.getLatitude());
			Log.i("NetWorkLocationListener", locat.getLng() + "," + locat.getLat());
			MyConfig.setLocation(context, MyLocation.google_bd_encrypt(locat));
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

}
