/*
 * Searches the view tree under an inspected view for WebViews and reports them as weak references
 * through WebViewSearcherCallback. Each run is one attempt that increments tryCounter; at
 * MAX_TRY_NUMBER attempts it reports failure. The traversal is skipped once a WebView has been
 * found or when the view is not a ViewGroup.
 */
package com.valsalor.dvsdk.threads;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valsalor.dvsdk.entities.LogLevel;
import com.valsalor.dvsdk.managers.ErrorManager;
import com.valsalor.dvsdk.utils.LayoutTraverserUtil;
import com.valsalor.dvsdk.utils.LayoutTraverserUtilImpl;
import com.valsalor.dvsdk.utils.LogsDispatcher;

import java.lang.ref.WeakReference;

public class WebViewSearcherThread extends Thread {

    static private final int MAX_TRY_NUMBER = 200;

    private final WeakReference<View> inspectedView;
    private final LayoutTraverserUtil layoutTraverserUtil;

    private final WebViewSearcherCallback webViewSearcherCallback;
    /**
     * Counts run() calls; it is never reset, so it only grows.
     */
    private int tryCounter = 0;
    /**
     * Set from the traversal callback; later runs skip the traversal once it is true.
     */
    private boolean webViewFound;
    private final LogsDispatcher logsDispatcher;

    public WebViewSearcherThread(WeakReference<View> inspectedView, LayoutTraverserUtil layoutTraverserUtil,
                                 LogsDispatcher logsDispatcher, ErrorManager errorManager, WebViewSearcherCallback webViewSearcherCallback) {
        this.inspectedView = inspectedView;
        this.layoutTraverserUtil = layoutTraverserUtil;
        this.webViewSearcherCallback = webViewSearcherCallback;
        this.logsDispatcher = logsDispatcher;
    }

    private void asynchronousInspectedViewToFindWebView(final WeakReference<View> viewToInspect) {

        if (!webViewFound) {
            // A collected view fails instanceof as well, so a null reference simply skips the
            // search.
            if (viewToInspect.get() instanceof ViewGroup) {

                logsDispatcher.dispatchMessage("asynchronousInspectedViewToFindWebView ", LogLevel.DEBUG);

                layoutTraverserUtil.traverse((ViewGroup) viewToInspect.get(), new LayoutTraverserUtilImpl.LayoutTraverserProcessor() {
                    @Override
                    public void process(View v) {

                        logsDispatcher.dispatchMessage("found view of type " + v.getClass().toString(), LogLevel.DEBUG);

                        if (v instanceof WebView) {
                            // The traversal is not stopped here, so every WebView met in this same
                            // pass is reported through the callback.
                            webViewFound = true;
                            WeakReference<WebView> wv = new WeakReference<>((WebView)v);
                            if (webViewSearcherCallback != null) {
                                webViewSearcherCallback.viewSearchSucceeded(wv);
                            }
                        }

                    }
                });

            }
        }


    }

    @Override
    public void run() {

        logsDispatcher.dispatchMessage("WebViewSearcherThread running", LogLevel.DEBUG);

        // The count is checked before this attempt's increment, so failure is reported on the
        // 201st run and every run after it; the traversal below still runs.
        if (tryCounter >= MAX_TRY_NUMBER) {
            if (webViewSearcherCallback != null) {
                webViewSearcherCallback.viewSearchFailed();
            }
        }

        asynchronousInspectedViewToFindWebView(inspectedView);
        tryCounter++;


    }
}
