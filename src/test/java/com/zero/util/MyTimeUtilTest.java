/*
 * Checks MyTimeUtil's day arithmetic across month and year ends and its fractional hours from
 * today's midnight. It also checks that a string which does not match the pattern converts to 0.
 */
package com.zero.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyTimeUtilTest {

	@Test
	public void addDayCrossesMonthsAndYears() {
		assertEquals("2026-03-01", MyTimeUtil.addDay("2026-02-28", 1));
		assertEquals("2025-12-31", MyTimeUtil.addDay("2026-01-01", -1));
	}

	@Test
	public void hoursAreCountedFromTodaysMidnight() {
		assertEquals(6.5f, MyTimeUtil.getHourToday(MyTimeUtil.getTodayS() + " 06:30:00"), 0.001f);
		// 19:00 yesterday lies 24 − 19 = 5 hours before today's midnight, so the result is −5.
		assertEquals(-5f, MyTimeUtil.getHourToday(MyTimeUtil.getTodayS(-1, "yyyy-MM-dd") + " 19:00:00"), 0.001f);
	}

	@Test
	public void anUnreadableTimeIsZero() {
		assertEquals(0, MyTimeUtil.string2long("06:30", "yyyy-MM-dd HH:mm:ss"));
	}
}
