package com.google.firebase.perf.metrics;

/**
 * Stands in for Firebase Performance's trace (com.google.firebase:firebase-perf): nothing is
 * measured or sent.
 */
public class Trace {
    public void stop() {
    }
}
