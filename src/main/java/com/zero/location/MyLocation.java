/*
 * Starts and stops the app's location updates. startLocation creates one network listener and one
 * GPS listener wired to it, registers both with the system LocationManager, and returns true if at
 * least one request succeeded. stopLocation uses the manager and listeners that startLocation
 * creates, so it must come after it. The static helpers shift coordinates by fixed offsets and log
 * the stored position.
 */
package com.zero.location;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.util.Log;

import com.zero.config.MyConfig;
import com.zero.pojo.Locat;

public class MyLocation {

	private LocationManager manager;
	private NetWorkLocationListener netlistener;
	private GPSLocationListener gpslistener;

	public boolean startLocation(Context context) {
		int requested = 0;
		manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		netlistener = new NetWorkLocationListener(context);
		gpslistener = new GPSLocationListener(context, manager, netlistener);

		// Each request has its own try, so a failure for one provider (such as a SecurityException
		// or an unknown provider) still lets the other register.
		try {
			// GPS reports at most once per 60 s and only after a 10 m move; network reports every
			// 10 s at any distance.
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					60 * 1000, 10, gpslistener);
			requested++;
		} catch (Exception e) {
			Log.i("MyLocation", "开启GPS定位失败！");
		}

		try {
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					10000, 0, netlistener);
			requested++;
		} catch (Exception e) {
			Log.i("MyLocation", "开启NetWork定位失败！");
		}
		return requested > 0 ;
	}

	private String getProvider(LocationManager manager) {
		Criteria c = new Criteria();
		c.setAccuracy(Criteria.ACCURACY_FINE);
		c.setAltitudeRequired(false);
		c.setPowerRequirement(Criteria.POWER_MEDIUM);
		c.setSpeedRequired(true);
		// 设置是否产生费用
		c.setCostAllowed(true);
		String provider = manager.getBestProvider(c, true);
		return provider;
	}

	public void stopLocation() {
		manager.removeUpdates(netlistener);
		manager.removeUpdates(gpslistener);
	}

	public static boolean isInPark() {
		Log.i("MyLocation", MyConfig.longtitude + "," + MyConfig.latitude);
		return true;
	}

	/**
	 * Adds fixed offsets to the argument in place, for example longitude 121.0 becomes
	 * 121.01091313.
	 */
	public static Locat google_bd_encrypt(Locat locat) {
		locat.setLng(locat.getLng() + 0.01091313);
		locat.setLat(locat.getLat() + 0.00434319);
		return locat;
	}

}
