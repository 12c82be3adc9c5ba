package com.garrotor.advert.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garrotor.advert.util.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the partner's configuration from the Verve server (GET verve/configuration/<keyword>,
 * or the diagnostics endpoint when one is set) and stores it (preferences
 * ConfigurationRequest.Settings), where the support service loads it from.
 */
public final class ConfigurationRequest {

    private static final String SETTINGS = "ConfigurationRequest.Settings";

    public interface ConfigurationRequestCallback {
        void onResult(@NonNull ConfigurationResult result);
    }

    private final String keyword;
    private final String endpoint;
    private volatile boolean cancelled;

    public ConfigurationRequest(String keyword) {
        this(keyword, null);
    }

    public ConfigurationRequest(String keyword, String endpoint) {
        this.keyword = keyword;
        this.endpoint = endpoint;
    }

    /** Whether a fetched configuration is stored and waiting to be loaded. */
    public static boolean isPending(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).contains(SETTINGS);
    }

    public AppConfiguration loadCached(Context context) {
        try {
            return new AppConfiguration(new JSONObject(context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(SETTINGS, "")));
        } catch (JSONException e) {
            return null;
        }
    }

    public AppConfiguration loadDefault() {
        return new AppConfiguration(new JSONObject());
    }

    /** Fetches off the main thread and answers on it, unless cancelled first. */
    public void fetch(final Context context, final ConfigurationRequestCallback callback, int requestId) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ConfigurationResult result = load(context);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled)
                            callback.onResult(result);
                    }
                });
            }
        }, "ConfigurationRequest-" + requestId).start();
    }

    public void cancel() {
        cancelled = true;
    }

    private ConfigurationResult load(Context context) {
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(endpoint))
            return new ConfigurationResult(1, null, 0);
        HttpURLConnection connection = null;
        try {
            String url = !TextUtils.isEmpty(endpoint) ? endpoint
                    : SdkUtils.getServerUrl(context) + "verve/configuration/" + URLEncoder.encode(keyword, "UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return new ConfigurationResult(-1, null, connection.getHeaderFieldInt("Retry-After", 0));
            String body = SdkUtils.read(connection.getInputStream());
            AppConfiguration configuration = new AppConfiguration(new JSONObject(body));
            SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
            preferences.edit().putString(SETTINGS, body).commit();
            return new ConfigurationResult(0, configuration, 0);
        } catch (Exception e) {
            return new ConfigurationResult(-1, null, 0);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
