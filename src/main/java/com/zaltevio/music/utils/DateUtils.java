/*
 * Converts between date strings and Date objects with SimpleDateFormat, and compares two timestamp
 * strings by calendar day.
 */
package com.zaltevio.music.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static Date parseDate(String date, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.parse(date);
		} catch (ParseException e) {
			// A parse failure is rethrown as an unchecked exception, so callers need no try block.
			throw new RuntimeException("日期转化错误");
		}
	}

	public static String dateToString(String date) {
		return dateToString(date,"yyyy-MM-dd");
	}

	public static String dateToString(String date,String format) {
		String formatted = "";
		try {
			if (EmptyUtils.isNotEmpty(date)){
				if (EmptyUtils.isEmpty(format)){
					format="yyyy-MM-dd";
				}
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				// Parses and then reformats with the same pattern, so the text comes back
				// normalized; null, empty or unparseable input yields the empty string.
				formatted = sdf.format(sdf.parse(date));
			}
		}catch (ParseException ignored) {

		}
		return formatted;
	}

	/**
	 * Valid String Time align day
	 * @param time1 startTime
	 * @param time2 upTime
	 * @return Same day or not
	 */
	public static boolean stringTimeDayDiff(String time1, String time2){
		// Removes dashes, colons and spaces, then reads the first eight characters as a yyyyMMdd
		// number; fewer than eight remaining characters, or a non-digit among them, throws.
		long day1 = Long.parseLong(time1.replaceAll("-","").replaceAll(":","").replace(" ","").substring(0,8));
		long day2 = Long.parseLong(time2.replaceAll("-","").replaceAll(":","").replace(" ","").substring(0,8));
		return day1 == day2;
	}
}
