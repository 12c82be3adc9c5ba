/*
 * Tracks whether the device has an active or connecting network and rebroadcasts each connectivity
 * change inside the app as a local broadcast with action CONNECTIVITY_STATUS_CHANGED and a boolean
 * CONNECTIVITY_STATUS extra. The status flag is static, so every instance and getInstance share
 * it.
 */
package com.valsalor.dvsdk.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * An {@link android.content.BroadcastReceiver} class for monitoring changes in connectivity status.
 * When a change is detected, it sends a local broadcast message carrying the new connectivity status.
 */
public class DVConnectivityManager extends BroadcastReceiver {

    public static final String CONNECTIVITY_STATUS = "connectivity_status";
    public static final String CONNECTIVITY_STATUS_CHANGED = "connectivity_status_changed";
    private static boolean isConnected = false;
    private static DVConnectivityManager INSTANCE = null;

    /**
     * Public no-argument constructor lets Android create the receiver; each construction makes the
     * new object the stored INSTANCE.
     */
    public DVConnectivityManager() {
        INSTANCE = this;
    }

    private DVConnectivityManager(Context context) {
        INSTANCE = this;
    }

    private boolean checkConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; no active network gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Creates an instance if none exists and re-checks connectivity on every call, so isConnected
     * reflects the last call here or the last received broadcast.
     */
    public static DVConnectivityManager getInstance(Context context) {
        if(INSTANCE == null) {
            new DVConnectivityManager(context);
        }
        isConnected = INSTANCE.checkConnectivity(context);
        return INSTANCE;
    }

    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        isConnected = checkConnectivity(context);
        Intent statusChangedIntent = new Intent(CONNECTIVITY_STATUS_CHANGED);
        statusChangedIntent.putExtra(CONNECTIVITY_STATUS, isConnected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(statusChangedIntent);
    }
}
