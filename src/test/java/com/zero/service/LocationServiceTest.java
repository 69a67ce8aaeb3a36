/*
 * Starts LocationService from the intent that AtyMain's create sends, then feeds simulated fixes
 * through Robolectric's location manager. It checks that both providers are listened to at first
 * and that each fix is shifted into MyConfig and saved. It also checks that a GPS fix drops the
 * network listener, that a GPS status change brings it back, and that destroy removes both.
 */
package com.zero.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.zero.config.MyConfig;
import com.zero.parkrun.AtyMain;
import com.zero.parkrun.Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

	private static Location fix(String provider, double lng, double lat) {
		Location location = new Location(provider);
		location.setLongitude(lng);
		location.setLatitude(lat);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void fixesAreShiftedAndSavedAndGpsTakesOverFromTheNetwork() throws Exception {
		Stub.start();
		// Only create() is run, enough for AtyMain to start the service; Robolectric records
		// started services without running them, so the test builds the service from that intent
		// itself.
		AtyMain main = Robolectric.buildActivity(AtyMain.class).create().get();
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
				shadowOf(main).getNextStartedService()).create();
		ShadowLocationManager locations = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

		locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 121.5, 31.3));
		// The main looper is idled so that any listener callback posted to it has run before
		// MyConfig is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The longitude is expected to be 121.5 + 0.01091313 = 121.51091313; the latitude offset,
		// 0.00434319, is checked after the GPS fix.
		assertEquals(121.5 + 0.01091313, MyConfig.longtitude, 1e-9);

		locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 121.53, 31.29));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(31.29 + 0.00434319, MyConfig.latitude, 1e-9);
		// The saved value is String.valueOf of the shifted double, so this compares exact text,
		// with no tolerance.
		assertEquals(String.valueOf(121.53 + 0.01091313),
				main.getSharedPreferences("config", Context.MODE_PRIVATE).getString("longtitude", ""));
		assertEquals(0, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

		LocationListener gps = locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).get(0);
		// Status 0 is LocationProvider.OUT_OF_SERVICE; after it, a network listener must be
		// registered again.
		gps.onStatusChanged(LocationManager.GPS_PROVIDER, 0, null);
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

		service.destroy();
		assertEquals(0, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		assertEquals(0, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
	}
}
