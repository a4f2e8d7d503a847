/*
 * ConnectNetHelper whose initParser returns null, passing the model object through to the base
 * class.
 */
package com.lanvevan.common.android.net;

import android.app.Activity;

public abstract class ConnectNet4AutoParseHelper extends ConnectNetHelper {

	public ConnectNet4AutoParseHelper(HeaderInterface headerInterface,
			Activity mActivity, Object o) {
		super(headerInterface, mActivity, o);
	}

	@Override
	public Object initParser() {
		return null;
	}
}
