/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

import com.uzmap.pkg.common.util.RequestHeaders;

/** The engine's web view for a page or frame. */
public class UZWebView extends WebView {

    public UZWebView(Context context) {
        super(context);
    }

    public void setAllowEdit(boolean allowEdit) {
        setFocusableInTouchMode(allowEdit);
    }

    /** The parameters the page reads; this stand-in hands none to a page. */
    public void setPageParam(String pageParam) {
    }

    public void applySettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setScaleEnabled(boolean enabled) {
        getSettings().setSupportZoom(enabled);
        getSettings().setBuiltInZoomControls(enabled);
    }

    public void openUrl(String url, RequestHeaders headers) {
        if (headers == null) {
            loadUrl(url);
        } else {
            loadUrl(url, headers.asMap());
        }
    }

    public void loadContent(String baseUrl, String html) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }
}
