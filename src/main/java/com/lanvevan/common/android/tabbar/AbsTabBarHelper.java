package com.lanvevan.common.android.tabbar;

/**
 * Base of a screen's tab-bar description; holds the SharedPreferences key of the cart count.
 */
public abstract class AbsTabBarHelper implements ITabBarHelper {

	public static String SHOPCARTNUM = "shopCartNum";
}
