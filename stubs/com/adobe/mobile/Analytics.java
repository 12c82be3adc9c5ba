package com.adobe.mobile;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the Adobe Mobile SDK's analytics (not served): an install referrer handed to it
 * is kept in memory, nothing is sent.
 */
public final class Analytics {
    private static String referrer;

    private Analytics() {
    }

    public static void processReferrer(Context context, Intent intent) {
        referrer = intent.getStringExtra("referrer");
    }

    public static String getReferrer() {
        return referrer;
    }
}
