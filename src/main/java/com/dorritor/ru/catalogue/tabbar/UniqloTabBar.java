package com.dorritor.ru.catalogue.tabbar;

import android.app.Activity;
import android.view.View;

import com.lanvevan.common.android.tabbar.TabBar;

/**
 * The app's bottom tab bar: wired up as soon as it is made.
 */
public class UniqloTabBar extends TabBar {

	public UniqloTabBar(Activity activity, View[] tabs) {
		super(activity, tabs);
		OnClickListener();
		onDrawBottomLightImage();
	}
}
