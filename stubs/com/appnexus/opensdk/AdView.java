package com.appnexus.opensdk;

import android.content.Context;
import android.util.Pair;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stand-in for the AppNexus SDK (com.appnexus.opensdk), which no registry serves: what a mediation
 * adapter implements and calls. The AppNexus SDK that would instantiate the adapter by class name is
 * not here; the host (or a test) calls it as that SDK would.
 */
public abstract class AdView extends FrameLayout {
    private final ArrayList<Pair<String, String>> customKeywords = new ArrayList<Pair<String, String>>();

    public AdView(Context context) {
        super(context);
    }

    public void clearCustomKeywords() {
        customKeywords.clear();
    }

    public void addCustomKeywords(String key, String value) {
        customKeywords.add(new Pair<String, String>(key, value));
    }
}
