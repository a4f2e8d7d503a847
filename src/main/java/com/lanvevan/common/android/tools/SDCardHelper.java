/*
 * Reports, through one shared instance, whether external storage is mounted and how many bytes are
 * free on it.
 */
package com.lanvevan.common.android.tools;

import android.os.Environment;
import android.os.StatFs;

public class SDCardHelper {

	private static final SDCardHelper sInstance = new SDCardHelper();

	public static SDCardHelper getInstance() {
		return sInstance;
	}

	public boolean sdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free bytes on the external storage. */
	public long getAvailableSdCardSize() {
		// Measures the filesystem that holds the external storage directory.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}
}
