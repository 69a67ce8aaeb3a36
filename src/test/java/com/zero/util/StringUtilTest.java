/*
 * Checks that formatDouble rounds to the given number of decimals and drops trailing zeros and a
 * bare point, and that IntergerFormat left-pads with zeros to the width.
 */
package com.zero.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void formatDoubleKeepsOneDecimalPerUnitOfScaleAndDropsTrailingZeros() {
		assertEquals("3.27", StringUtil.formatDouble(3.27, 2));
		assertEquals("12.34", StringUtil.formatDouble(12.34, 2));
		// 12.34 to one decimal gives 12.3, and 85.0 gives 85, not 85.00.
		assertEquals("12.3", StringUtil.formatDouble(12.34, 1));
		assertEquals("85", StringUtil.formatDouble(85.0, 2));
		assertEquals("0", StringUtil.formatDouble(0, 2));
		assertEquals("0.29", StringUtil.formatDouble(0.29, 2));
	}

	@Test
	public void intergerFormatPadsWithZerosToTheWidth() {
		assertEquals("05", StringUtil.IntergerFormat(5, 2));
		assertEquals("00", StringUtil.IntergerFormat(0, 2));
		assertEquals("45", StringUtil.IntergerFormat(45, 2));
	}
}
