/*
 * Stand-in for Google Analytics' Tracker (no analytics service is reached here): it keeps every
 * hit it is sent, with the screen name and the values set on it, so the app's hits can be read.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> values = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(values);
        sent.putAll(hit);
        hits.add(sent);
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getHits() {
        return hits;
    }
}
