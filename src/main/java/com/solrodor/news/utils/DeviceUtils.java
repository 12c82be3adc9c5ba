package com.solrodor.news.utils;

import android.content.res.Resources;

import com.solrodor.news.R;

/**
 * What kind of device the screens run on.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isTablet(Resources resources) {
        return resources.getBoolean(R.bool.isTablet);
    }
}
