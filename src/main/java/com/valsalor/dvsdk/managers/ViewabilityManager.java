package com.valsalor.dvsdk.managers;

import android.view.View;

import java.lang.ref.WeakReference;

public interface ViewabilityManager {
    void startViewabilityCheck(WeakReference<View> webViewReference, boolean isWebViewAttachedToWindow, ViewabilityManagerCallback callback);
}
