package com.garrotor.advert;

import android.content.Context;

/**
 * The SDK's switch: on unless its setting "on" (preferences "VerveAdSDK") was turned off.
 */
public final class VerveAdSDK {

    public static boolean isOn(Context context) {
        return context.getSharedPreferences("VerveAdSDK", Context.MODE_PRIVATE).getBoolean("on", true);
    }
}
