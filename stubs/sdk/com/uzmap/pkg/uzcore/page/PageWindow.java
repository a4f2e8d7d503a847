/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore.page;

import android.view.View;

import com.uzmap.pkg.uzcore.config.WidgetConfig;

/** A page window: its widget settings and the base URL of its pages. */
public class PageWindow {

    private final WidgetConfig widgetConfig;
    private final String baseUrl;

    public PageWindow(WidgetConfig widgetConfig, String baseUrl) {
        this.widgetConfig = widgetConfig;
        this.baseUrl = baseUrl;
    }

    public WidgetConfig getWidgetConfig() {
        return widgetConfig;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Names a view of the window; this stand-in looks no view up by name. */
    public void registerView(String name, View view) {
    }
}
