package com.solrodor.news.analytics.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards the received broadcast to the Adobe Mobile SDK.
 */
public class GPBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast unchanged to the Adobe Mobile SDK entry point.
        com.adobe.mobile.Analytics.processReferrer(context, intent);
    }
}
