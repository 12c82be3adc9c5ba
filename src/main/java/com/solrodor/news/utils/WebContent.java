package com.solrodor.news.utils;

import android.webkit.WebViewClient;

/**
 * The older app's web view client, with the listeners its page and content report to.
 */
public class WebContent extends WebViewClient {
    public interface PageListener {
    }

    public interface WebContentListener {
    }

    private PageListener pageListener;
    private WebContentListener webContentListener;
    private boolean touched;

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setWebContentListener(WebContentListener webContentListener) {
        this.webContentListener = webContentListener;
    }

    public void onTouchDown() {
        touched = true;
    }

    public void release() {
        pageListener = null;
        webContentListener = null;
        touched = false;
    }
}
