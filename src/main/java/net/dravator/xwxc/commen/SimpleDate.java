package net.dravator.xwxc.commen;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current date and time as text, and the day part of server dates.
 */
public class SimpleDate {

	private static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/** e.g. "2014-05-12 10:20" */
	public static String getDate() {
		return format("yyyy-MM-dd HH:mm");
	}

	/** e.g. "05-12 10:20" */
	public static String getMonthDayDate() {
		return format("MM-dd HH:mm");
	}

	/** today, e.g. "2014-05-12" */
	public static String getSimpleDate() {
		return format("yyyy-MM-dd");
	}

	/** e.g. "2014-05-12 10:20:30" */
	public static String getCurrentDate() {
		return format("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * The day of a server date ("2014-05-12 10:20", "2014/5/12" ...) in the form of getSimpleDate,
	 * so it can be compared with today. Text that is not a date is returned as it is.
	 */
	public static String formatSimpleDate(String date, Context context) {
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		String day = date.trim().split(" ")[0].replace('/', '-').replace('.', '-');
		String[] parts = day.split("-");
		try {
			if (parts.length == 3) {
				return String.format(Locale.CHINA, "%04d-%02d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
						Integer.parseInt(parts[2]));
			}
		} catch (NumberFormatException e) {
		}
		return date;
	}
}
