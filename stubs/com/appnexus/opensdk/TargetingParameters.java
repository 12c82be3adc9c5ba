package com.appnexus.opensdk;

import android.util.Pair;

import java.util.ArrayList;

/**
 * Stand-in for the AppNexus SDK (com.appnexus.opensdk), which no registry serves: what a mediation
 * adapter implements and calls. The AppNexus SDK that would instantiate the adapter by class name is
 * not here; the host (or a test) calls it as that SDK would.
 */
public class TargetingParameters {
    private final ArrayList<Pair<String, String>> customKeywords;

    public TargetingParameters(ArrayList<Pair<String, String>> customKeywords) {
        this.customKeywords = customKeywords;
    }

    public ArrayList<Pair<String, String>> getCustomKeywords() {
        return customKeywords;
    }
}
