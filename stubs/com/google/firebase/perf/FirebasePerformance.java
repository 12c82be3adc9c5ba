package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * Stands in for Firebase Performance (com.google.firebase:firebase-perf), which no registry serves:
 * traces are started and stopped on the device only, nothing is sent.
 */
public final class FirebasePerformance {
    private FirebasePerformance() {
    }

    public static Trace startTrace(String name) {
        return new Trace();
    }
}
