/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore.page;

import android.view.View;

import com.uzmap.pkg.uzcore.config.WidgetConfig;

import java.util.HashMap;
import java.util.Map;

/** A page window: its widget settings, the base URL of its pages, and its views by name. */
public class PageWindow {

    private final WidgetConfig widgetConfig;
    private final String baseUrl;
    private final Map<String, View> views = new HashMap<>();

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

    public void registerView(String name, View view) {
        views.put(name, view);
    }
}
