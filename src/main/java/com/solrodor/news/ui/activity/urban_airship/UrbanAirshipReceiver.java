package com.solrodor.news.ui.activity.urban_airship;

import android.content.Context;

import com.urbanairship.c_2;

/**
 * Push receiver for the Urban Airship SDK, overriding its hook for an incoming message.
 */
public class UrbanAirshipReceiver extends c_2 {
    @Override
    protected boolean a(Context context, c_2.b_2 message) {
        // Returns true when the message field is non-empty; otherwise defers to the default
        // handling.
        return !(message.a().i() == null || message.a().i().isEmpty()) || super.a(context, message);
    }
}
