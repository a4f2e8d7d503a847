package com.lanvevan.common.android.tabbar;

import android.view.View;
import android.widget.TextView;

/**
 * Describes a screen's bottom tab bar: the tab views (each tagged with the Activity class it
 * opens) and the cart-count badge with its background.
 */
public interface ITabBarHelper {

	View[] getTabViews();

	TextView initShopCarNumView();

	View initShopCarNumBgs();
}
