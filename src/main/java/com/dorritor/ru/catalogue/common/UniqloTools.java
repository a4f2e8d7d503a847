package com.dorritor.ru.catalogue.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvevan.common.android.tools.Tools;

import java.util.UUID;

/**
 * Device identifiers the API headers carry, and small text and keyboard helpers.
 */
public class UniqloTools {

	/** This install's web-log id: made once, then kept in the preferences. */
	public static String getWebLogId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(AppConstant.WEBLOID, Context.MODE_PRIVATE);
		String id = preferences.getString(AppConstant.WEBLOID, "");
		if ("".equals(id)) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString(AppConstant.WEBLOID, id).commit();
		}
		return id;
	}

	/** The Wi-Fi MAC address the system reports, or "" without Wi-Fi. */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	/** The device id the app reports; apps can no longer read the IMEI, so it is the Android id. */
	public static String getImei(Context context) {
		return Tools.getDeviceId(context);
	}

	/** True when the text has content (callers go on to read it). */
	public static boolean isNull(String str) {
		return str != null && str.trim().length() > 0;
	}

	/** True when the text is made of digits only. */
	public static boolean isAllDigitStr(String str) {
		return str != null && str.matches("[0-9]+");
	}

	public static void hideSoftKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
