package com.elnotec.sdk.reporting;

import com.elnotec.sdk.actions.SignalDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Keeps the visit's properties and the results of the actions shown. */
public class ActionReporter {
    private static ActionReporter instance;
    public final HashMap<String, Object> properties = new HashMap<>();
    private final ResultTracker resultTracker = new ResultTracker();

    public static ActionReporter getInstance() {
        if (instance == null) instance = new ActionReporter();
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public ResultTracker getResultTracker() {
        return resultTracker;
    }

    public static class ResultTracker {
        public final List<Object[]> results = new ArrayList<>();

        public void registerResult(String result, String actionId, String correlationId, SignalDescriptor signal, boolean fromHost) {
            results.add(new Object[]{result, actionId, correlationId, signal, fromHost});
        }
    }
}
