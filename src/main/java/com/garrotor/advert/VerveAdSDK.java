package com.garrotor.advert;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import com.garrotor.advert.adattribution.SupportServiceUtils;
import com.garrotor.advert.adattribution.VerveSupportService;

/**
 * The Verve SDK's entry: the host initializes it once with its partner keyword; whether it is on
 * and that it was initialized are kept in preferences, so its services find them after a restart.
 */
public final class VerveAdSDK {

    private static final String SETTINGS = "VerveAdSDK.Settings";
    private static VerveAdSDK sdk;

    public interface InitializationListener {
        void onInitialized(@NonNull VerveAdSDK sdk);
    }

    /** Stores the keyword and the on flag (1 on, 0 off), starts the support service and reports the SDK. */
    public static void initialize(Application application, String partnerKeyword, int on, InitializationListener listener) {
        application.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                .putBoolean("initialized", true).putBoolean("on", on == 1).commit();
        if (partnerKeyword != null && !partnerKeyword.isEmpty())
            application.getSharedPreferences(SupportServiceUtils.SUPPORT_SETTINGS, Context.MODE_PRIVATE).edit()
                    .putString(VerveSupportService.PARTNER_KEYWORD, partnerKeyword).commit();
        sdk = new VerveAdSDK();
        if (on == 1)
            SupportServiceUtils.startSupportService(application, VerveAdSDK.class.getCanonicalName());
        if (listener != null)
            listener.onInitialized(sdk);
    }

    /** The initialized SDK; throws while {@link #initialize} has not run in this process. */
    public static VerveAdSDK instance() {
        if (sdk == null)
            throw new IllegalStateException("VerveAdSDK is not initialized");
        return sdk;
    }

    public static boolean isInitialized(Context context) {
        return settings(context).getBoolean("initialized", false);
    }

    public static boolean isOn(Context context) {
        return settings(context).getBoolean("on", false);
    }

    private static SharedPreferences settings(Context context) {
        return context.getApplicationContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    public void setLogLevel(int logLevel) {
        Logger.setLevel(logLevel);
    }

    /** Whether the SDK may ask the reader for location permission: runtime permissions exist from API 23. */
    public boolean handleLocationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
