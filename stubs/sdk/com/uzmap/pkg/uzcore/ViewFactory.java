/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

import com.uzmap.pkg.uzcore.page.PageLayout;
import com.uzmap.pkg.uzcore.page.PageWindow;

public class ViewFactory {

    public static UZWebView createWebView(Context context, PageWindow window, int type, String name, boolean inner) {
        return new UZWebView(context);
    }

    public static PageLayout createPageLayout(Context context, UZWebView webView, String pageType) {
        return new PageLayout(context, webView);
    }
}
