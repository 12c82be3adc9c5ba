package com.valsalor.dvsdk.threads;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public interface JSInjectionThreadCallback {
    void tagInjectorFailed(WeakReference<WebView> webView);

    void tagInjectorFinishedAllInjections(WeakReference<WebView> webView);

    void tagInjectorFinishedTagInfoInjection(WeakReference<WebView> webView, String additionalParams);

    void tagInjectorSucceeded(WeakReference<WebView> webView, String jsImpressionId);
}
