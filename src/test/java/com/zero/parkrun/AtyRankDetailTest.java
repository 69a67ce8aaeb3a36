/*
 * Robolectric tests of the rank detail screen opened from the main screen's ranking card. Which
 * day is reported depends on the clock: today after 20:00, yesterday before, so each assertion
 * picks its expected value from the today field. They check the rank text, the gauge, the bar
 * heights and the press-to-show figures, the message for a day without a walk, and that a failed
 * second fetch leaves the figures from the first one.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.util.MyTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AtyRankDetailTest {

	/** After 20:00 the report day is today, before it yesterday. */
	private final boolean today = MyTimeUtil.isAfter(20);

	@Before
	public void startStub() throws Exception {
		Stub.start();
	}

	/**
	 * The rank number animates upward for about a second, so the helper sleeps for real time and
	 * then settles before anything is read.
	 */
	private static AtyRankDetail openFromCard(String phone, String password) throws Exception {
		AtyMain main = Stub.login(phone, password);
		AtyRankDetail detail = (AtyRankDetail) Stub.tap(main, R.id.ranking_layout);
		Thread.sleep(1300); // the rank counts up for about a second
		Stub.settle();
		return detail;
	}

	private static String text(AtyRankDetail detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheDaysFiguresAgainstTheAverageAndTheRank() throws Exception {
		AtyRankDetail detail = openFromCard("13800000001", "walk123");
		// today 1 of 2 walkers with 5.47 km against 4.33; yesterday 1 of 3 with 3.86 km against 2.8
		assertEquals(today ? "今日排名" : "昨天排名", text(detail, R.id.rank_detail_index_title));
		assertEquals("1", text(detail, R.id.rank_detail_index));
		assertEquals(today ? "超越了50%的用户" : "超越了67%的用户", text(detail, R.id.rank_detail_index_persent));

		View vernier = detail.findViewById(R.id.rank_detail_vernier_layout);
		assertEquals(today ? 91 : 64, ((LinearLayout.LayoutParams) vernier.findViewById(R.id.vernier_point_left).getLayoutParams()).weight, 0.01);
		assertEquals(today ? 0xff7ba900 : 0xffffa231, ((TextView) vernier.findViewById(R.id.vernier_point)).getCurrentTextColor());

		int graph = detail.findViewById(R.id.rank_detail_graph_layout).getHeight();
		View mine = detail.findViewById(R.id.rank_detail_mine_miles_graph);
		// Each bar's height is the graph height times its metres over 6000, for example 5470 /
		// 6000 of the graph.
		assertEquals((int) (graph * (today ? 5470 : 3860) / 6000.0), mine.getLayoutParams().height);

		// Pressing the bar shows both figures and releasing hides them again; the average is read
		// while pressed.
		AtyWalkDetailTest.touch(mine, MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rank_detail_mine_num).getVisibility());
		assertEquals(today ? "5.47公里" : "3.86公里", text(detail, R.id.rank_detail_mine_num));
		assertEquals(today ? "4.33公里" : "2.8公里", text(detail, R.id.rank_detail_average_num));
		AtyWalkDetailTest.touch(mine, MotionEvent.ACTION_UP);
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.rank_detail_mine_num).getVisibility());
	}

	@Test
	public void withoutAWalkThatDayItSaysSo() throws Exception {
		AtyRankDetail detail = openFromCard("13800000004", "lake000");
		assertEquals(today ? "今日未健身" : "昨天未健身  当日排名20点更新", text(detail, R.id.rank_detail_index_persent));
		// With no walk there is no rank number, so its unit label is removed from layout.
		assertEquals(View.GONE, detail.findViewById(R.id.rank_detail_index_danwei).getVisibility());
	}

	@Test
	public void aBarPressedWhileTheSecondStartupFetchFailsShowsTheFirstFigures() throws Exception {
		AtyMain main = Stub.login("13800000001", "walk123");
		List<Runnable> fetches = new ArrayList<>();
		// Queuing the tasks instead of running them lets the test choose when each fetch runs and
		// what network it sees.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		AtyRankDetail detail = (AtyRankDetail) Stub.tap(main, R.id.ranking_layout);
		assertEquals(2, fetches.size()); // on start, and once the first layout gives the bars a height
		fetches.get(0).run();
		Stub.settle();
		// With no active network, NetHelper reports offline, so the second fetch fails.
		shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		fetches.get(1).run();

		View mine = detail.findViewById(R.id.rank_detail_mine_miles_graph);
		AtyWalkDetailTest.touch(mine, MotionEvent.ACTION_DOWN);
		// The bar must still show the first fetch's figures and not blanks.
		assertEquals(today ? "5.47公里" : "3.86公里", text(detail, R.id.rank_detail_mine_num));
	}
}
