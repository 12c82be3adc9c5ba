/*
 * Records the launcher activity's create, start and resume times with Firebase Performance's
 * AppStartTrace. Each time is recorded before the superclass call, so it is taken at the very
 * start of that lifecycle callback.
 */
package com.solrodor.library;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.perf.metrics.AppStartTrace;

public class DummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime(DummyActivity.class.getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(DummyActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(DummyActivity.class.getName());
        super.onStart();
    }

}
