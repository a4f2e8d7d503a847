/*
 * Sends named events to AppsFlyer with no values, one key-value pair, or a full map. The first two
 * overloads build a map and hand it to the map form, which alone calls logEvent. setCustomerUserId
 * takes the member id from UserHelper.
 */
package com.dorritor.ru.catalogue.util;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.dorritor.ru.catalogue.common.UserHelper;

import java.util.HashMap;

/**
 * Hands the app's attribution events to AppsFlyer.
 */
public class AppsFlyerUtil {

	public static void AppsFlyerTrackEvent(Activity activity, String event) {
		AppsFlyerTrackEvent(activity, event, new HashMap<String, Object>());
	}

	public static void AppsFlyerTrackEvent(Activity activity, String event, String key, String value) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put(key, value);
		AppsFlyerTrackEvent(activity, event, values);
	}

	public static void AppsFlyerTrackEvent(Activity activity, String event, HashMap<String, Object> values) {
		// Only the application context is handed to logEvent, not the activity itself.
		AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), event, values);
	}

	/** Ties the attribution to the logged-in member. */
	public static void setCustomerUserId(Activity activity) {
		AppsFlyerLib.getInstance().setCustomerUserId(UserHelper.getInstance(activity).getMemberId());
	}
}
