package com.lanvevan.common.android.tools;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities in the order they were created, so that the back key can
 * return to the index screen and the app can close all of them on exit.
 */
public class ActivityManagerTool {

	/** The app's home screen class, set by the screen that declares itself the top. */
	public static Class<?> indexActivity;

	private static ActivityManagerTool sManager;

	private final List<Activity> mActivities = new ArrayList<Activity>();

	public static synchronized ActivityManagerTool getActivityManager() {
		if (sManager == null) {
			sManager = new ActivityManagerTool();
		}
		return sManager;
	}

	public void add(Activity activity) {
		mActivities.add(activity);
	}

	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	/** True when the activity is the oldest one still open. */
	public boolean isBottomActivity(Activity activity) {
		return !mActivities.isEmpty() && mActivities.get(0) == activity;
	}

	/** Opens the index screen and closes the given one. */
	public void backIndex(Activity activity) {
		if (indexActivity != null) {
			activity.startActivity(new Intent(activity, indexActivity));
		}
		activity.finish();
	}

	/** Closes every open activity. */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			activity.finish();
		}
		mActivities.clear();
	}
}
