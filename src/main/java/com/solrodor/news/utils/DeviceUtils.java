package com.solrodor.news.utils;

import android.app.Activity;
import android.content.res.Resources;

import androidx.appcompat.widget.Toolbar;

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

    /** Gives the toolbar its back arrow. */
    public static void styleToolbar(Toolbar toolbar, Activity activity) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }
}
