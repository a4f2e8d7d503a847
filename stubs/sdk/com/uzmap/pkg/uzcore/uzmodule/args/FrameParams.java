/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore.uzmodule.args;

import android.graphics.Rect;
import android.view.View;

import com.uzmap.pkg.common.util.RequestHeaders;
import com.uzmap.pkg.uzcore.config.WidgetConfig;

import org.json.JSONObject;

/** A frame's options read from JSON, with its URL resolved against the page's base URL. */
public class FrameParams {

    protected final JSONObject json;
    public String name;
    public String url;
    public String data;
    public boolean allowEdit;
    public int overScrollMode;
    public String pageParam;
    public JSONObject progress;
    public boolean bounces;
    public JSONObject openAnimation;
    public boolean scaleEnabled;
    public RequestHeaders headers;
    private float scale = 1f;

    public FrameParams(JSONObject json) {
        this.json = json;
        name = json.optString("name", null);
        url = json.optString("url", null);
        data = json.optString("data", null);
        allowEdit = json.optBoolean("allowEdit");
        String mode = json.optString("overScrollMode");
        overScrollMode = "always".equals(mode) ? View.OVER_SCROLL_ALWAYS
                : "never".equals(mode) ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_IF_CONTENT_SCROLLS;
        pageParam = json.optString("pageParam", null);
        progress = json.optJSONObject("progress");
        bounces = json.optBoolean("bounces");
        openAnimation = json.optJSONObject("animation");
        scaleEnabled = json.optBoolean("scaleEnabled");
        headers = json.has("headers") ? new RequestHeaders(json.optJSONObject("headers")) : null;
    }

    /** Makes a relative URL absolute against the page's base URL. */
    public void setBaseUrl(String baseUrl) {
        // Here a URL counts as relative only when it has no "://" in it, and it is joined to the
        // base URL by plain concatenation.
        if (url != null && baseUrl != null && !url.contains("://")) {
            url = baseUrl + url;
        }
    }

    public void setMetrics(float scale, int width, int height) {
        this.scale = scale;
    }

    public boolean isNull(String option) {
        return !json.has(option);
    }

    public boolean isAnInner(boolean fallback) {
        return json.optBoolean("anInner", fallback);
    }

    public boolean isHScrollBarEnabled(boolean fallback) {
        return json.optBoolean("hScrollBarEnabled", fallback);
    }

    public boolean isVScrollBarEnabled(boolean fallback) {
        return json.optBoolean("vScrollBarEnabled", fallback);
    }

    public String getPageType(String fallback) {
        return json.optString("pageType", fallback);
    }

    public boolean hasOpenAnimation() {
        return openAnimation != null;
    }

    public boolean hasRect() {
        return json.has("rect");
    }

    /** The "rect" option {x, y, w, h} scaled, where a missing size fills the widget. */
    public Rect getRect(WidgetConfig widget) {
        JSONObject rect = json.optJSONObject("rect");
        int x = (int) (rect.optInt("x") * scale), y = (int) (rect.optInt("y") * scale);
        int w = rect.has("w") ? (int) (rect.optInt("w") * scale) : widget.getWidth() - x;
        int h = rect.has("h") ? (int) (rect.optInt("h") * scale) : widget.getHeight() - y;
        return new Rect(x, y, w, h);
    }
}
