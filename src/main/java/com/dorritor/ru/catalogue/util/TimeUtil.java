package com.dorritor.ru.catalogue.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps the app sends.
 */
public class TimeUtil {

	/** The push campaign stamp of utm_campaign: today's date as yyyyMMdd. */
	public static String UTMTime() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}
}
