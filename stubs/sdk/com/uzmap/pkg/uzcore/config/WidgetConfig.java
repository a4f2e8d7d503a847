/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore.config;

import android.graphics.Rect;

/** The widget's defaults for its pages, for a window of the given size. */
public class WidgetConfig {

    public float scale = 1f;
    public boolean anInner;
    public boolean hScrollBarEnabled = true;
    public boolean vScrollBarEnabled = true;
    public String pageType = "web";
    public boolean bounces;
    private final int width;
    private final int height;

    public WidgetConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The whole window: left, top, width, height. */
    public Rect getDefaultRect() {
        return new Rect(0, 0, width, height);
    }
}
