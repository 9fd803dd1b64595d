/*
 * Runs the shared helpers under Robolectric and pins their rules: identity-number check digits,
 * decimal and integer input checks, captcha matching, date comparison with Monday-to-Sunday week
 * bounds, nested JSON maps and the weather key. The captcha test must draw a picture before
 * reading the private static code field, since matching compares against that stored code.
 */
package com.velvarix.utils;

import static org.junit.Assert.*;

import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.DateTool;
import com.velvarix.fishing.utils.JSONUtils;
import com.velvarix.fishing.utils.WeatherUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the shared classes that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

	@Test
	public void idCardNeedsItsCheckDigit() {
		// A final X passes in either case, while another final digit or a 16-character number is
		// refused.
		assertTrue(CommUtils.isIDCard("11010519491231002X"));
		assertTrue(CommUtils.isIDCard("11010519491231002x"));
		assertFalse(CommUtils.isIDCard("110105194912310021"));
		assertFalse(CommUtils.isIDCard("1101051949123100"));
	}

	@Test
	public void scoreNumbersAndDeductions() {
		// Empty text counts as a valid decimal, but a third decimal place or a letter does not;
		// checkNum instead refuses empty text and any point.
		assertTrue(CommUtils.checkDecimal(""));
		assertTrue(CommUtils.checkDecimal("1.25"));
		assertFalse(CommUtils.checkDecimal("1.255"));
		assertFalse(CommUtils.checkDecimal("a"));
		assertTrue(CommUtils.checkNum("12"));
		assertFalse(CommUtils.checkNum(""));
		assertFalse(CommUtils.checkNum("1.2"));
	}

	@Test
	public void captchaMatchesTheDrawnCodeOnly() throws Exception {
		assertNotNull(CommUtils.getBitmapByCode(RuntimeEnvironment.getApplication(), 160, 40));
		Field f = CommUtils.class.getDeclaredField("code");
		f.setAccessible(true);
		String code = (String) f.get(null);
		// A lower-cased copy of the drawn code still matches, and one extra character fails.
		assertTrue(CommUtils.matchCode(code.toLowerCase()));
		assertFalse(CommUtils.matchCode(code + "1"));
	}

	@Test
	public void datesCompareAndWeeksRunMondayToSunday() throws Exception {
		java.util.Date wed = DateTool.convertString2Date("yyyy-MM-dd HH:mm", "2024-05-15 10:00");
		assertEquals(1, DateTool.compare_date(DateTool.addDay(1, wed), wed));
		assertEquals(-1, DateTool.compare_date(wed, DateTool.addDay(1, wed)));
		// The week holding the Wednesday starts on the Monday at midnight and ends on the Sunday
		// at its last second.
		assertEquals("2024-05-13 00:00:00", DateTool.getDate3(DateTool.getMonDay(wed)));
		assertEquals("2024-05-19 23:59:59", DateTool.getDate3(DateTool.getSunDay(wed)));
		Calendar c = Calendar.getInstance();
		c.setTime(wed);
		assertEquals("星期三", DateTool.getChineseWeek(c));
	}

	@Test
	public void nestedObjectsComeBackAsJsonText() throws Exception {
		// The nested object comes back as JSON text, which is parsed again to reach its status.
		HashMap<String, String> m = JSONUtils.convertToHashMap("{\"rspcode\":\"00000000\",\"version\":{\"status\":\"update\"}}");
		assertEquals("00000000", m.get("rspcode"));
		assertEquals("update", JSONUtils.convertToHashMap(m.get("version")).get("status"));
	}

	@Test
	public void weatherKeyIsTheUrlEncodedHmac() {
		assertEquals("3nybhbi3iqa8ino29wqQcBydtNk%3D",
				WeatherUtils.standardURLEncoder("The quick brown fox jumps over the lazy dog", "key"));
	}
}
