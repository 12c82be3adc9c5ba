package com.garrotor.advert.mediation;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The mediation adapters that have asked for ads; ad requests name them to the Verve server.
 */
public class ClassTracker {

    private static final Set<String> TRACKED = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void track(Class<?> adapter) {
        TRACKED.add(adapter.getSimpleName());
    }

    public static Set<String> tracked() {
        return TRACKED;
    }
}
