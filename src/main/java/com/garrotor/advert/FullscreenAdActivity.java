/*
 * Records Firebase Performance app-start timestamps for this activity's create, start and resume
 * callbacks, then hands each one on to the base AdActivity.
 */
package com.garrotor.advert;

import android.os.Bundle;

import com.google.firebase.perf.metrics.AppStartTrace;

public class FullscreenAdActivity extends AdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each timestamp is taken before super runs, so it marks the start of the callback rather
        // than its end.
        AppStartTrace.setLauncherActivityOnCreateTime("com.garrotor.advert.FullscreenAdActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.garrotor.advert.FullscreenAdActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.garrotor.advert.FullscreenAdActivity");
        super.onStart();
    }
}
