package com.elnotec.system.classes;

import java.util.HashMap;

/** The options the engine is started with. */
public class EngineOptions {
    private final HashMap<String, Object> options;

    public EngineOptions(HashMap<String, Object> options) {
        this.options = options != null ? options : new HashMap<String, Object>();
    }

    public Object get(String key, Object fallback) {
        Object value = options.get(key);
        return value != null ? value : fallback;
    }
}
