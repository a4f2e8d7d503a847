/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

import com.uzmap.pkg.common.widget.PagerView;
import com.uzmap.pkg.uzcore.page.PageLayout;
import com.uzmap.pkg.uzcore.page.PageWindow;
import com.uzmap.pkg.uzcore.uzmodule.args.FrameGroupParams;
import com.uzmap.pkg.uzcore.uzmodule.args.FrameParams;

import java.util.ArrayList;
import java.util.List;

/** The engine's pager of frames: one web view a frame, opened from the group's parameters. */
public class FramePager extends PagerView {

    private final PageWindow window;
    private final List<FrameParams> frames = new ArrayList<>();

    public FramePager(Context context, PageWindow window) {
        super(context);
        this.window = window;
    }

    protected boolean isEmbedded() {
        return false;
    }

    protected void initName(String name) {
    }

    protected void applyParams(FrameGroupParams params) {
        if (!params.frames.isEmpty()) {
            applyFrames(params);
        }
    }

    protected void applyFrames(FrameGroupParams params) {
        removeAllViews();
        frames.clear();
        for (FrameParams frame : params.frames) {
            UZWebView web = ViewFactory.createWebView(getContext(), window, 2, frame.name, true);
            web.applySettings();
            PageLayout page = ViewFactory.createPageLayout(getContext(), web, "web");
            addView(page);
            frames.add(frame);
            web.openUrl(frame.url, frame.headers);
        }
        setCurrentItem(Math.min(params.index, frames.size() - 1), false, false);
    }

    protected void onReady() {
    }

    public FrameParams getFrameParams(int position) {
        return frames.get(position);
    }
}
