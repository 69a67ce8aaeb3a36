/*
 * Unit tests for PhysicalTestConfig's gauge position, band colour and height-based waist
 * thresholds, using its bmi and weight tables.
 */
package com.zero.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PhysicalTestConfigTest {

	@Test
	public void processIsLinearBetweenTheWidenedEndsAndClamped() {
		// bmi: steps of 0.5, ends 16 and 30.5
		assertEquals(100 * 8 / 14.5, PhysicalTestConfig.getProcess(PhysicalTestConfig.bminums, PhysicalTestConfig.bmiweights, 24.0), 0.001);
		// Values below the widened lower end clamp to 0, and values above the upper end clamp to
		// 100.
		assertEquals(0, PhysicalTestConfig.getProcess(PhysicalTestConfig.bminums, PhysicalTestConfig.bmiweights, 15.9), 0);
		assertEquals(100, PhysicalTestConfig.getProcess(PhysicalTestConfig.bminums, PhysicalTestConfig.bmiweights, 31), 0);
	}

	@Test
	public void colourFollowsTheBandAndPastTheLastThresholdIsRed() {
		String[] bmi = PhysicalTestConfig.bminums;
		// A value exactly on a threshold still takes the band below it: 28 is orange, and only
		// 28.1, past the last threshold, turns red.
		assertEquals(0xff333333, PhysicalTestConfig.getColor(bmi, 18.5));
		assertEquals(0xff006633, PhysicalTestConfig.getColor(bmi, 20));
		assertEquals(0xffffa231, PhysicalTestConfig.getColor(bmi, 28));
		assertEquals(0xffff0000, PhysicalTestConfig.getColor(bmi, 28.1));
		assertEquals(0xfffa5e47, PhysicalTestConfig.getColor(PhysicalTestConfig.weightnums, 90));
		assertEquals(0xffff0000, PhysicalTestConfig.getColor(PhysicalTestConfig.weightnums, 91));
	}

	@Test
	public void waistThresholdsComeFromTheHeight() {
		// The thresholds come out as 0.4, 0.5 and 0.6 of the height (170 gives 68, 85, 102). The
		// two empty ends leave the outer bands open.
		assertArrayEquals(new String[] {"", "68", "85", "102", ""}, PhysicalTestConfig.getWaistnums(170));
	}
}
