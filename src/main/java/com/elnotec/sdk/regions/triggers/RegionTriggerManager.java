package com.elnotec.sdk.regions.triggers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Counts the region entries (primary) and exits (secondary) that the region broadcasts tell. */
public class RegionTriggerManager {
    public static final String ACTION_ENTER = "com.elnotec.sdk.REGION_ENTER";
    public static final String ACTION_EXIT = "com.elnotec.sdk.REGION_EXIT";
    public final List<String> pendingTriggers = new ArrayList<>();
    public final List<String> activeTriggers = new ArrayList<>();
    public final HashMap<String, Long> triggerTimes = new HashMap<>();
    public final HashMap<String, Integer> triggerCounts = new HashMap<>();

    public final BroadcastReceiver primaryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String region = intent.getStringExtra("region_id");
            activeTriggers.add(region);
            triggerTimes.put(region, System.currentTimeMillis());
            Integer count = triggerCounts.get(region);
            triggerCounts.put(region, count == null ? 1 : count + 1);
        }
    };

    public final BroadcastReceiver secondaryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            activeTriggers.remove(intent.getStringExtra("region_id"));
        }
    };

    public RegionTriggerManager(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(primaryReceiver, new IntentFilter(ACTION_ENTER), Context.RECEIVER_NOT_EXPORTED);
            context.registerReceiver(secondaryReceiver, new IntentFilter(ACTION_EXIT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(primaryReceiver, new IntentFilter(ACTION_ENTER));
            context.registerReceiver(secondaryReceiver, new IntentFilter(ACTION_EXIT));
        }
    }
}
