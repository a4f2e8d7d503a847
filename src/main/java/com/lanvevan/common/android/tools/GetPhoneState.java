package com.lanvevan.common.android.tools;

import android.os.Build;

public class GetPhoneState {

	/** The device's model name. */
	public static String getModel() {
		return Build.MODEL;
	}
}
