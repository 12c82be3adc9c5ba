package com.garrotor.advert;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garrotor.advert.mediation.ClassTracker;
import com.garrotor.advert.util.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the Verve ad server for an ad: GET {@code <server>htmlad/<partner keyword>/<width>x<height>}
 * with the request's targeting as its query; the answer is the ad's {@code html}, {@code width} and
 * {@code height}, and 404 is no fill. The server is the SDK's setting ({@link SdkUtils#getServerUrl}).
 * Answers come on the main thread.
 */
public class VerveAdApi {

    public interface Callback {

        void onResponse(AdResponse response);

        void onError(AdError error);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;

    public VerveAdApi(Context context) {
        this.context = context.getApplicationContext();
    }

    void requestAd(String keyword, int width, int height, AdRequest request, final Callback callback) {
        String server = SdkUtils.getServerUrl(context);
        Uri.Builder url = Uri.parse(server).buildUpon().appendPath("htmlad").appendPath(keyword).appendPath(width + "x" + height);
        if (request != null) request.appendTo(url);
        if (!ClassTracker.tracked().isEmpty()) url.appendQueryParameter("med", TextUtils.join(",", ClassTracker.tracked()));
        final String address = url.build().toString();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                AdResponse response = null;
                AdError error = null;
                try {
                    response = fetch(address);
                } catch (IOException e) {
                    error = AdError.NETWORK_ERROR;
                } catch (JSONException e) {
                    error = AdError.INVALID_RESPONSE;
                }
                final AdResponse answer = response;
                final AdError failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) callback.onError(failure);
                        else callback.onResponse(answer);
                    }
                });
            }
        });
    }

    private static AdResponse fetch(String address) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NOT_FOUND || status == HttpURLConnection.HTTP_NO_CONTENT) return new AdResponse(null);
            if (status != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + status);
            JSONObject json = new JSONObject(SdkUtils.read(connection.getInputStream()));
            return new AdResponse(new Ad(json.getString("html"), json.getInt("width"), json.getInt("height")));
        } finally {
            connection.disconnect();
        }
    }
}
