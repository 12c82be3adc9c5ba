package com.elnotec.sdk.api;

import android.preference.PreferenceManager;

import com.elnotec.sdk.ELNOTECService;
import com.elnotec.sdk.config.LocationState;
import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The ELNOTEC server's client. Its root is the ELNOTEC_API_ROOT setting (default preferences). */
public class ApiClient {
    private static ApiClient instance;
    public final AsyncHttpClient httpClient = new AsyncHttpClient();

    public static ApiClient getInstance() {
        if (instance == null) instance = new ApiClient();
        return instance;
    }

    public static String buildPath(String template) throws UnsupportedEncodingException {
        String root = PreferenceManager.getDefaultSharedPreferences(ELNOTECService.appContext).getString("ELNOTEC_API_ROOT", "http://localhost:8080/");
        return template.replace("<api_root>/", root.endsWith("/") ? root : root + "/")
                .replace("<device_id>", URLEncoder.encode(LocationState.deviceId, "UTF-8"))
                .replace("<application_id>", URLEncoder.encode(LocationState.applicationId, "UTF-8"));
    }
}
