/*
 * Unit checks on Ranking.parse. Each item string maps to its constant, and totalPerson is read. An
 * object without rank gives false rather than an exception.
 */
package com.zero.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class RankingTest {

	/**
	 * Builds the full field set with only item varied, and fails the test at once if parse refuses
	 * it.
	 */
	private static Ranking parsed(String item) throws Exception {
		Ranking ranking = new Ranking();
		assertTrue(ranking.parse(new JSONObject().put("id", "1").put("item", item).put("person_info_id", "7")
				.put("rank", 2).put("totalPerson", 9)));
		return ranking;
	}

	@Test
	public void eachItemHasItsKey() throws Exception {
		assertEquals(Ranking.ITEM_LENGTH, parsed("length").getItem());
		assertEquals(Ranking.ITEM_MILES, parsed("miles").getItem());
		assertEquals(Ranking.ITEM_CAL, parsed("cal").getItem());
		assertEquals(9, parsed("cal").getTotalPerson());
	}

	@Test
	public void aRankingWithoutItsRankIsRefused() throws Exception {
		assertFalse(new Ranking().parse(new JSONObject().put("id", "1").put("item", "miles").put("person_info_id", "7")));
	}
}
