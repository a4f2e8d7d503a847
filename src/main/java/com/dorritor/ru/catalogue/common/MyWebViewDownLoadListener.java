/*
 * Opens the address of any download a page starts through an ACTION_VIEW intent, so another app
 * handles it instead of the web view.
 */
package com.dorritor.ru.catalogue.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download that a page starts to the system, which opens the file's address.
 */
public class MyWebViewDownLoadListener implements DownloadListener {

	private final Context context;

	public MyWebViewDownLoadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Needed because context may not be an Activity, and starting an activity from such a
		// context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app can open the address, the error is printed and the download goes no
			// further.
			e.printStackTrace();
		}
	}
}
