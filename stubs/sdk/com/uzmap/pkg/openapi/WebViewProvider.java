/*
 * Stand-in for the hybrid engine's WebViewProvider: the WebView a page runs in.
 */
package com.uzmap.pkg.openapi;

import android.webkit.WebView;

public class WebViewProvider {

    private final WebView webView;

    public WebViewProvider(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
