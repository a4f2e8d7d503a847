/*
 * Stand-in for the hybrid engine's UZModuleContext: one request of a page, a JSON object with the
 * request's "name" and its "extra".
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class UZModuleContext {

    private final JSONObject request;

    public UZModuleContext(JSONObject request) {
        this.request = request;
    }

    public String optString(String key) {
        return request.optString(key);
    }

    /** The value under the key as the page sent it (an object, an array or a string), or null. */
    public Object optObject(String key) {
        return request.opt(key);
    }
}
