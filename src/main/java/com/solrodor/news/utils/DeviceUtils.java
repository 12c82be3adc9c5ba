package com.solrodor.news.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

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

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    public static void setupToolbar(Toolbar toolbar, Activity activity, String title) {
        toolbar.setTitle(title);
        styleToolbar(toolbar, activity);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
