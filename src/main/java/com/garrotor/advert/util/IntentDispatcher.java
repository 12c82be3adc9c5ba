package com.garrotor.advert.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garrotor.advert.adattribution.SupportServiceUtils;

/**
 * Hands requests to VerveSupportService under its own sign, and numbers the intents the service
 * accepts, so the work each one starts can be traced back to it.
 */
public final class IntentDispatcher {

    /** The local broadcast that a debug client hears for each configuration request it should answer. */
    public static final String ACTION_DEBUG_REQUEST = "IntentDispatcher.DebugRequest";

    private static final IntentDispatcher INSTANCE = new IntentDispatcher();

    private int lastId;
    private Context context;

    public static IntentDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean dispatch(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        return SupportServiceUtils.startSupportService(context, IntentDispatcher.class.getCanonicalName(), intent);
    }

    /** Registers an accepted intent and gives the id that tags the work it starts. */
    public synchronized int dispatchIntent(Intent intent) {
        return ++lastId;
    }

    /** In debug mode a configuration request goes to the debug client instead of the network. */
    public void dispatchRequest(int requestId) {
        if (context != null)
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_DEBUG_REQUEST).putExtra("request_id", requestId));
    }
}
