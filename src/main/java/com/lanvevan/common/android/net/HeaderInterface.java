/*
 * Builds the request header map once per ConnectNetHelper construction.
 */
package com.lanvevan.common.android.net;

import android.app.Activity;

import java.util.HashMap;

public interface HeaderInterface {

	public HashMap<String, String> initHeader(Activity activity);
}
