/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.common.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewHelper {
    /** Places the view at the rect (left, top, width as right, height as bottom) in its frame. */
    public static void applyRect(View view, Rect rect) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.right, rect.bottom);
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        view.setLayoutParams(params);
    }
}
