/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore.external;

import org.json.JSONException;
import org.json.JSONObject;

/** Options gathered by name, handed on as JSON. */
public class OptionSet {

    private final JSONObject options = new JSONObject();

    public void put(String name, Object value) {
        try {
            options.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject toJson() {
        return options;
    }
}
