/*
 * Static helpers for date and time formatting, string and byte conversion, SHA-256 hex digests,
 * simple input checks and list lookups. None keep state: each call builds its own Calendar,
 * DateFormat or MessageDigest, so calls need no order. Date parsing and charset failures are
 * printed and leave 0 or null in the result, while the number parsers let NumberFormatException
 * escape to the caller.
 */
package com.cn.calnovan;

import android.util.Log;

import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class T {

	/** 一天的毫秒数值 **/
	public final static long DAY_MILLI = 86400000;

	/** 输出Debug信息 **/
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** 不足两位时前面补0 **/
	public static String fillTime(int time) {
		String temp;
		if (time < 10) {
			temp = "0" + time;
		} else {
			temp = "" + time;
		}
		return temp;
	}

	/** 经过的秒数转换到 时:分:秒 **/
	public static String getElapsedTime(int time) {
		int hour = time / 3600;
		int minute = time % 3600 / 60;
		int second = time % 3600 % 60;
		return fillTime(hour) + ":" + fillTime(minute) + ":"
				+ fillTime(second);
	}

	/** 毫秒转换到 时:分 **/
	public static String milliToHourM(long milli) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milli);
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		int curMinute = calendar.get(Calendar.MINUTE);
		return fillTime(curHour) + ":" + fillTime(curMinute);
	}

	/** 毫秒转换到ID **/
	public static int milliToIntId(long milli) {
		if (milli > 100000000000L) {
			milli = milli / 1000;
		}
		return (int) (milli % 1000000000);
	}

	/**
	 * 秒.获得指定一天的开始时间到结束时间的秒值，格式为"yyyyMMddhhmmss"
	 * 
	 * @return long[]
	 */
	public static long[] getDayStartEndSecond1(int year, int month, int day) {
		long[] temp = new long[2];
		DateFormat formater = new SimpleDateFormat("yyyyMMddhhmmss");
		String nowDay = year + fillTime(month) + fillTime(day);
		String strStart = nowDay + "000000";
		String strEnd = nowDay + "235959";
		try {
			temp[0] = (formater.parse(strStart).getTime()) / 1000;
			Date date = formater.parse(strEnd);
			temp[1] = date.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		T.debug("T", "getDayStartEndMilli_1:" + temp[0] + "," + temp[1] + ","
				+ (temp[1] - temp[0]));
		return temp;
	}

	/** 秒.获得指定的时间当天的开始时间到结束时间的秒值 **/
	public static long[] getDayStartEndSecond(int year, int month, int day) {
		long[] temp = new long[2];
		Calendar calendar = Calendar.getInstance();
		// Without clear the Calendar would keep the current time, and its milliseconds would carry
		// into both results.
		calendar.clear();
		TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
		calendar.setTimeZone(tz);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, day);

		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		temp[0] = calendar.getTimeInMillis() / 1000;

		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		temp[1] = calendar.getTimeInMillis() / 1000;
		return temp;
	}

	/**
	 * 毫秒：获得指定日期13点的毫秒值
	 * 
	 * @return long
	 */
	public static long getDayMilli(int year, int month, int day) {
		long milli = 0;
		DateFormat formater = new SimpleDateFormat("yyyyMMddhhmmss");
		try {
			String dateTime = year + fillTime(month) + fillTime(day) + "130000";
			Date date = formater.parse(dateTime);
			milli = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return milli;
	}

	/**
	 * 毫秒：获得指定时间的日期时间毫秒值，格式为"yyyyMMddHHmmss"
	 * 
	 * @return long
	 */
	public static long stringToMilli(String dateTime) {
		long milli = 0;
		DateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = formater.parse(dateTime);
			milli = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return milli;
	}

	/**
	 * 获得指定时间的日期，格式为"yyyyMMdd"
	 * 
	 * @return int[]
	 */
	public static int[] getYearMD(String time) {
		int[] temp = new int[3];
		if (time.length() == 8) {
			temp[0] = Integer.parseInt(time.substring(0, 4));
			temp[1] = Integer.parseInt(time.substring(4, 6));
			temp[2] = Integer.parseInt(time.substring(6));
		}
		return temp;
	}

	/** 转换day为标准时间 **/
	public static String getYearMDString(int year, int month, int day) {
		return year + T.fillTime(month) + T.fillTime(day);
	}

	/** 判断时间，返回：-1小于;0等于;1大于 **/
	public static int compareYearMD(int srcYear, int srcMonth, int srcDay,
			int year, int month, int day) {
		int flag = -1;
		if (srcYear == year && srcMonth == month && srcDay == day) {
			flag = 0;
		} else if (year > srcYear || (srcYear == year && month > srcMonth)
				|| (srcYear == year && srcMonth == month && day > srcDay)) {
			flag = 1;
		}
		return flag;
	}

	/** 根据解码方式转换为字符串 **/
	public static String bytesToString(int encode, byte[] bytes) {
		String text = null;
		try {
			if (bytes != null) {
				if (encode == 0) {
					text = new String(bytes);
				} else {
					text = new String(bytes, "utf-8");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/** 根据解码方式转换为字节数组 **/
	public static byte[] stringToBytes(int encode, String text) {
		byte[] bytes = null;
		try {
			if (text != null) {
				if (encode == 0) {
					bytes = text.getBytes();
				} else {
					bytes = text.getBytes("utf-8");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/** 字符串的SHA-256摘要, 64位十六进制 **/
	public static String stringToSha256(String text) {
		StringBuffer sb = new StringBuffer();
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(
					stringToBytes(1, text));
			for (int i = 0; i < digest.length; i++) {
				sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100)
						.substring(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/** 将字符串转化为double **/
	public static double stringToDouble(String text) {
		double temp = 0.00;
		if (text != null && text.length() > 0) {
			temp = Double.parseDouble(text);
		}
		return temp;
	}

	/** 将字符串转化为Int **/
	public static int stringToInt(String text) {
		int temp = 0;
		if (text != null && text.length() > 0) {
			temp = Integer.parseInt(text);
		}
		return temp;
	}

	/** 是否是数字 **/
	public static boolean isNumber(char ch) {
		boolean flag = false;
		if (ch >= '0' && ch <= '9') {
			flag = true;
		}
		return flag;
	}

	/** 判断手机号码是否正确,正确为真 **/
	public static boolean isPhoneNumber(String phone) {
		boolean flag = false;
		int size = phone.length();
		if (size == 11) {
			flag = true;
			for (int i = 0; i < size; i++) {
				char ch = phone.charAt(i);
				if (!isNumber(ch)) {
					flag = false;
					break;
				}
			}
		}

		return flag;
	}

	/** 是否在宽高区域内 **/
	public static boolean isInAreaW(int x1, int y1, int w, int h, int x, int y) {
		boolean flag = false;
		if ((x >= x1 && x <= x1 + w) && (y >= y1 && y <= y1 + h)) {
			flag = true;
		}
		return flag;
	}

	/** 是否具有不安全的字符 **/
	public static boolean hasInvalidSign(String text) {
		boolean flag = false;
		int size = text.length();
		for (int i = 0; i < size; i++) {
			char ch = text.charAt(i);
			if (ch == '&' || ch == '<' || ch == '\'') {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/** 得到指定值元素的下标 **/
	public static int getIntIndex(List<Integer> lists, int value) {
		int index = -1;
		int size = lists.size();
		for (int i = 0; i < size; i++) {
			if (lists.get(i) == value) {
				index = i;
				break;
			}
		}
		return index;
	}

	/** 得到指定值元素的下标 **/
	public static int getStringIndex(String[] strs, String value) {
		int index = -1;
		int size = strs.length;
		for (int i = 0; i < size; i++) {
			if (strs[i].equals(value)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/** 输出字节 **/
	public static void printBytes(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		int size = bytes.length;
		sb.append("size=" + size + ":");
		for (int i = 0; i < size; i++) {
			sb.append(bytes[i] + ",");
		}
		String text = sb.toString();
		T.debug("TTT", "printBytes:" + text);
	}

	/** 格式为：Year/Month/Day **/
	public static String setCurYearMD(long milli) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milli);
		int curYear = calendar.get(Calendar.YEAR);
		int curMonth = calendar.get(Calendar.MONTH);
		curMonth += 1;
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		return curYear + "/" + curMonth + "/" + curDay;
	}

	/** 格式为：小时:分 **/
	public static String setCurHour(long milli) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milli);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		return hour + ":" + min;
	}

	/** 是否是同一天 **/
	public static boolean isTheSameDay(long milli_1, long milli_2) {
		boolean isTheSameDay = false;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milli_1);
		int curYear_1 = calendar.get(Calendar.YEAR);
		int curMonth_1 = calendar.get(Calendar.MONTH);
		curMonth_1 += 1;
		int curDay_1 = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.setTimeInMillis(milli_2);
		int curYear_2 = calendar.get(Calendar.YEAR);
		int curMonth_2 = calendar.get(Calendar.MONTH);
		curMonth_2 += 1;
		int curDay_2 = calendar.get(Calendar.DAY_OF_MONTH);
		if (curYear_1 == curYear_2 && curMonth_1 == curMonth_2
				&& curDay_1 == curDay_2) {
			isTheSameDay = true;
		}
		return isTheSameDay;
	}
}
