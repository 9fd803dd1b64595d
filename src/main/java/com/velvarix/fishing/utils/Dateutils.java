/*
 * Converts millisecond timestamps and "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" strings into the
 * display forms the app shows. The string helpers split on "-", " " and ":" and index the parts,
 * so input lacking those separators throws ArrayIndexOutOfBoundsException. formatDateTime combines
 * help, help2 and DateTool to pick a relative label for a timestamp string.
 */
package com.velvarix.fishing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Dateutils {

	/**
	 * A new SimpleDateFormat is built on every call, so the methods share no formatter state.
	 */
	public static String formatTimeOfDossier(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",
				Locale.getDefault());
		return sdf.format(time);
	}
	/**
	 * 
	 * @param time
	 * @return简单显示时间
	 */
	public static String formattoString(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
		return sdf.format(time);
	}
	
	public static String formatTimeOfHome(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd",
				Locale.getDefault());
		return sdf.format(time);
	}

	
	public static String formatTimetoHome(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM.dd",
				Locale.getDefault());
		return sdf.format(time);
	}
	/**
	 * Reorders the three dash-separated parts, so "Y-M-D" becomes "Y年M月D日"; the parts are copied
	 * as given, without padding.
	 */
	public static String fromMatch(String time) {
		String[] times = time.split("-");
		String tim = times[0] + "年" + times[1] + "月" + times[2] + "日";
		return tim;
	}
	public static String fromMatchs(String time) {
		String[] times = time.split("-");
		String tim =  times[1] + "月" + times[2] + "日";
		return tim;
	}

	public static String fromdian(String time) {
		String[] times = time.split("-");
		String tim = times[0] + "." + times[1] + "." + times[2];
		return tim;
	}
	/**
	 * Takes hour and minute from the part after the space and joins them, so "x 14:30:00" gives
	 * "1430" and the seconds are dropped.
	 */
	public static String zheng(String time) {
		String[] timess = time.split(" ");
		String[] timesss = timess[1].split(":");
		String t = timesss[0] + timesss[1];
		return t;
	}
	
	/**
	 * Joins the date and hour-minute parts with no separators, so "Y-M-D 14:30" gives "YMD1430".
	 */
	public static String bisaiqiandao(String time) {
		String[] timess = time.split(" ");
		String ti0 = timess[0];
		String ti = timess[1];
		
		String[] timesss0 = ti0.split("-");
		String[] timesss = ti.split(":");
		
		String t0 = timesss0[0] + timesss0[1] + timesss0[2];
		String t = timesss[0] + timesss[1];
		return t0+t;
	}
	public static String fromdians(String time) {
		String[] times = time.split("-");
		String tim =  times[1] + "." + times[2];
		return tim;
	}
	/**
	 * Keeps hour and minute with a colon, so "x 14:30:00" gives "14:30".
	 */
	public static String fromshifen(String time) {
		String[] times = time.split(" ");
		String[] times1 = times[1].split(":");
		String t = times1[0] + ":" + times1[1];
		return t;
	}
	/**
	 * Builds today as yyyy-MM-dd with zero-padded month and day to match the date part of strings
	 * given to formatDateTime; Calendar.MONTH starts at 0, hence the +1.
	 */
	public static String help() {
		java.util.Calendar current = java.util.Calendar.getInstance();
		//获取当前系统时间
		String year = current.get(Calendar.YEAR) + "";
		String month = (current.get(Calendar.MONTH) + 1) + "";
		String day = current.get(Calendar.DAY_OF_MONTH) + "";
		// 补全月日中的“0”
		if (current.get(Calendar.MONTH)+1 <= 9) {
			month = "0" + month;
		}
		if (current.get(Calendar.DAY_OF_MONTH) <= 9) {
			day = "0" + day;
		}
		String todayStr = year + "-" + month + "-" + day ;
		return todayStr;
	}
		/**
		 * True only when both DateTool.compare_date calls return 1, comparing now against the
		 * Monday of date's week and that week's Sunday against now; if DateTool throws
		 * ParseException, date1 and date2 stay null and are passed on.
		 */
		public static boolean help2(Date date) {
			Date date1 = null;
			Date date2 = null;
			try {
				date1 = DateTool.getMonDay(date);
				date2 = DateTool.getSunDay(date);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}int flag1 = DateTool.compare_date(new Date(), date1);
			int flag2 = DateTool.compare_date(date2, new Date());
			if (flag1 == 1&& flag2 ==1) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Null or empty input gives an empty string; otherwise a date part equal to today gives
		 * the time part, one day before today gives 昨天, a date inside the current week gives the
		 * weekday, and anything else gives yyyy/MM/dd.
		 */
		public static String formatDateTime(String timeString) {
			String time = "";
			SimpleDateFormat mDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			if (timeString == null || "".equals(timeString)) {
				return time;
			}
			Date timeDate = null; // 发布时间
			try {
				timeDate = mDateFormat.parse(timeString);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			String todayStr = help();
			// Yesterday is found by adding one day to the timestamp and comparing that day with
			// today, so this branch depends on getDate3 producing yyyy-MM-dd before its first
			// space.
			Date todayDate = DateTool.addDay(1,timeDate);
			String dateAdd1 = DateTool.getDate3(todayDate);
			// yyyy-MM-dd HH:mm:ss
			if (timeString.split(" ")[0].trim().equals(todayStr)) {
				// Returns the whole time part, seconds included, such as "14:30:00".
				time = timeString.split(" ")[1];
			} else if (dateAdd1.split(" ")[0].trim()
					.equals(todayStr)) {
				time = "昨天";
			} else if (help2(timeDate)) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(timeDate);
				time = DateTool.getChineseWeek(cal);
			} else {
				String[] str = timeString.split(" ")[0]
						.split("-");

				time = str[0] + "/" + str[1] + "/" + str[2];

			}

			return time;
		}
		public static String fromVoid(String time){
			// Keeps the first 10 characters, the yyyy-MM-dd part; shorter input throws
			// StringIndexOutOfBoundsException.
			String tim = time.substring(0, 10);
			return tim;
			
		}
	}
