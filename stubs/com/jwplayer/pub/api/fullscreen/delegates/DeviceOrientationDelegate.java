package com.jwplayer.pub.api.fullscreen.delegates;

// Stand-in for JW Player's DeviceOrientationDelegate (the JW SDK is not served): it turns the
// activity to landscape in fullscreen and back, and locks the orientation. Only the members called.

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class DeviceOrientationDelegate {

    private final Activity activity;

    public DeviceOrientationDelegate(Activity activity) {
        this.activity = activity;
    }

    public void k(boolean locked) {
        activity.setRequestedOrientation(locked ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void l(boolean fullscreen) {
        activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
