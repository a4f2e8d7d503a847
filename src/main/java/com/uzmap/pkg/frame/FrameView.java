/*
 * Hosts a single web frame that is built lazily from stored options. Setters record values into an
 * OptionSet. On the first attach to a window, initWebView builds FrameParams, creates a UZWebView,
 * wraps it in a PageLayout, sizes and registers the wrapper, and loads either a URL or inline
 * HTML. Per-frame values fall back to the widget configuration when they are absent. After
 * loading, only the allowEdit, data, reload, scaleEnabled and url setters also act on the live web
 * view; the others only update options that are not read again.
 */
package com.uzmap.pkg.frame;

import android.content.Context;
import android.widget.FrameLayout;

import com.apicloud.deepengine.apiadapt.APIParams;
import com.apicloud.deepengine.apiadapt.Frame;
import com.uzmap.pkg.common.util.TextHelper;
import com.uzmap.pkg.common.view.ViewHelper;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.ViewFactory;
import com.uzmap.pkg.uzcore.config.WidgetConfig;
import com.uzmap.pkg.uzcore.external.OptionSet;
import com.uzmap.pkg.uzcore.page.PageLayout;
import com.uzmap.pkg.uzcore.page.PageWindow;
import com.uzmap.pkg.uzcore.uzmodule.args.FrameParams;

public class FrameView extends FrameLayout implements Frame {

    private final PageWindow config;
    private UZWebView webView;
    private OptionSet options;
    /**
     * Ensures the web view is created once, even if the view is attached again.
     */
    private boolean loaded = false;

    public FrameView(Context ctx, PageWindow config) {
        super(ctx);
        this.config = config;
        options = new OptionSet();
    }

    private void initWebView() {
        if (loaded) {
            return;
        }
        loaded = true;

        WidgetConfig features = config.getWidgetConfig();
        FrameParams params = new FrameParams(options.toJson());
        params.setBaseUrl(config.getBaseUrl());
        params.setMetrics(features.scale, features.getWidth(), features.getHeight());

        // Each of these getters takes the widget-level value as the fallback when the frame's own
        // options omit the key.
        boolean anInner = params.isAnInner(features.anInner);
        UZWebView newWeb = ViewFactory.createWebView(getContext(), config, 2, params.name, anInner);
        newWeb.setAllowEdit(params.allowEdit);

        newWeb.setHorizontalScrollBarEnabled(params.isHScrollBarEnabled(features.hScrollBarEnabled));
        newWeb.setVerticalScrollBarEnabled(params.isVScrollBarEnabled(features.vScrollBarEnabled));
        newWeb.setOverScrollMode(params.overScrollMode);
        newWeb.setPageParam(params.pageParam);

        String pageType = params.getPageType(features.pageType);

        PageLayout wrap = ViewFactory.createPageLayout(getContext(), newWeb, pageType);
        wrap.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        wrap.setProgress(params.progress);
        // Checked by key rather than by value, so an explicit false still overrides a widget-level
        // true.
        wrap.setBounces(params.isNull("bounces") ? features.bounces : params.bounces);
        if (params.hasOpenAnimation()) {
            wrap.setOpenAnimation(params.openAnimation);
            // The wrapper is left INVISIBLE by this method when an open animation is set; nothing
            // here makes it visible again.
            wrap.setVisibility(INVISIBLE);
        }

        // the frame's own rect if given, else the widget's default one
        ViewHelper.applyRect(wrap, params.hasRect() ? params.getRect(features) : features.getDefaultRect());
        addView(wrap);

        // Settings are applied after the wrapper is added and before scale and content are set on
        // the web view.
        newWeb.applySettings();
        newWeb.setScaleEnabled(params.scaleEnabled);

        // The PageLayout wrapper, not the web view itself, is what gets registered under the frame
        // name.
        config.registerView(params.name, wrap);

        String url = params.url;
        String data = params.data;
        // For example, after setUrl("a.html") alone, openUrl gets "a.html" and the stored headers.
        // If setData("<p>x</p>") was also called, loadContent gets both, with the URL passed as
        // the first argument.
        if (TextHelper.isEmpty(data)) {
            newWeb.openUrl(url, params.headers);
        } else {
            newWeb.loadContent(url, data);
        }
        // Only after this assignment do setters also act on the web view; calls made earlier are
        // applied only through options.
        webView = newWeb;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initWebView();
    }

    public void setAllowEdit(boolean allowEdit) {
        options.put("allowEdit", allowEdit);
        if (webView != null) {
            webView.setAllowEdit(allowEdit);
        }
    }

    public void setAvm(boolean avm) {
        options.put("avm", avm);
    }

    public void setBounces(boolean bounces) {
        options.put("bounces", bounces);
    }

    public void setCustomRefreshHeader(String path) {
        options.put("customRefreshHeader", path);
    }

    /**
     * Empty input is ignored. Once loaded, the HTML is loaded with a null URL argument, not the
     * stored url.
     */
    public void setData(String htmlCode) {
        if (TextHelper.isEmpty(htmlCode)) {
            return;
        }
        options.put("data", htmlCode);
        if (webView != null) {
            webView.loadContent(null, htmlCode);
        }
    }

    public void setHScrollBarEnabled(boolean hScrollBarEnabled) {
        options.put("hScrollBarEnabled", hScrollBarEnabled);
    }

    /**
     * Stored as JSON; these headers reach only the initial openUrl in initWebView, because setUrl
     * after loading passes null headers.
     */
    public void setHeaders(APIParams headers) {
        options.put("headers", headers.asJSONObject());
    }

    public void setHistoryGestureEnabled(boolean historyGestureEnabled) {
    }

    public void setName(String name) {
        options.put("name", name);
    }

    public void setOverScrollMode(String overScrollMode) {
        options.put("overScrollMode", overScrollMode);
    }

    public void setPageParam(APIParams pageParam) {
        // Stored as its stringified form rather than as a JSON object.
        options.put("pageParam", pageParam.stringify());
    }

    public void setProgress(APIParams progress) {
        // Setting a progress style also turns the showProgress flag on.
        options.put("showProgress", true);
        options.put("progress", progress.asJSONObject());
    }

    public void setReload(boolean reload) {
        options.put("reload", reload);
        // After loading, only a true value reloads the page; false is just recorded.
        if (webView != null && reload) {
            webView.reload();
        }
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        options.put("scaleEnabled", scaleEnabled);
        if (webView != null) {
            webView.setScaleEnabled(scaleEnabled);
        }
    }

    public void setUrl(String url) {
        // Empty URLs are ignored, so a stored url is never cleared this way.
        if (TextHelper.isEmpty(url)) {
            return;
        }
        options.put("url", url);
        if (webView != null) {
            webView.openUrl(url, null);
        }
    }

    public void setVScrollBarEnabled(boolean vScrollBarEnabled) {
        options.put("vScrollBarEnabled", vScrollBarEnabled);
    }

}
