/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.common.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Headers to send with a page request. */
public class RequestHeaders {

    private final Map<String, String> headers = new HashMap<>();

    public RequestHeaders(JSONObject values) {
        if (values != null) {
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, values.optString(key));
            }
        }
    }

    public Map<String, String> asMap() {
        return headers;
    }
}
