package com.velvarix.fishing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic, comparison and formatting.
 */
public class DateTool {

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static Date convertString2Date(String pattern, String text) throws ParseException {
		return new SimpleDateFormat(pattern).parse(text);
	}

	public static String convertDate2String(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 1 when a is later than b, -1 when earlier, 0 when equal or either is null. */
	public static int compare_date(Date a, Date b) {
		if (a == null || b == null) {
			return 0;
		}
		return a.getTime() > b.getTime() ? 1 : a.getTime() < b.getTime() ? -1 : 0;
	}

	public static Date addDay(int days, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getDate3(Date date) {
		return convertDate2String("yyyy-MM-dd HH:mm:ss", date);
	}

	/** 星期一 … 星期日 */
	public static String getChineseWeek(Calendar c) {
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** Monday 00:00:00 of the week (Monday to Sunday) holding date. */
	public static Date getMonDay(Date date) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int dow = c.get(Calendar.DAY_OF_WEEK);
		c.add(Calendar.DAY_OF_MONTH, dow == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dow);
		return convertString2Date("yyyy-MM-dd", convertDate2String("yyyy-MM-dd", c.getTime()));
	}

	/** Sunday 23:59:59 of the week (Monday to Sunday) holding date. */
	public static Date getSunDay(Date date) throws ParseException {
		return new Date(addDay(7, getMonDay(date)).getTime() - 1000);
	}
}
