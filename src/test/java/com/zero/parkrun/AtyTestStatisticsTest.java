/*
 * Checks, under Robolectric with the server Stub starts, that the statistics screen opened from
 * the main screen's third pager page finishes when either its back view or its title is clicked.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtyTestStatisticsTest {

	@Test
	public void opensFromTheTestPageAndBackOrTitleCloseIt() throws Exception {
		Stub.start();
		AtyMain main = Stub.login("13800000001", "walk123");
		((ViewPager) main.findViewById(R.id.main_preview_layout)).setCurrentItem(2);
		for (int id : new int[] {R.id.test_statistics_back, R.id.test_statistics_title}) {
			// The screen is opened again for each id, because the click before has already
			// finished the last one.
			Activity statistics = Stub.tap(main, R.id.main_statistics);
			statistics.findViewById(id).performClick();
			assertTrue(statistics.isFinishing());
		}
	}
}
