/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore.page;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

/** The frame around a page's web view; this stand-in shows no progress bar or open animation. */
public class PageLayout extends FrameLayout {

    public PageLayout(Context context, View content) {
        super(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setProgress(JSONObject progress) {
    }

    public void setBounces(boolean bounces) {
        setOverScrollMode(bounces ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void setOpenAnimation(JSONObject openAnimation) {
    }
}
