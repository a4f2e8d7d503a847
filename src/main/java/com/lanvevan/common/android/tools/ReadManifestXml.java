package com.lanvevan.common.android.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/** Reads the app's own manifest values from the package manager. */
public class ReadManifestXml {

	private final Context mContext;

	public ReadManifestXml(Context context) {
		mContext = context;
	}

	public String getVersionName() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
