/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.apicloud.deepengine.apiadapt;

import org.json.JSONObject;

/** The parameters of a script call, as a JSON object. */
public class APIParams {

    private final JSONObject values;

    public APIParams(JSONObject values) {
        this.values = values;
    }

    public JSONObject asJSONObject() {
        return values;
    }

    public String stringify() {
        return values.toString();
    }
}
