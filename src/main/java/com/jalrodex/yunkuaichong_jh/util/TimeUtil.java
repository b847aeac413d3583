/*
 * Formats and compares time values for display. It turns epoch-millisecond or "yyyy-MM-dd
 * HH:mm:ss" strings into relative labels, counts down to a future timestamp, prints the current
 * date or time in several patterns, measures hour and minute gaps between two formatted strings,
 * and reads a web server's clock with a local fallback. The public getTime(String) converts its
 * input to milliseconds and passes it to the private getTime(long), which picks a label by
 * comparing elapsed seconds against the threshold fields. Instance methods need the lazily created
 * object from getInstance; the static methods build a new SimpleDateFormat on every call.
 */
package com.jalrodex.yunkuaichong_jh.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jalrodex.yunkuaichong_jh.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	private static TimeUtil instance;
	private TimeUtil() {
	}
	public static TimeUtil getInstance() {
		if (instance == null) instance = new TimeUtil();
		return instance;
	}

	/**
	 * Thresholds in seconds (60, 3600, 86400, 604800) that getTime(long) checks in order; justNow
	 * is also the divisor for minutes and second the divisor for hours.
	 */
	private long justNow = 1 * 60L; // 如果小于一分钟就显示现在
	private long second = 1 * 60 * 60L; // 如果大于一分钟，小于1小时就显示 多少分钟前
	private long hour = 24 * 60 * 60L; // 如果大于一小时，小于1天就显示 多少小时前
	private long day = 7 * 24 * 60 * 60L; // 如果大于一天，少于一周就显示 多少天前
	public String getTime(String timestamp) {
		long timestamp_num = 0;
		try {
			// A numeric string is taken as epoch milliseconds; anything else is parsed as a date,
			// and null comes back when both attempts fail.
			timestamp_num =Long.parseLong(timestamp);
		} catch (Exception e) {
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				timestamp_num = format.parse(timestamp).getTime();
			} catch (Exception e2) {
				return null;
			}
		}
		return getTime(timestamp_num);
	}

	/* 时间换算 */
	private long oneday = 24 * 60 * 60;// 天
	/**
	 * Both fields are counts of seconds, so onesecond is the length of one minute.
	 */
	private long onehour = 60 * 60;// 小时
	private long onesecond = 60;// 分钟
	/**
	 * 计算距离给定时间戳的剩余时间
	 */
	public String getPoorSysTime(String availableTime) {
		String rtime = "0";
		try {
			long yus = System.currentTimeMillis();
			// A null or non-numeric string throws here, before rtime changes, so the caller gets
			// "0".
			long inputtime = Long.parseLong(availableTime);
			long cha = (inputtime - yus) / (1000);
			if (cha <= 0) {
				return rtime;
			}
			long day = 0L;
			long hour = 0L;
			long min = 0L;
			long second = 0L;
			// Example: cha = 93725 gives day 1 and remainder 7325, then min = 2 (labelled 小时) and
			// second = 125 / 60 = 2, so the result is "1天 2小时 2分钟 ".
			day = cha / oneday;
			hour = cha % oneday;
			if (hour > 0) {
				min = hour / onehour;
				second = hour % onehour;
				if (second > 0) {
					// Whole minutes in the part below one hour, appended with the label 分钟;
					// e.g. 3725 s gives 1 小时 and 2 in the last field.
					second = hour % onehour / onesecond;
				}
			}
			// Cleared so that a positive gap under one minute returns an empty string instead of
			// "0"; each appended part keeps a trailing space.
			rtime = ("");
			if (day > 0) {
				rtime += (day + "天 ");
			}
			if (min > 0) {
				rtime += (min + "小时 ");
			}
			if (second > 0) {
				rtime += (second + "分钟 ");
			}
		} catch (Exception e) {
			// 无法解析时返回当前结果
		}
		return rtime;
	}
	private String getTime(long timestamp_num) {
		long now = System.currentTimeMillis();
		// Two seconds are taken off the gap. Example: 190 s ago becomes 188, which is below 3600,
		// so the result is 188 / 60 = 3 followed by the R.string.second text. Future timestamps go
		// negative and get the justNow text.
		long difference_num = (now - timestamp_num) / 1000 -2 ;
		String time = "";
		if (difference_num < justNow) {
			time = Util.getResouceStr(R.string.justNow);
		} else if (difference_num < second) {
			time = (int) (difference_num / justNow) + " " + Util.getResouceStr(R.string.second);
		} else if (difference_num < hour) {
			time = (int) (difference_num / second) + " " + Util.getResouceStr(R.string.hour);
		} else if (difference_num < day) {
			// This branch starts at 86400 s, so day_total is at least 1. Exactly 86400 s gives 1.0
			// and the yesterday text, while 129600 s gives 1.5 and "1" with the day text.
			float day_total = (float) difference_num / hour;

			if (day_total > 1) {
				time = (int) day_total + " " + Util.getResouceStr(R.string.day);
			} else {
				time = Util.getResouceStr(R.string.yesterday);
			}
		} else {
			try {
				Date date = new Date(timestamp_num);
				// Gaps of a week or more show the timestamp's own month and day.
				time = new SimpleDateFormat("MM-dd").format(date);
			} catch (Exception e) {
				time = Util.getResouceStr(R.string.justNow);
			}
		}
		return time;
	}
	/**
	 * 获取当前日期
	 */
	public static String getCurrentDay() {
		Date currentTime_2 = new Date();
		Date date = currentTime_2;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(date);
		return dateString;
	}
	/**
	 * 获取当前日期
	 *
	 * @return yyyymmdd
	 */
	public static String getCurrentDay2() {
		Date currentTime_2 = new Date();
		Date date = currentTime_2;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String dateString = formatter.format(date);
		return dateString;
	}
	/**
	 * 获取当前时间
	 */
	public static String getCurrentTime() {
		Date currentTime_2 = new Date();
		Date date = currentTime_2;
		// The same pattern getTime(String) accepts and getCurNetTime falls back to.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(date);
		return dateString;
	}
	/**
	 * 获取当前时间
	 */
	public static String getCurrentTime1() {
		Date currentTime_2 = new Date();
		Date date = currentTime_2;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateString = formatter.format(date);
		return dateString;
	}
	/**
	 * 截串
	 * 
	 * @param endtime
	 *            以 .结束标示
	 */
	public static String formatDate(String endtime) {
		// Cuts at the first ".0". Example: "10:05:00.0" becomes "10:05:00". endtime must not be
		// null.
		if (endtime.contains(".0")) {
			return endtime.substring(0, endtime.indexOf(".0"));
		} else {
			return endtime;
		}
	}

	/**
	 * 年月
	 */
	public static String getYearMonth(String date) {
		if (date.contains("-")) {
			// Drops everything from the last '-', so a year-month-day string loses its day.
			return date.substring(0, date.lastIndexOf("-"));
		} else {
			return date;
		}
	}

	/**
	 * 时分
	 */
	public static String getHourMin(String date) {
		if (date.contains(":")) {
			// Drops everything from the last ':', so "HH:mm:ss" becomes "HH:mm".
			return date.substring(0, date.lastIndexOf(":"));
		} else {
			return date;
		}
	}

	/**
	 * 秒数转换为 x小时y分钟
	 */
	public static String getTimeFromSeconds(String t) {
		// Seconds are truncated to whole minutes. Example: "7384" gives 123, then "2小时3分钟".
		int f=(int)(Integer.valueOf(t)/60.f);
		int h=f/60;
		int m=f%60;
		return h+"小时"+m+"分钟";
	}
	/**
	 * 分钟数转换为 x小时y分钟
	 */
	public static String getTimeFromMin(String t) {
		// Multiplying by 60 and dividing by 60.0 leaves the minute count unchanged. Example: "135"
		// gives "2小时15分钟".
		int f=(int)(Integer.valueOf(t)*60/60.f);
		int h=f/60;
		int m=f%60;
		return h+"小时"+m+"分钟";
	}

	/**
	 *
	 * @param DATE1 前一个时间
	 * @param DATE2 后一个时间
	 * @return 相差的小时数
	 */
	public static float compare(String DATE1, String DATE2,String pattern) {
		try {
			System.out.println("startTime"+DATE1+"endTime"+DATE2);
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			// DATE2 is the minuend, so the result is positive when DATE2 is later.
			Date d1 = df.parse(DATE2);
			Date d2 = df.parse(DATE1);
			long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			long seconds =(diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60)-minutes*(1000*60))/1000;

			System.out.println("时间相差：" + days + "天" + hours + "小时" + minutes
					+ "分钟" + seconds + "秒。");
			// Seconds are dropped. Example: 1 day 2 h 30 min 45 s gives 24 + 2 + 0.5 = 26.5. A
			// parse failure returns 0, which looks the same as equal times.
			return (float)(hours+days*24+ 1.0f*minutes/60 );

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 *
	 * @param DATE1 前一个时间
	 * @param DATE2 后一个时间
	 * @return 相差的分钟数
	 */
	public static long compareMin(String DATE1, String DATE2,String pattern) {
		try {
			System.out.println("startTime"+DATE1+"endTime"+DATE2);
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			Date d1 = df.parse(DATE2);
			Date d2 = df.parse(DATE1);
			long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			long seconds =(diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60)-minutes*(1000*60))/1000;

			System.out.println("时间相差：" + days + "天" + hours + "小时" + minutes
					+ "分钟" + seconds + "秒。");
			// Example: 1 day 2 h 30 min 45 s gives 26 × 60 + 30 = 1590 minutes.
			return (hours+days*24)*60+ minutes;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 返回当前网络时间，获取失败时返回本地当前时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurNetTime(){
		String sRet = "";
		try{
			URL url = new URL("http://www.bjtime.cn");
			URLConnection uc = url.openConnection();
			uc.connect();
			 //取得连接上站点的当前时间
			long dateL = uc.getDate();
			//转换long型到GMT时间
			Date date = new Date(dateL);
		 	// 格式化时间为本地时间
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sRet = sdf.format(date);
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		// Any failure leaves sRet empty, so the device's current time is used instead.
		if(sRet==null ||"".equals(sRet)){
			sRet = getCurrentTime();
		}
 		return sRet;
	}

	/**
	 * 判断开始时间是否在结束时间之前
	 * @param s 开始时间
	 * @param s2 结束时间
	 */
	public static boolean isTimeBefore(String s, String s2) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		boolean before = false;
		try {
			Date d1 = TextUtils.isEmpty(s)?null:df.parse(s);
			Date d2 = TextUtils.isEmpty(s2)?null:df.parse(s2);
			// Empty input or a parse failure yields false, and equal times are also false because
			// before() is strict.
			before = d1 != null && d2 != null && d1.before(d2);
		}catch (ParseException e) {
			e.printStackTrace();
		}
		return before;
	}

	/**
	 * Chinese numerals for the months, where the index is the month number minus one.
	 */
	public final String[] num_month = new String[]{"一", "二", "三", "四", "五", "六", "七", "八",
			"九", "十", "十一", "十二"};
}
