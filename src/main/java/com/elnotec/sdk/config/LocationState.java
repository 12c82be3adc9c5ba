package com.elnotec.sdk.config;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.elnotec.sdk.ELNOTECService;
import com.elnotec.sdk.external.ROXConsts;
import com.elnotec.system.classes.EngineOptions;
import com.elnotec.system.exceptions.MissingApplicationIdException;

import java.util.HashMap;
import java.util.UUID;

/**
 * The engine's configuration: the app id (the ELNOTEC_APPLICATION_ID setting, else the manifest's
 * meta-data of that name), the device id, and the options, saved for a restart by the system.
 */
public class LocationState {
    private static LocationState instance;
    public static String applicationId;
    public static String deviceId = "UNKNOWN";
    public static boolean locationActivated;
    public static boolean targetingLimited;
    public static boolean localNotificationsEnabled = true;
    public static FragmentActivity activity;

    public static LocationState getInstance() throws MissingApplicationIdException {
        if (instance == null) {
            SharedPreferences prefs = prefs();
            applicationId = prefs.getString("ELNOTEC_APPLICATION_ID", manifestAppId());
            if (applicationId == null) throw new MissingApplicationIdException();
            deviceId = prefs.getString("ELNOTEC_DEVICE_ID", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString("ELNOTEC_DEVICE_ID", deviceId).apply();
            }
            instance = new LocationState();
        }
        return instance;
    }

    public static void applyOptions(HashMap<String, Object> options) throws MissingApplicationIdException {
        instance = null;
        getInstance();
        EngineOptions engineOptions = new EngineOptions(options);
        locationActivated = (Boolean) engineOptions.get(ROXConsts.ENGINE_OPTIONS_ACTIVATE_LOCATION, locationActivated);
        prefs().edit().putBoolean("ELNOTEC_LOCATION_ACTIVATED", locationActivated).apply();
    }

    public static void load() {
        locationActivated = prefs().getBoolean("ELNOTEC_LOCATION_ACTIVATED", false);
    }

    public static void reset() {
        instance = null;
        applicationId = null;
        deviceId = "UNKNOWN";
        locationActivated = false;
    }

    public static void setActivity(FragmentActivity notificationActivity) {
        activity = notificationActivity;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ELNOTECService.appContext);
    }

    private static String manifestAppId() {
        try {
            ApplicationInfo info = ELNOTECService.appContext.getPackageManager().getApplicationInfo(ELNOTECService.appContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString("ELNOTEC_APPLICATION_ID") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
