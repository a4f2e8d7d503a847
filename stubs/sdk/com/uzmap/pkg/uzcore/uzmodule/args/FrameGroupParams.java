/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore.uzmodule.args;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A frame group's options read from JSON: its frames, the first one shown and whether it scrolls. */
public class FrameGroupParams extends FrameParams {

    public boolean scrollEnabled;
    public int index;
    public final List<FrameParams> frames = new ArrayList<>();

    public FrameGroupParams(JSONObject json) {
        super(json);
        scrollEnabled = json.optBoolean("scrollEnabled", true);
        index = json.optInt("index");
        JSONArray list = json.optJSONArray("frames");
        for (int i = 0; list != null && i < list.length(); i++) {
            frames.add(new FrameParams(list.optJSONObject(i)));
        }
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        super.setBaseUrl(baseUrl);
        for (FrameParams frame : frames) {
            frame.setBaseUrl(baseUrl);
        }
    }
}
