/*
 * Contract for initializing a Menu and attaching listeners to its items.
 */
package com.lanvevan.common.android.menu;

import android.view.Menu;
import android.view.MenuItem;

public interface IMenuHepler {
		/**初始化菜单*/
	public void  initMenu(Menu menu);
	
	/**设置各个菜单监听*/
	public void initMenuListener(MenuItem item);

}
