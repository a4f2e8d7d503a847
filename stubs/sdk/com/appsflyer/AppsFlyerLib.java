/*
 * Stand-in for the AppsFlyer attribution SDK (no attribution service is reached here): it keeps
 * the customer user id it is given and every event it is sent, with its values.
 */
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private final List<Map<String, Object>> events = new ArrayList<>();
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> event = new HashMap<>();
        if (eventValues != null) {
            event.putAll(eventValues);
        }
        event.put("eventName", eventName);
        events.add(event);
    }

    /** The events logged so far, oldest first, each with its "eventName" and values. */
    public List<Map<String, Object>> getEvents() {
        return events;
    }
}
