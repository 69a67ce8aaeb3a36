/*
 * Opens the walk statistics screen from the main screen and checks its first row. The row holds
 * thirty day bars ending today. Pressing one bar fills the summary views with that day's totals.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.util.MyTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtyWalkStatisticsTest {

	@Test
	public void thirtyDayBarsEndTodayAndPressingOneShowsThatDay() throws Exception {
		Stub.start();
		AtyMain main = Stub.login("13800000001", "walk123");
		AtyWalkStatistics statistics = (AtyWalkStatistics) Stub.tap(main, R.id.main_statistics);

		LinearLayout row = (LinearLayout) ((ViewGroup) statistics.findViewById(R.id.walk_statistics_list)).getChildAt(0);
		// a spacer, 30 days, a spacer
		assertEquals(32, row.getChildCount());
		// Index 0 is the leading spacer, so the days take 1 to 30: index 30 is today and index 1
		// is 29 days back.
		View today = row.getChildAt(30);
		assertEquals(MyTimeUtil.getTodayS("MM/dd"), ((TextView) today.findViewById(R.id.item_hori_day)).getText().toString());
		assertEquals(MyTimeUtil.getTodayS(-29, "MM/dd"),
				((TextView) row.getChildAt(1).findViewById(R.id.item_hori_day)).getText().toString());
		View bar = today.findViewById(R.id.item_hori_graph);
		// The bar's layout weight is the day's distance in metres, 5.47 km giving 5470, so the
		// bars share the row in proportion to distance.
		assertEquals(5470, ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight, 0.01);

		AtyWalkDetailTest.touch(bar, MotionEvent.ACTION_DOWN);
		assertEquals("5470米", ((TextView) statistics.findViewById(R.id.walk_statistics_miles)).getText().toString());
		assertEquals("7111步", ((TextView) statistics.findViewById(R.id.walk_statistics_steps)).getText().toString());
		// Length keeps one decimal here, 85.0, while the detail screen shows a whole 85.
		assertEquals("85.0分", ((TextView) statistics.findViewById(R.id.walk_statistics_length)).getText().toString());
		assertEquals("12.58千卡", ((TextView) statistics.findViewById(R.id.walk_statistics_cal)).getText().toString());
	}
}
