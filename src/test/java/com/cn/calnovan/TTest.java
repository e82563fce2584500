/*
 * Pins fixed inputs to the results the test requires from static methods on T, one call per
 * assertion.
 */
package com.cn.calnovan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTest {

	@Test
	public void timeHelpers() {
		assertEquals("05", T.fillTime(5));
		assertEquals("12", T.fillTime(12));
		// 3725 s is 1 h, 2 min and 5 s, expected as 01:02:05.
		assertEquals("01:02:05", T.getElapsedTime(3725));

		// 2024-01-01 00:00:00 at GMT+8 is 2023-12-31 16:00:00 UTC.
		long[] day = T.getDayStartEndSecond(2024, 1, 1);
		assertEquals(1704038400L, day[0]);
		// The end is expected 86399 s after the start, the day's last second.
		assertEquals(86399L, day[1] - day[0]);

		assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 5, 12, 30, 15).getTimeInMillis(),
				T.stringToMilli("20240305123015"));
		assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 5, 18, 0, 0).getTimeInMillis(),
				T.stringToMilli("20240305180000"));
		// Unparsable text is expected to give 0.
		assertEquals(0, T.stringToMilli("not a time"));

		assertArrayEquals(new int[] { 2024, 3, 15 }, T.getYearMD("20240315"));
		// A seven-digit string is expected to give all zeros, not a guessed split.
		assertArrayEquals(new int[] { 0, 0, 0 }, T.getYearMD("2024315"));
		assertEquals(0, T.compareYearMD(2024, 3, 15, 2024, 3, 15));
		// Expected 1 when the second date is later, -1 when earlier, 0 when equal.
		assertEquals(1, T.compareYearMD(2024, 3, 15, 2024, 3, 16));
		assertEquals(1, T.compareYearMD(2024, 3, 15, 2025, 1, 1));
		assertEquals(-1, T.compareYearMD(2024, 3, 15, 2024, 2, 28));

		long morning = new GregorianCalendar(2024, Calendar.MARCH, 5, 0, 10).getTimeInMillis();
		// 23 hours after ten past midnight is still the same calendar day; a full DAY_MILLI later
		// is not.
		assertTrue(T.isTheSameDay(morning, morning + 23 * 3600 * 1000L));
		assertFalse(T.isTheSameDay(morning, morning + T.DAY_MILLI));

		// 1700000000123 ms is 1700000000 whole seconds, and the expected id is that minus 10^9;
		// 12345 is expected back unchanged.
		assertEquals(700000000, T.milliToIntId(1700000000123L));
		assertEquals(12345, T.milliToIntId(12345L));
	}

	@Test
	public void textHelpersAndChecks() {
		// Both encodings are expected to round-trip, Chinese text included, and null to stay null.
		assertEquals("中文abc", T.bytesToString(1, T.stringToBytes(1, "中文abc")));
		assertEquals("abc", T.bytesToString(0, T.stringToBytes(0, "abc")));
		assertNull(T.bytesToString(1, null));
		assertNull(T.stringToBytes(1, null));

		assertEquals(0, T.stringToInt(""));
		assertEquals(0, T.stringToInt(null));
		assertEquals(42, T.stringToInt("42"));
		assertEquals(0.0, T.stringToDouble(""), 0);
		assertEquals(1.5, T.stringToDouble("1.5"), 0);

		// Eleven digits pass; a letter or only ten digits fail.
		assertTrue(T.isPhoneNumber("13800138000"));
		assertFalse(T.isPhoneNumber("1380013800a"));
		assertFalse(T.isPhoneNumber("1380013800"));
		assertTrue(T.hasInvalidSign("a&b"));
		assertTrue(T.hasInvalidSign("a<b"));
		assertTrue(T.hasInvalidSign("it's"));
		assertFalse(T.hasInvalidSign("abc"));

		// With 10,10,20,20 the points (30,30) and (10,10) count as inside and (31,30) and (20,9)
		// outside, so both bounds are inclusive.
		assertTrue(T.isInAreaW(10, 10, 20, 20, 30, 30));
		assertTrue(T.isInAreaW(10, 10, 20, 20, 10, 10));
		assertFalse(T.isInAreaW(10, 10, 20, 20, 31, 30));
		assertFalse(T.isInAreaW(10, 10, 20, 20, 20, 9));

		assertEquals(1, T.getIntIndex(Arrays.asList(5, 1000, 9), 1000));
		assertEquals(-1, T.getIntIndex(Arrays.asList(5, 1000, 9), 7));
		assertEquals(2, T.getStringIndex(new String[] { "a", "b", "c" }, "c"));
		assertEquals(-1, T.getStringIndex(new String[] { "a", "b", "c" }, "d"));
	}
}
