/*
 * Stand-in for the hybrid engine's ExternalActivity (the engine itself is not rebuilt here): an
 * Activity that shows a WebView loading the "startUrl" extra. The page sends a request with
 * window.api.request(JSON.stringify({name: ..., extra: ...})), which reaches
 * onHtml5AccessRequest on the main thread; sendEventToHtml5 hands an event back to the page as
 * api.onEvent(name, extra), and keeps it in the list of sent events.
 */
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ExternalActivity extends Activity {

    private WebView webView;
    private WebViewProvider provider;
    private final List<JSONObject> sentEvents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        provider = new WebViewProvider(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "api");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ExternalActivity.this.onPageFinished(provider, url);
            }
        });
        setContentView(webView);
        String startUrl = getIntent().getStringExtra("startUrl");
        if (startUrl != null) {
            webView.loadUrl(startUrl);
        }
    }

    /** A request of the page: a JSON object with "name" and "extra". */
    @JavascriptInterface
    public void request(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    onHtml5AccessRequest(provider, new UZModuleContext(new JSONObject(json)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected boolean onHtml5AccessRequest(WebViewProvider provider, UZModuleContext context) {
        return false;
    }

    protected void onPageFinished(WebViewProvider provider, String url) {
    }

    public void sendEventToHtml5(String name, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("name", name);
            event.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sentEvents.add(event);
        webView.evaluateJavascript("window.api && api.onEvent && api.onEvent(" + JSONObject.quote(name) + ","
                + extra + ");", null);
    }

    /** The events sent to the page so far, oldest first, each with its "name" and "extra". */
    public List<JSONObject> getSentEvents() {
        return sentEvents;
    }
}
