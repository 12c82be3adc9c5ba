package com.elnotec.sdk.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.elnotec.sdk.ELNOTECService;

/** Follows the battery broadcasts while the engine runs. */
public class BroadcastMonitor {
    public static BroadcastMonitor instance;
    public Intent battery;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            battery = intent;
        }
    };

    public static BroadcastMonitor getInstance() {
        if (instance == null) {
            instance = new BroadcastMonitor();
            instance.battery = ELNOTECService.appContext.registerReceiver(instance.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        return instance;
    }
}
