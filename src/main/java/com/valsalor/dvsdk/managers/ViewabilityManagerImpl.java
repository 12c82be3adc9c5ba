/*
 * Runs one viewability check on a weakly held web view and reports the result through the
 * callback: the percentage from ViewUtils for a visible, attached view, and 0.0 for a hidden or
 * detached one.
 */
package com.valsalor.dvsdk.managers;

import android.view.View;

import com.valsalor.dvsdk.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class ViewabilityManagerImpl implements ViewabilityManager {

    private final ViewUtils viewUtils;

    public ViewabilityManagerImpl(ViewUtils viewUtils) {
        this.viewUtils = viewUtils;
    }

    /**
     * Returns without calling back at all when the reference is null or its view has been
     * collected.
     */
    @Override
    public void startViewabilityCheck(WeakReference<View> webViewReference,  boolean isWebViewAttachedToWindow, ViewabilityManagerCallback callback) {
        if ((webViewReference == null) || (webViewReference.get() == null)) return;

        if (!viewUtils.isHidden(webViewReference.get()) && isWebViewAttachedToWindow) {
            float ratio = viewUtils.getViewabilityPercentage(webViewReference.get());
            callback.viewabilityCheckFinished(webViewReference.get(), ratio);
        } else {
            callback.viewabilityCheckFinished(webViewReference.get(), 0.0f);
        }
    }
}
