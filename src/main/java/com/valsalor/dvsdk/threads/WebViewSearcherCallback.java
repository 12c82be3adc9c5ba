package com.valsalor.dvsdk.threads;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public interface WebViewSearcherCallback {
    void viewSearchFailed();

    void viewSearchSucceeded(WeakReference<WebView> webView);
}
