/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.common.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Pages shown one at a time, the selected one reported to a listener. */
public class PagerView extends FrameLayout {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private OnPageSelectedListener listener;
    private int currentItem = -1;
    private boolean scrollEnabled = true;

    public PagerView(Context context) {
        super(context);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page at the index, if there is one, and reports it when it changes. */
    public void setCurrentItem(int index, boolean animation, boolean scrolling) {
        if (index < 0 || index >= getChildCount() || index == currentItem) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        currentItem = index;
        if (listener != null) {
            listener.onPageSelected(index);
        }
    }
}
