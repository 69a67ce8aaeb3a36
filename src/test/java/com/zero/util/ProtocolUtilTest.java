/*
 * Checks both parsers on the status and data envelope that ParkServer writes: parseArray hands
 * back the data array and parseBol gives true.
 */
package com.zero.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The server's answer is a success only with status OK. */
public class ProtocolUtilTest {

	@Test
	public void okStatusGivesTheData() throws Exception {
		assertEquals("a", ProtocolUtil.parseArray("{\"status\":\"OK\",\"data\":[{\"token\":\"a\"}]}")
				.getJSONObject(0).getString("token"));
		assertTrue(ProtocolUtil.parseBol("{\"status\":\"OK\",\"data\":[]}"));
	}

	@Test
	public void anyOtherStatusOrBrokenAnswerIsAFailure() {
		assertNull(ProtocolUtil.parseArray("{\"status\":\"FAIL\",\"data\":[{\"token\":\"a\"}]}"));
		// The status match is case-sensitive, so "ok" counts as a failure.
		assertFalse(ProtocolUtil.parseBol("{\"status\":\"ok\"}"));
		// Empty or non-JSON text gives null or false rather than throwing.
		assertNull(ProtocolUtil.parseArray(""));
		assertFalse(ProtocolUtil.parseBol("<html>"));
	}
}
