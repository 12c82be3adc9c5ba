package com.garrotor.advert.util;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.appnexus.opensdk.ResultCode;
import com.garrotor.advert.AdError;
import com.garrotor.advert.Logger;
import com.garrotor.advert.adattribution.SupportServiceUtils;
import com.garrotor.advert.mediation.AppNexusExtras;
import com.garrotor.advert.mediation.VerveExtras;
import com.google.android.gms.ads.AdRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the SDK's parts: partner keywords, device kind, error mapping, settings and the Verve server.
 */
public class SdkUtils {

    /** Whether a class of this simple name is on the current call stack. */
    public static boolean isCalledFrom(Context context, String className) {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String name = element.getClassName();
            if (name.equals(className) || name.endsWith("." + className)) return true;
        }
        return false;
    }

    public static String getDfpPartnerKeyword(Context context, String tag, VerveExtras extras) {
        return extras.getPartnerKeyword();
    }

    public static String getPartnerKeyword(Context context, String tag, AppNexusExtras extras) {
        String partnerKeyword = extras.getPartnerKeyword();
        if (TextUtils.isEmpty(partnerKeyword)) Logger.warning(tag + " - no partner keyword in the AppNexus targeting.");
        return partnerKeyword;
    }

    /** The server extras' "partner_keyword", else the local extras'. */
    public static String getPartnerKeyword(Context context, String tag, Map<String, String> serverExtras, VerveExtras extras) {
        String partnerKeyword = serverExtras.get("partner_keyword");
        return TextUtils.isEmpty(partnerKeyword) ? extras.getPartnerKeyword() : partnerKeyword;
    }

    /** The server extras with lower-case keys and trimmed values. */
    public static Map<String, String> normalizeServerExtras(Map<String, String> serverExtras) {
        Map<String, String> normalized = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : serverExtras.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                normalized.put(entry.getKey().trim().toLowerCase(Locale.US), entry.getValue().trim());
            }
        }
        return normalized;
    }

    /** The local extras' "VerveExtras", else empty ones. */
    public static VerveExtras getVerveExtras(String tag, Map<String, Object> localExtras) {
        Object extras = localExtras == null ? null : localExtras.get("VerveExtras");
        if (extras instanceof VerveExtras) return (VerveExtras) extras;
        Logger.debug(tag + " - no VerveExtras in the local extras.");
        return new VerveExtras();
    }

    public static void warnNonActivityContext(Context context, String viewName) {
        Logger.warning("The " + viewName + " was given a " + context.getClass().getName() + "; ads need an Activity context.");
    }

    /** The location, or null where its coordinates are not a place on earth. */
    public static Location sanitizeLocation(Location location) {
        if (location == null || Math.abs(location.getLatitude()) > 90 || Math.abs(location.getLongitude()) > 180) return null;
        return new Location(location);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int toAdMobErrorCode(AdError adError) {
        return adError == AdError.NETWORK_ERROR ? AdRequest.ERROR_CODE_NETWORK_ERROR : AdRequest.ERROR_CODE_INTERNAL_ERROR;
    }

    public static ResultCode toResultCode(AdError adError) {
        return adError == AdError.NETWORK_ERROR ? ResultCode.NETWORK_ERROR : ResultCode.INTERNAL_ERROR;
    }


    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static int getIntPreference(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(SupportServiceUtils.SUPPORT_SETTINGS, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /** A setting that the host app gives as meta-data in its manifest, or null. */
    public static String getStringSetting(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The Verve server's base URL: the verve_server_url setting when one is saved, else this machine. */
    public static String getServerUrl(Context context) {
        return context.getSharedPreferences(SupportServiceUtils.SUPPORT_SETTINGS, Context.MODE_PRIVATE)
                .getString("verve_server_url", "http://localhost:8080/");
    }

    /** POSTs a JSON body to a path of the Verve server; true when it answered 2xx. */
    public static boolean postJson(Context context, String path, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getServerUrl(context) + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            return connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /** Sound and vibration for a notification that should alert. */
    public static void applyNotificationAlert(Context context, Notification notification) {
        notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
    }

    /** A response body, read whole as UTF-8; the stream is closed. */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
