/*
 * Robolectric tests of the main screen after logging in with the first account. They check today's
 * walk list and summary cards, the pager's title, point and statistics target, and the entries to
 * the other screens. They also check that LocationService is started with the screen and stopped
 * only when it is destroyed.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zero.util.MyTimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtyMainTest {

	private AtyMain main;

	@Before
	public void login() throws Exception {
		Stub.start();
		main = Stub.login("13800000001", "walk123");
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * The view must be visible before it is clicked. Each call consumes the next started activity,
	 * so calls have to come in the order the activities were started.
	 */
	private String opens(int id) {
		assertTrue(main.findViewById(id).isShown());
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void listsTodaysWalksAndShowsTheCards() {
		ListView list = (ListView) main.findViewById(R.id.main_act_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// 45 minutes over 2990 m gives 2990 / 2700 s, which is 1.107 and is shown as 1.11 m/s.
		assertEquals("06:10至06:55运动了45.0分钟，速度约为1.11米/秒",
				((TextView) row.findViewById(R.id.item_walk_title)).getText().toString());
		assertEquals("共走了2990.0米、消耗6.88千卡", ((TextView) row.findViewById(R.id.item_walk_subtitle)).getText().toString());

		assertEquals("5.47", text(R.id.walk_today_miles));
		assertEquals("85分钟  7111步  12.58千卡", text(R.id.walk_today_detail));
		assertEquals("1", text(R.id.ranking_index));
		// after 20:00 today's rank (1 of 2 walkers), before it yesterday's (1 of 3)
		assertEquals(MyTimeUtil.isAfter(20) ? "超过了50%的用户" : "超过了67%的用户", text(R.id.ranking_index_persent));
		assertEquals("74", text(R.id.physical_test_weight));
		assertEquals("25", text(R.id.physical_test_bmi));
	}

	@Test
	public void pagingKeepsPointsAndTitleInStepAndStatisticsFollowThePage() {
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_preview_layout);
		assertEquals("今日活动", text(R.id.main_tilte));
		assertEquals(AtyWalkStatistics.class.getName(), opens(R.id.main_statistics));
		// Moving the pager must also check the matching point and change both the title and the
		// screen the statistics button opens.
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) main.findViewById(R.id.main_point_2)).isChecked());
		assertEquals("BMI", text(R.id.main_tilte));
		assertEquals(AtyTestStatistics.class.getName(), opens(R.id.main_statistics));
		pager.setCurrentItem(0);
		assertTrue(((RadioButton) main.findViewById(R.id.main_point_0)).isChecked());
		assertEquals("排名详情", text(R.id.main_tilte));
		assertEquals(AtyRankStatistics.class.getName(), opens(R.id.main_statistics));
	}

	@Test
	public void entriesOpenTheirScreensAndTheLocationServiceRunsWithTheScreen() {
		assertEquals(AtyPersonCenter.class.getName(), opens(R.id.main_person_layout));
		assertEquals(AtyMap.class.getName(), opens(R.id.main_map_layout));
		ListView list = (ListView) main.findViewById(R.id.main_act_list);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// The activities from the two opens calls above were already consumed, so this reads the
		// one started by the item click.
		assertEquals(AtyWalkDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		assertEquals("com.zero.service.LocationService", shadowOf(main).getNextStartedService().getAction());
		// Nothing is stopped while the screen lives; the service stop only comes from destroy.
		assertNull(shadowOf(main).getNextStoppedService());
		Stub.controllerOf(main).destroy();
		assertEquals("com.zero.service.LocationService", shadowOf(main).getNextStoppedService().getAction());
	}
}
