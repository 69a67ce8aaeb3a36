/*
 * Robolectric test of the live map, run with native graphics so the posted bitmap holds real drawn
 * pixels. at() converts a longitude and latitude to a pixel through MapPoint's bounds. The test
 * checks the colours of two known positions, that an 8-second timer rewrites the count while the
 * screen is shown, and that it stops once the screen is paused.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.zero.stub.ShadowDeviceSurface;
import com.zero.view.MapPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AtyMapTest {

	private static int at(Bitmap map, double lng, double lat) {
		// x grows with longitude from the left edge, but y is measured down from top, because
		// latitude rises as pixel rows fall.
		return map.getPixel((int) ((lng - MapPoint.left) * map.getWidth() / (MapPoint.right - MapPoint.left)),
				(int) ((MapPoint.top - lat) * map.getHeight() / (MapPoint.top - MapPoint.bottom)));
	}

	/** Waits past one 8 s period of the map's timer. */
	private static void waitTimer() throws Exception {
		// This is real wall-clock waiting (8.5 s, just over one period) with settling in between,
		// because the timer is not driven by Robolectric's clock.
		for (long end = System.currentTimeMillis() + 8500; System.currentTimeMillis() < end;) {
			Stub.settle();
		}
		// One more settle delivers anything the last tick posted after the loop ended.
		Stub.settle();
	}

	@Test
	public void drawsTheLatestPositionsAndRefreshesEvery8SecondsWhileShown() throws Exception {
		Stub.start();
		AtyMain main = Stub.login("13800000001", "walk123");
		AtyMap map = (AtyMap) Stub.tap(main, R.id.main_map_layout);
		TextView count = (TextView) map.findViewById(R.id.map_num);
		// the stub's four people and the app's own point, drawn last as the current position
		assertEquals("5", count.getText().toString());
		Bitmap drawn = ((ShadowDeviceSurface) Shadow.extract(map.findViewById(R.id.map_diyview))).getPosted();
		assertEquals(Color.RED, at(drawn, 121.535554, 31.299932));
		assertEquals(Color.BLUE, at(drawn, 121.539311, 31.302407));

		// The count is blanked so that only a fresh timer tick can put "5" back.
		count.setText("");
		waitTimer();
		assertEquals("5", count.getText().toString());
		Stub.controllerOf(map).pause();
		count.setText("");
		waitTimer();
		// After pause no tick rewrites the text, which shows that the timer is stopped or ignored
		// while paused.
		assertEquals("", count.getText().toString());
	}
}
