package com.lanvevan.common.android.tabbar;

import android.view.View;
import android.widget.TextView;

public interface ITabBar {

	/** Marks the tab of the current screen as selected. */
	void onDrawBottomLightImage();

	/** Sets each tab's click listener. */
	void OnClickListener();

	/** Shows the cart count on the badge, or hides the badge when it is 0. */
	void drawShopCarNum(View bg, TextView numView, int num);
}
