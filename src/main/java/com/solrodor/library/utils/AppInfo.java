/*
 * Reads the app's own version code and version name from the package manager, and returns the news
 * server base URL and the app id from the context. Every method reads through the context passed
 * to the constructor. Nothing is cached, so each call queries the package manager or the
 * preferences again.
 */
package com.solrodor.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jaltevio.news.R;

public class AppInfo {

    private Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    /**
     * Looks up this app's own package with no extra flags. If that lookup throws
     * NameNotFoundException, the default "0" is returned, so callers get a decimal string either
     * way.
     */
    public String getVersionCode() {
        PackageManager manager = context.getPackageManager();
        String versionCode = "0";
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }
        return versionCode;
    }

    /**
     * Uses the same lookup as getVersionCode but returns the versionName field as stored. "0" is
     * returned only when the package lookup fails.
     */
    public String getVersionName() {
        PackageManager manager = context.getPackageManager();
        String versionName = "0";
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }
        return versionName;
    }

    /**
     * The news servers' base URL: the "base_url" setting when one is saved, else the build's.
     */
    public String baseUrl() {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("base_url", context.getString(R.string.base_url));
    }

    /**
     * The app's id on the older API (apps/{appId}): its package name.
     */
    public String getAppId() {
        return context.getPackageName();
    }
}
