/*
 * Robolectric test of the 30-day rank statistics, reached by moving the main pager to its first
 * page and tapping statistics. The test checks the average and today percentages, then reads one
 * pixel of the drawn chart where today's point should be. Native graphics mode is needed so that
 * pixel is really drawn.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zero.stub.ShadowDeviceSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AtyRankStatisticsTest {

	@Test
	public void thirtyDaysOfRanksWithAveragesTodayAndTheirLines() throws Exception {
		Stub.start();
		AtyMain main = Stub.login("13800000001", "walk123");
		((ViewPager) main.findViewById(R.id.main_preview_layout)).setCurrentItem(0);
		AtyRankStatistics statistics = (AtyRankStatistics) Stub.tap(main, R.id.main_statistics);

		// today 1 of 2 walkers in each item; over 30 days, from the stub's data
		assertEquals("31.3%的人", ((TextView) statistics.findViewById(R.id.rank_statistics_length_average)).getText().toString());
		assertEquals("50%的人", ((TextView) statistics.findViewById(R.id.rank_statistics_length_today)).getText().toString());
		assertEquals("35%的人", ((TextView) statistics.findViewById(R.id.rank_statistics_miles_average)).getText().toString());
		assertEquals("50%的人", ((TextView) statistics.findViewById(R.id.rank_statistics_cal_today)).getText().toString());

		// today's point, rank 1 of 2, sits halfway down the 800 x 500 grid's graph
		Bitmap chart = ((ShadowDeviceSurface) Shadow.extract(statistics.findViewById(R.id.rank_statistics_cal))).getPosted();
		// 25.862068 equals 750 / 29, so the 30th point, index 29, lands at 25 + 750 = 775 of the
		// 800-wide grid before scaling to the bitmap.
		int x = (int) ((25 + 29 * 25.862068f) * chart.getWidth() / 800);
		// Rank 1 of 2 is half of the 445-high plot, offset by 5 from the top, then scaled from 500
		// to the bitmap height.
		int y = (int) ((0.5f * 445 + 5) * chart.getHeight() / 500);
		assertEquals(Color.WHITE, chart.getPixel(x, y));
		// A pixel a fifth of the way down in the same column must be transparent, so nothing is
		// drawn above the point.
		assertEquals(0, Color.alpha(chart.getPixel(x, chart.getHeight() / 5)));
	}
}
