/*
 * Drives the walk detail screen through Stub's helpers. Each test logs in and opens the screen
 * from a list item or the today card. It then reads the day's totals, the timeline bars that were
 * laid out and the panel that a pressed bar shows. The expected values come from the data file
 * that Stub.start serves, so they follow that file.
 */
package com.zero.parkrun;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zero.config.MyConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtyWalkDetailTest {

	/**
	 * Runs before each test, so the server is up, earlier controllers are dropped and AsyncTasks
	 * go through the main looper.
	 */
	@Before
	public void startStub() throws Exception {
		Stub.start();
	}

	private static AtyWalkDetail openFromCard(String phone, String password) throws Exception {
		AtyMain main = Stub.login(phone, password);
		// Stub.tap asserts that the card is shown and settles the looper; the cast fails if the
		// card starts some other activity.
		return (AtyWalkDetail) Stub.tap(main, R.id.walk_today_layout);
	}

	private static String text(AtyWalkDetail detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	static void touch(View view, int action) {
		// Both times are the same uptime and the point is fixed at (1, 1) with no meta state, so
		// only the action counts; dispatching goes through the view's own touch handling, as a
		// real press does.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	@Test
	public void pressingAWalksBarShowsThatWalk() throws Exception {
		AtyMain main = Stub.login("13800000001", "walk123");
		ListView list = (ListView) main.findViewById(R.id.main_act_list);
		// A fresh view for row 0 is passed with position 0, which fires the list's item-click
		// listener; that listener is expected to start the detail activity that Stub.open then
		// builds.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AtyWalkDetail detail = (AtyWalkDetail) Stub.open(main);

		assertEquals("5.47公里", text(detail, R.id.walk_detail_today_miles));
		assertEquals("7111步", text(detail, R.id.walk_detail_today_steps));
		assertEquals("85分钟", text(detail, R.id.walk_detail_today_length));
		assertEquals("12.58千卡", text(detail, R.id.walk_detail_today_cal));

		LinearLayout graph = (LinearLayout) detail.findViewById(R.id.walk_detail_graph_layout);
		// Two children, one bar for each walk of that day.
		assertEquals(2, graph.getChildCount());
		// 06:10 to 06:55 and 18:00 to 18:40, on a timeline from 04:00 with 16 hours to the screen
		float hour = MyConfig.screen_with / 16.0f;
		LinearLayout.LayoutParams first = (LinearLayout.LayoutParams) graph.getChildAt(0).getLayoutParams();
		LinearLayout.LayoutParams second = (LinearLayout.LayoutParams) graph.getChildAt(1).getLayoutParams();
		// The left margin is the start less the 04:00 origin in hours: 6 + 10/60 − 4 = 2.1667
		// hours, times the width of one hour.
		assertEquals((int) ((6 + 10 / 60f - 4) * hour), first.leftMargin);
		// 06:10 to 06:55 is 45 minutes, so the bar is 0.75 of an hour wide.
		assertEquals((int) (0.75f * hour), first.width);
		// The second margin is counted from the first bar's end, not from the origin: 18 − 6.9167
		// = 11.0833 hours, the gap between the two walks.
		assertEquals((int) ((18 - (6 + 55 / 60f)) * hour), second.leftMargin);

		View panel = detail.findViewById(R.id.walk_detail_act_layout);
		// The panel stays invisible until a bar is held down, and ACTION_UP hides it again.
		assertEquals(View.INVISIBLE, panel.getVisibility());
		touch(graph.getChildAt(0), MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("06:10", text(detail, R.id.walk_detail_act_starttime));
		assertEquals("06:55", text(detail, R.id.walk_detail_act_endtime));
		// The length shows as whole minutes, 06:55 − 06:10 = 45, with no unit.
		assertEquals("45", text(detail, R.id.walk_detail_act_length));
		assertEquals("西门", text(detail, R.id.walk_detail_act_enter));
		assertEquals("北门", text(detail, R.id.walk_detail_act_exit));
		assertEquals("2.99", text(detail, R.id.walk_detail_act_miles));
		assertEquals("6.88", text(detail, R.id.walk_detail_act_cal));
		assertEquals("3887", text(detail, R.id.walk_detail_act_steps));
		assertEquals("1.11", text(detail, R.id.walk_detail_act_speed));
		touch(graph.getChildAt(0), MotionEvent.ACTION_UP);
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void withNoWalkTodayTheTotalsReadZero() throws Exception {
		// This account has no walk on the current day, so the totals read 0 with their units and
		// no bar is added.
		AtyWalkDetail detail = openFromCard("13800000004", "lake000");
		assertEquals("0公里", text(detail, R.id.walk_detail_today_miles));
		assertEquals("0步", text(detail, R.id.walk_detail_today_steps));
		assertEquals(0, ((LinearLayout) detail.findViewById(R.id.walk_detail_graph_layout)).getChildCount());
	}
}
