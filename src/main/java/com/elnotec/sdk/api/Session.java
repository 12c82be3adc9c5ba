package com.elnotec.sdk.api;

import com.elnotec.sdk.reporting.Event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The device's session with the server: its alias, registration and queued metadata. */
public class Session {
    private static Session instance;
    public final List<Event> eventQueue = new ArrayList<>();
    public String alias;
    public boolean registered;

    public static Session getInstance() {
        if (instance == null) instance = new Session();
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getDeviceId() {
        return alias;
    }

    public JSONObject getMetadata() throws JSONException {
        JSONObject metadata = new JSONObject();
        for (Event event : eventQueue) metadata.put(event.name, event.params);
        return metadata;
    }
}
