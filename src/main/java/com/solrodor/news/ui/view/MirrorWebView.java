/*
 * WebView that installs a WebContent client and a default chrome client at construction.
 * JavaScript, DOM storage and form saving are turned on only if the device was connected at that
 * moment. It holds at most one delayed task. On detach it cancels that task, stops loading,
 * releases the client's data and loads a blank page. Touch-down events are forwarded to the client
 * without being consumed.
 */
package com.solrodor.news.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.utils.WebContent;

public class MirrorWebView extends WebView {

    /**
     * Created on the constructing thread, so delayed tasks run on that thread's Looper.
     */
    private Handler handler = new Handler();
    private Runnable pendingRunnable;
    private WebContent webViewClient;


    public MirrorWebView(Context context) {
        super(context);
        setup();
    }

    public MirrorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MirrorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(21)
    public MirrorWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup() {
        webViewClient = new WebContent();
        setWebViewClient(webViewClient);
        setWebChromeClient(new WebChromeClient());
        enableSettings(ConnectivityUtils.isConnected(getContext()));
        setOnTouchListener(touchListener);
    }

    public void runDelayed(Runnable runnable, long delay) {
        // Cancelling first means only the latest runnable can fire: two calls within the delay run
        // only the second.
        cancelPending();
        pendingRunnable = runnable;
        handler.postDelayed(pendingRunnable, delay);
    }

    public void cancelPending() {
        if (pendingRunnable != null) {
            // The field is not cleared when the task runs on its own, so a later cancel just
            // removes a callback that is no longer queued.
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelPending();
        stopLoading();
        clearWebData();
        // Loading a blank page after the release leaves no page content in the view once it is off
        // the window.
        loadUrl("about:blank");
    }

    public void setClientListeners(WebContent.PageListener pageListener, WebContent.WebContentListener webContentListener) {
        webViewClient.setPageListener(pageListener);
        webViewClient.setWebContentListener(webContentListener);
    }

    public void clearWebData() {
        webViewClient.release();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void enableSettings(boolean enable) {
        WebSettings webSettings = getSettings();
        // Also reports the same flag to page scripts as the network state.
        setNetworkAvailable(enable);
        webSettings.setJavaScriptEnabled(enable);
        webSettings.setDomStorageEnabled(enable);
        webSettings.setSaveFormData(enable);
    }

    private final OnTouchListener touchListener= new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every branch returns false, so each event still goes to the WebView's own handling.
            // Only ACTION_DOWN has a side effect.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    webViewClient.onTouchDown();
                    break;
                case MotionEvent.ACTION_UP:
                    //do nothing
                    break;
                default:
                    return false;

            }
            return false;
        }
    };
}
