package com.gigya.socialize.android;

import java.util.HashMap;
import java.util.Map;

/** Stands in for Gigya's GSObject (see GSAPI): a map of named values. */
public class GSObject {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return (String) values.get(key);
    }

    public GSObject getObject(String key) {
        return (GSObject) values.get(key);
    }

    public GSArray getArray(String key) {
        return (GSArray) values.get(key);
    }
}
