package com.valsalor.dvsdk.managers;

import android.view.View;

public interface ViewabilityManagerCallback {
    void viewabilityCheckFinished(View view, float v);
}
