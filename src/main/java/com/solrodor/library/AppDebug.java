package com.solrodor.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The application context the data layer works in, and whether it runs as a debuggable build
 * (then the developer URLs apply and the timings are logged).
 */
public final class AppDebug {
    private static Context context;
    private static boolean onboardingComplete;

    private AppDebug() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setOnboardingComplete(boolean complete) {
        onboardingComplete = complete;
    }

    public static boolean isOnboardingComplete() {
        return onboardingComplete;
    }

    public static boolean isEnabled() {
        return isDebug();
    }
}
