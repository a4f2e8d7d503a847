/*
 * Drives a bottom tab bar whose tab views carry, as tags, the Activity classes they open. One call
 * marks the hosting screen's tab as selected, another wires clicks that start the tagged screen,
 * and a third shows or hides the cart badge.
 */
package com.lanvevan.common.android.tabbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Bottom tab bar: each tab view's tag is the Activity class it opens.
 */
public class TabBar implements ITabBar {

	private final Activity mActivity;
	private final View[] mTabs;

	public TabBar(Activity activity, View[] tabs) {
		mActivity = activity;
		mTabs = tabs;
	}

	@Override
	public void onDrawBottomLightImage() {
		for (View tab : mTabs) {
			tab.setSelected(mActivity.getClass().equals(tab.getTag()));
		}
	}

	@Override
	public void OnClickListener() {
		for (final View tab : mTabs) {
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object target = v.getTag();
					// A tab whose tag is not a Class, or whose tag is the current screen, does
					// nothing on click.
					if (target instanceof Class && !mActivity.getClass().equals(target)) {
						Intent intent = new Intent(mActivity, (Class<?>) target);
						// Reorder-to-front brings a running instance of the target forward instead
						// of stacking a new one.
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						mActivity.startActivity(intent);
					}
				}
			});
		}
	}

	@Override
	public void drawShopCarNum(View bg, TextView numView, int num) {
		bg.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
		numView.setText(String.valueOf(num));
	}
}
