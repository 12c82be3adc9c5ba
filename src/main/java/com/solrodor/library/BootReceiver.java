package com.solrodor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrodor.library.data.clean_db.CleanDbJobReceiver;

/**
 * Sets the nightly clean-up alarm again after the device restarts; it is enabled only while that
 * alarm is set.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            CleanDbJobReceiver.scheduleAlarm(context);
        }
    }
}
