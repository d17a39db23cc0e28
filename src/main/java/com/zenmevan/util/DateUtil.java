/*
 * Static date helpers that turn Date objects, epoch-millisecond timestamps and text in a few fixed
 * patterns into display strings. They also test whether a moment falls on today, yesterday or the
 * day before, and count whole minutes, hours or days between two times. Every method builds its
 * own SimpleDateFormat or Calendar, so no formatter instance is shared between calls or threads,
 * and all results use the default time zone and locale. Relative-day checks format both sides as
 * "yyyy-MM-dd" text and compare the strings. Several string-based methods swallow errors and
 * return an empty string, zero or the current time instead of throwing.
 */
package com.zenmevan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	private static final String CM_ONLY_DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Full date-time pattern; the string-based difference counters, parseDate and
	 * getYesterdayOrDate all expect input in exactly this form.
	 */
	private static final String CM_ONLY_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String CM_ONLY_TIME_FORMAT_YY_MM_DD_HH_MM_MM = "yyyy-MM-dd HH:mm";
	private static final String CM_ONLY_DATE_MM_DD_FORMAT = "MM-dd";

	private static final String CM_ONLY_DATE_M_D = "M月d日";

	private static final String CM_ONLY_HH_MM = "HH:mm";

	/**
	 * Index 0 is Monday and index 6 is Sunday, so getWeek must remap Calendar's Sunday-first
	 * numbering before indexing.
	 */
	private static final String[] weekDesc = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	/**
	 * 给定的date的秒操作，加value秒
	 */
	public static Date secondArith(Date source, int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(source);
		// Setting SECOND past 59 or below 0 relies on the default lenient Calendar to carry into
		// minutes, hours and days: second 50 plus 20 becomes second 10 of the next minute. A
		// negative value subtracts the same way.
		calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + value);
		return calendar.getTime();
	}

	/**
	 * 获取指定时间的月
	 */
	public static int getMM(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.MONTH counts from 0, so the first month comes back as 0 and the +1 yields 1 to
		// 12.
		return cal.get(Calendar.MONTH)+1;
	}
	
	/**
	 * 获取指定时间的日
	 */
	public static int getDD(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 获取指定时间的周
	 */
	public static String getWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// 注意！ 美国周日是第一天
		int i=cal.get(Calendar.DAY_OF_WEEK);
		// Calendar gives Sunday 1, Monday 2 and so on up to Saturday 7. Sunday is moved to 7 and
		// the rest shift down by one, so Monday 2 becomes 1 and reads weekDesc[0], while Sunday
		// becomes 7 and reads weekDesc[6].
		if (i<=1){
			i = 7;
		}else {
			i--;
		}
		return weekDesc[i - 1]; 
	}

	/**
	 * 返回MM月DD日格式的字符串
	 */
	public static String getMMDD(Date date) {
		SimpleDateFormat sdfM;
		sdfM = new SimpleDateFormat("MM");
		String month = sdfM.format(date);

		SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
		String day = sdfDay.format(date);
		// Both parts come from zero-padded patterns, so single-digit months and days gain a
		// leading zero, unlike the M月d日 pattern used by getTodayOrDate.
		return month + "月" + day + "日";
	}

	/**
	 * 返回HH:MM:SS格式的字符串
	 * @param date
	 * @return
	 */
	public static String getHHMMSS(Date date) {
		SimpleDateFormat sdfM = new SimpleDateFormat("HH:mm:ss");
		return sdfM.format(date);
	}

	/**
	 * 返回HH:MM格式的字符串
	 * @param date
	 * @return
	 */
	public static String getHHMM(Date date) {
		SimpleDateFormat sdfM = new SimpleDateFormat("HH:mm");
		return sdfM.format(date);
	}



	/**
	 * 返回HH:MM格式的字符串
	 * @param date
	 * @return
	 */
	public static String getHHMM(String date) {
		String result = "";
		try {
			SimpleDateFormat sdfM = new SimpleDateFormat(CM_ONLY_HH_MM);
			// The input must be in the full "yyyy-MM-dd HH:mm:ss" form and only its hours and
			// minutes are emitted again. A parse failure is printed and leaves the empty string.
			result = sdfM.format(new SimpleDateFormat(CM_ONLY_TIME_FORMAT).parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换成"yyyy-MM-dd"格式
	 * 
	 * @param date
	 * @return
	 */
	public static String getYYYYMMDD(String date) {
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
			// Parsing with the date-only pattern reads just the leading date and ignores any time
			// that follows, which is how a full date-time string is cut down to its date. Failures
			// silently give an empty result.
			java.util.Date _date = sdf.parse(date);
			result = sdf.format(_date);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 将date转换成"yyyy-MM-dd"格式
	 * 
	 * @param date
	 * @return
	 */
	public static String getYYYYMMDD(Date date) {
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
			// Any exception thrown while formatting is swallowed and the empty string is returned
			// instead.
			result = sdf.format(date);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 时间转化
	 * "yyyy-MM-dd HH:mm"格式的时间获取
	 * @param
	 * @return
	 */
	public static String getYYMMDDMMHH(long timestamp) {
		String result = "";
		// Zero and negative timestamps are treated as absent and produce an empty string rather
		// than a formatted epoch.
		if (timestamp > 0) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					CM_ONLY_TIME_FORMAT_YY_MM_DD_HH_MM_MM);

			result = simpleDateFormat.format(new Date(timestamp));
		}
		return result;
	}

	/**
	 * 将date转换成"MM-dd"格式
	 * 
	 * @param date
	 * @return
	 */
	public static String MMDD(Date date) {
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_MM_DD_FORMAT);
			// Uses the same swallow-and-return-empty handling as getYYYYMMDD(Date), with month and
			// day only.
			result = sdf.format(date);
		} catch (Exception e) {

		}
		return result;
	}
	

	/**
	 * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换成"yyyy-MM-dd HH:mm:ss"格式
	 * 
	 * @param date
	 * @return
	 */
	public static String getYYYYMMDDHHMMSS(String date) {
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_TIME_FORMAT);
			// Parsing and formatting with the same pattern normalises the text, so short numeric
			// fields gain zero padding. Input that does not match gives an empty string.
			java.util.Date _date = sdf.parse(date);
			result = sdf.format(_date);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 将date转换成"yyyy-MM-dd HH:mm:ss"格式
	 * 
	 * @param date
	 * @return
	 */
	public static String getYYYYMMDDHHMMSS(Date date) {
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_TIME_FORMAT);
			result = sdf.format(date);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 判断是否为今天
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isToday(Date date) {
		boolean result = false;
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
			// Comparing the formatted day strings ignores the time of day, so any moment within
			// the current local day counts. A null date returns false.
			String pDate = sdf.format(date);
			String todayDate = sdf.format(new Date());
			if (todayDate.equals(pDate)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 判断是否为今天
	 * 
	 * @param dateStr
	 * @return
	 */
	public static boolean isToday(String dateStr) {
		boolean result = false;
		if (dateStr != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
			String todayDate = sdf.format(new Date());
			// The argument is compared as text, so it matches only when it is exactly today's
			// "yyyy-MM-dd" string; a value that also carries a time never matches.
			if (todayDate.equals(dateStr)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 时间戳是否为今天
	 * 
	 * @param timestamp
	 * @return
	 */
	public static boolean isToday(long timestamp) {
		boolean result = false;
		// Timestamps of 0 and above are checked; negative values always return false.
		if (timestamp >= 0) {
			String currentTime;
			String specialTime;
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
			currentTime = sdf.format(new Date());
			specialTime = sdf.format(new Date(timestamp));
			if (currentTime.equals(specialTime)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 获取"今天"或者"M月d日"格式的日期
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String getTodayOrDate(long timestamp) {
		String result = "";
		// Timestamps from today show a fixed label; other days use the M月d日 pattern without zero
		// padding.
		if (isToday(timestamp)) {
			result = "今天";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_M_D);
			result = sdf.format(new Date(timestamp));
		}

		return result;
	}

	/**
	 * 获取昨天或者今天的时间
	 * 
	 * @param
	 * @return
	 */
	public static String getYesterdayOrDate(String dateString) {
		SimpleDateFormat format = new SimpleDateFormat(CM_ONLY_TIME_FORMAT);
		String result = "";
		try {
			Date specialDate = format.parse(dateString);
			long specialTime = specialDate.getTime();

			// Yesterday is checked before today, and anything that is neither, older and future
			// dates alike, falls to the MM-dd branch. Unparsable input is printed and yields the
			// empty string.
			if (isYesterday(specialDate)) {
				result = "昨天";
			} else if (isToday(specialTime)) {
				SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_HH_MM);
				result = sdf.format(specialDate);
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_MM_DD_FORMAT);
				result = sdf.format(specialDate);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * date转string
	 * 
	 * @param date
	 * @return
	 */
	public static String date2String(java.util.Date date) {
		// Unlike the getYYYYMMDDHHMMSS(Date) variant, no exception is caught here.
		SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_TIME_FORMAT);
		String s = sdf.format(date);
		return s;
	}

	/**
	 * 从字符串中解析date
	 * 
	 * @param date
	 * @return
	 */
	public static Date parseDate(String date) {
		Date date1 = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_TIME_FORMAT);
			date1 = sdf.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, including unparsable text, the current time is returned in place of
			// null, so callers cannot tell bad input from "now".
			date1 = new Date();
		}
		return date1;
	}

	/**
	 * 判断是否为昨日
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isYesterday(Date date) {
		boolean result = false;
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
			String pDate = sdf.format(date);
			String yesterDay;

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			// 日期减一,取得昨天
			cal.add(Calendar.DAY_OF_MONTH, -1);

			// Calendar.add rolls across month and year boundaries, so on the first day of a month
			// this formats the last day of the previous month.
			yesterDay = sdf.format(cal.getTime());
			if (yesterDay.equals(pDate)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Works like isYesterday(Date), except that the argument must already be exact "yyyy-MM-dd"
	 * text to match.
	 */
	public static boolean isYesterday(String dateStr) {
		boolean result = false;
		if (dateStr != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
			String yesterDay;

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			// 日期减一,取得昨天
			cal.add(Calendar.DAY_OF_MONTH, -1);

			yesterDay = sdf.format(cal.getTime());
			if (yesterDay.equals(dateStr)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 判断是否为前日
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isDayBeforeYesterday(Date date) {
		boolean result = false;
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
			String pDate = sdf.format(date);
			String yesterDay;

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			// 日期减二,取得前天
			cal.add(Calendar.DAY_OF_MONTH, -2);

			// Goes two days back with the same boundary carrying as isYesterday, then compares day
			// strings.
			yesterDay = sdf.format(cal.getTime());
			if (yesterDay.equals(pDate)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 判断是否为前日
	 * 
	 * @param dateStr
	 * @return
	 */
	public static boolean isDayBeforeYesterday(String dateStr) {
		boolean result = false;
		// The text variant matches only an exact "yyyy-MM-dd" string for two days ago.
		if (dateStr != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
			String yesterDay;

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			// 日期减二,取得前天
			cal.add(Calendar.DAY_OF_MONTH, -2);

			yesterDay = sdf.format(cal.getTime());
			if (yesterDay.equals(dateStr)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 用于判断是否小于一周的时间
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isWithinWeek(String date) {
		String today = DateUtil.getYYYYMMDDHHMMSS(new Date());
		// countDwonDay returns the absolute whole-day gap, so times up to just under 8 days away
		// in either direction count as within a week. Text that cannot be parsed gives 0 and
		// therefore true.
		return DateUtil.countDwonDay(today, date) <= 7;
	}

	/**
	 * 是否超过当前时间两天
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isBefore(String date) {
		String today = DateUtil.getYYYYMMDDHHMMSS(new Date());
		// Returns true when the gap is at least 3 whole days in either direction: 71 hours gives 2
		// and false, while 72 hours gives 3 and true.
		return DateUtil.countDwonDay(today, date) > 2;
	}

	/**
	 * 是否超过当前时间四天
	 *
	 * @param date
	 * @return
	 */
	public static boolean isBeforeFourDay(String date) {
		String today = DateUtil.getYYYYMMDDHHMMSS(new Date());
		// Returns true when the gap is at least 4 whole days in either direction, since 3 whole
		// days still fails the > 3 test.
		return DateUtil.countDwonDay(today, date) > 3;
	}

	/**
	 * <p>
	 * 根据同一format下两个时间计算分钟数
	 * </p>
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return 两个时间的分钟
	 */
	public static int countDwonMin(String beginDate, String endDate) {
		SimpleDateFormat sd = new SimpleDateFormat(DateUtil.CM_ONLY_TIME_FORMAT);
		long b = 0;
		long e = 0;
		long s = 1000l * 60l;
		int minute = 0;
		try {
			b = sd.parse(beginDate).getTime();
			e = sd.parse(endDate).getTime();
			// The millisecond gap is divided by 60000 with integer division, which truncates
			// toward zero. For example, 90 seconds gives 1, and an end 90 seconds before the begin
			// gives -1. A parse failure returns 0.
			minute = (int) ((e - b) / s);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return minute;
	}

	/**
	 * <p>
	 * 今天到date时间还剩多少分钟
	 * </p>
	 * 
	 * @param date
	 * @return 分钟数
	 */
	public static int countDwonMinByToday(Date date) {
		long s = 1000l * 60l;
		// The result is positive when date is in the future. Truncation toward zero means anything
		// less than a minute away on either side gives 0.
		int minute = (int) ((date.getTime() - new Date().getTime()) / (s));
		return minute;
	}

	/**
	 * <p>
	 * 今天到date时间还剩多少天
	 * </p>
	 * 
	 * @param date
	 * @return 天数
	 */
	public static int countDwonMinByToday(String date) {
		SimpleDateFormat sd = new SimpleDateFormat(DateUtil.CM_ONLY_DATE_FORMAT);
		long b = 0;
		long e = 0;
		long s = 1000l * 60l * 60l * 24l;
		try {
			b = sd.parse(date).getTime();
			// Both sides use the date-only pattern, so each becomes midnight of its day and the
			// quotient is a whole-day count, positive for future dates. If parsing date fails,
			// both values are still 0 and the result is 0.
			e = sd.parse(DateUtil.getYYYYMMDD(new Date())).getTime();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return (int) ((b - e) / s);
	}

	/**
	 * 
	 * <p>
	 * 根据同一format下两个时间计算小时数
	 * </p>
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return 两个时间的小时
	 */
	public static int countDwonHou(String beginDate, String endDate) {
		SimpleDateFormat sd = new SimpleDateFormat(DateUtil.CM_ONLY_TIME_FORMAT);
		long b = 0;
		long e = 0;
		long s = 1000l * 60l * 60l;
		int minute = 0;
		try {
			b = sd.parse(beginDate).getTime();
			e = sd.parse(endDate).getTime();
			// Uses the same truncating division as countDwonMin, but by 3600000: 119 minutes gives
			// 1 hour.
			minute = (int) ((e - b) / s);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return minute;
	}

	/**
	 * 
	 * <p>
	 * 根据同一format下两个时间计算天数
	 * </p>
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return 天数
	 */
	public static int countDwonDay(String beginDate, String endDate) {
		SimpleDateFormat sd = new SimpleDateFormat(DateUtil.CM_ONLY_TIME_FORMAT);
		long b = 0;
		long e = 0;
		long s = 1000l * 60l * 60l * 24l;
		int minute = 0;
		try {
			b = sd.parse(beginDate).getTime();
			e = sd.parse(endDate).getTime();
			// Math.abs makes the result independent of argument order, and the division then
			// truncates: 47 hours gives 1 day. A parse failure gives 0.
			minute = (int) ((Math.abs(e - b)) / (s));
		} catch (ParseException e1) {
			e1.printStackTrace();

		}
		return minute;
	}

	/**
	 * 比较传进来的时间与现在的时间
	 * 
	 * @param timeStr long 类型的字符串
	 * @return 当传进来的时间大于现在的时间返回true 否则返回false
	 */
	public static boolean compareWithToday(String timeStr) {
		// The string must be an epoch-millisecond number; non-numeric text throws
		// NumberFormatException, and a time equal to now returns false.
		long originalTime = Long.parseLong(timeStr);
		long size = originalTime - new Date().getTime();
		return size > 0;
	}

	/**
	 * 格式化时长，例：1'2''
	 * @param time 单位：秒
	 * @return
	 */
	public static String formatDuration(int time){
		String duration = "";
		// Only values strictly above 60 are split: 125 gives "2'5''", while 60 stays "60''".
		// Seconds are not zero-padded, so 61 gives "1'1''".
		if (time > 60) {
			duration = time / 60 + "'" + time % 60 + "''";
		} else {
			duration = time + "''";
		}
		return duration;
	}
}
