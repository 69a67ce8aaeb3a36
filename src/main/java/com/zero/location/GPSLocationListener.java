/*
 * Keeps the stored location fed from GPS fixes, each shifted by MyLocation.google_bd_encrypt and
 * then saved with MyConfig.setLocation. The network listener it holds is the one MyLocation
 * registered with the same LocationManager, so this class can stop and restart that listener.
 * isRemove is the state the two callbacks share: onLocationChanged sets it after removing network
 * updates, and onStatusChanged clears it after requesting them again.
 */
package com.zero.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import com.zero.config.MyConfig;
import com.zero.pojo.Locat;

/**
 * Listens for GPS fixes. The first non-null fix unregisters the network listener, and GPS going
 * out of service registers it again until the next fix.
 */
public class GPSLocationListener implements LocationListener {

	private Context context;
	private LocationManager locationManager;
	private LocationListener networkListener;

	/**
	 * True while network updates are removed by this class, so removeUpdates runs once per GPS
	 * recovery and not on every fix.
	 */
	private boolean isRemove = false;

	public GPSLocationListener(Context context, LocationManager locationManager,
			LocationListener networkListener) {
		this.context = context;
		this.locationManager = locationManager;
		this.networkListener = networkListener;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null && !isRemove) {
			Log.i("GPSLocationListener", "获取到GPS定位，停止NetWork定位");
			locationManager.removeUpdates(networkListener);
			isRemove = true;
		}

		// Each non-null fix is stored, not just the first. For example, longitude 121.0 and
		// latitude 31.0 are saved as 121.01091313 and 31.00434319.
		if (location != null) {
			double lat = location.getLatitude();
			double lon = location.getLongitude();
			Locat locat = new Locat(lon, lat);
			Log.i("GPSLocationListener", lon + "," + lat);
			// google_bd_encrypt changes and returns the same Locat, so lon and lat keep the raw
			// values.
			locat = MyLocation.google_bd_encrypt(locat);
			MyConfig.setLocation(context, locat);
			Log.i("GPSLocationListener-After", lon + "," + lat);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// GPS 服务不可用，改用网络定位
		if (status == LocationProvider.OUT_OF_SERVICE) {
			Log.i("GPSLocationListener", "GPS服务丢失,切换至NetWork定位");
			// This request uses no minimum time or distance, unlike the 10 s interval MyLocation
			// uses at start.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
			// Cleared so the next GPS fix removes the network listener again.
			isRemove = false;
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

}
