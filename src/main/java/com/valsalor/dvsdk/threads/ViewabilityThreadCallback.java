package com.valsalor.dvsdk.threads;

import android.view.View;

import java.lang.ref.WeakReference;

public interface ViewabilityThreadCallback {
    void viewabilityCheckFinished(WeakReference<View> view);
}
