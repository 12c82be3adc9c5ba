package com.valsalor.dvsdk.utils.gps;

import android.content.Context;

public class GpsHelper {
    public interface GpsHelperListener {
        void onFetchAdInfoCompleted();
    }

    public static boolean isLimitAdTrackingEnabled(Context context) {
        return ClientMetadata.getInstance(context).isLimitAdTrackingEnabled();
    }

    /**
     * Reads the advertising id from Google Play services when the app carries them (found by
     * name), off the main thread, then tells the listener; without them the device id stays.
     */
    public static void fetchAdvertisingInfoAsync(final Context context, final GpsHelperListener listener) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Object info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                            .getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
                    String id = (String) info.getClass().getMethod("getId").invoke(info);
                    boolean limit = (Boolean) info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info);
                    ClientMetadata.getInstance(context).setAdvertisingInfo(id, limit);
                } catch (Exception ignored) {
                }
                listener.onFetchAdInfoCompleted();
            }
        }).start();
    }
}
