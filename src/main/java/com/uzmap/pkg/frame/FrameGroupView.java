/*
 * Embeds a frame pager as a frame group that is built lazily from stored options. Setters before
 * attachment only record values into an OptionSet. The first time the view is attached to a
 * window, loadGroup turns those options into FrameGroupParams, then names, sizes, configures and
 * registers the pager with the PageWindow. loadFrames serializes the supplied frame params into
 * the same options, re-applies them as frames, and routes page selections to the optional
 * PageListener.
 */
package com.uzmap.pkg.frame;

import android.content.Context;

import com.apicloud.deepengine.apiadapt.APIParams;
import com.apicloud.deepengine.apiadapt.FrameGroup;
import com.apicloud.deepengine.apiadapt.PageListener;
import com.uzmap.pkg.common.util.TextHelper;
import com.uzmap.pkg.common.view.ViewHelper;
import com.uzmap.pkg.common.widget.PagerView;
import com.uzmap.pkg.uzcore.FramePager;
import com.uzmap.pkg.uzcore.config.WidgetConfig;
import com.uzmap.pkg.uzcore.external.OptionSet;
import com.uzmap.pkg.uzcore.page.PageWindow;
import com.uzmap.pkg.uzcore.uzmodule.args.FrameGroupParams;

import java.util.List;

import org.json.JSONArray;

public class FrameGroupView extends FramePager implements FrameGroup {

    /**
     * Shared by every instance; it supplies the numeric suffix for groups that were given no name.
     */
    static int groupCounter;

    /**
     * Guards loadGroup so that detaching and re-attaching the view does not rebuild or re-register
     * the group.
     */
    private boolean loaded = false;
    private final PageWindow config;
    private OptionSet options;
    private PageListener pageListener;

    public FrameGroupView(Context ctx, PageWindow config) {
        super(ctx, config);
        this.config = config;
        options = new OptionSet();
        // Default preload is 0, stored as an option; a later setPreload call before attachment
        // overrides it.
        setPreload(0);
    }

    /**
     * Options are read once, here, so value-only setters such as setGroupName or setDefaultIndex
     * called after the first attach are not applied by this method.
     */
    private void loadGroup() {
        if (loaded) {
            return;
        }
        loaded = true;
        WidgetConfig features = config.getWidgetConfig();
        FrameGroupParams params = new FrameGroupParams(options.toJson());
        if (TextHelper.isEmpty(params.name)) {
            // For example, the first unnamed group becomes "frameGroup_0" and the counter moves to
            // 1, so the next unnamed one gets "frameGroup_1".
            params.name = "frameGroup_" + groupCounter++;
        }
        // The base URL and the widget's scale and size are set on params before the name, rect or
        // params are applied below.
        params.setBaseUrl(config.getBaseUrl());
        params.setMetrics(features.scale, features.getWidth(), features.getHeight());

        initName(params.name);
        // This goes through the override below, so the value is also written back into options.
        setScrollEnabled(params.scrollEnabled);

        // When no rect is given, the view keeps whatever layout it already has.
        if (params.hasRect()) {
            ViewHelper.applyRect(this, params.getRect(features));
        }

        applyParams(params);

        // Registered under the final name, which may be a generated one, after all params are
        // applied.
        config.registerView(params.name, this);
        onReady();
    }

    @Override
    protected boolean isEmbedded() {
        return true;
    }

    public PageListener getPageListener() {
        return pageListener;
    }

    /**
     * Null or empty lists are ignored and leave any earlier "frames" option in place. Otherwise
     * the frames are merged into the full option set, so name, index and preload travel with them.
     * This does not depend on loaded and can run before attachment.
     */
    public void loadFrames(List<APIParams> params) {
        if (params == null || params.size() == 0) {
            return;
        }
        JSONArray arr = new JSONArray();
        for (APIParams p : params) {
            arr.put(p.asJSONObject());
        }
        options.put("frames", arr);
        WidgetConfig features = config.getWidgetConfig();
        FrameGroupParams newParams = new FrameGroupParams(options.toJson());
        newParams.setBaseUrl(config.getBaseUrl());
        newParams.setMetrics(features.scale, features.getWidth(), features.getHeight());
        // pageListener is read when a page is selected, so a listener set after loadFrames still
        // receives events. Each selected position is reported with that frame's name.
        setOnPageSelectedListener(new PagerView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position, getFrameParams(position).name);
                }
            }
        });
        applyFrames(newParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadGroup();
    }

    /**
     * Only stored; it takes effect when loadGroup or loadFrames next builds params. setIndex, by
     * contrast, moves the pager at once.
     */
    public void setDefaultIndex(int index) {
        options.put("index", index);
    }

    public void setGroupName(String name) {
        options.put("name", name);
    }

    public void setIndex(int index, boolean animation, boolean scrolling) {
        setCurrentItem(index, animation, scrolling);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setPreload(int preload) {
        options.put("preload", preload);
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        super.setScrollEnabled(scrollEnabled);
        options.put("scrollEnabled", scrollEnabled);
    }
}
