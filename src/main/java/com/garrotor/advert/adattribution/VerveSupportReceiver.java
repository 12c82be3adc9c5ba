/*
 * Routes SDK broadcasts to VerveSupportService while the SDK is on. Known actions become an
 * explicit service intent with the same action, sent through IntentDispatcher. Any other action,
 * including one from a null intent, only starts the support service with this class name as its
 * signature.
 */
package com.garrotor.advert.adattribution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.util.IntentDispatcher;

public final class VerveSupportReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!VerveAdSDK.isOn(context)) {
            return;
        }

        Intent startIntent = null;

        String action = (intent != null) ? intent.getAction() : null;

        // For start_collect, the PayloadCollect extra is copied as collect_name when it is present
        // and non-empty.
        if ("start_collect".equals(action)) {

            startIntent = new Intent(context, VerveSupportService.class);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String payloadCollectName = extras.getString("PayloadCollect");
                if (!TextUtils.isEmpty(payloadCollectName)) {

                    startIntent.putExtra("collect_name", payloadCollectName);
                }
            }
        } else if ("start_deliver".equals(action)
                || "start_location_request".equals(action)
                || "request_configuration".equals(action)
                || "geofence_query_request".equals(action)
                || "geofence_sort_request".equals(action)
                || "geofence_dispatch_events_request".equals(action)
                || "start_swirl".equals(action)) {

            startIntent = new Intent(context, VerveSupportService.class);
        } else {

            // any other action only starts the support service
            if (!SupportServiceUtils.startSupportService(context, getClass().getCanonicalName())) {
                return;
            }
        }

        // Reached with null only after the fallback start succeeded, and no dispatch follows in
        // that case.
        if (startIntent == null) {

            return;
        }

        // The service intent carries the received action unchanged.
        startIntent.setAction(action);
        IntentDispatcher.getInstance().dispatch(context, startIntent);
    }
}
