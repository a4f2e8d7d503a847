package com.dorritor.ru.catalogue.activity;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: holds the Google Analytics tracker that every screen reports to.
 */
public class UniqloApplication extends Application {

	private Tracker mTracker;

	public synchronized Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
