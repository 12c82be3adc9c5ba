/*
 * Injects the SDK's JavaScript stages into a weakly held WebView, with progress carried across
 * repeated calls to run(). On KitKat and later, each run posts to the main thread whichever stages
 * are still pending, and evaluateJavascript replies arrive later on that thread. A valid
 * impression id from the bootstrap reply unlocks the tag-info query and the companion-id script on
 * later runs. The didInject flags and jsRetryCounter are shared between the worker thread and
 * those main-thread callbacks. Before KitKat, one combined script is loaded with loadUrl on each
 * run instead.
 */
package com.valsalor.dvsdk.threads;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.LogLevel;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.managers.ErrorManager;
import com.valsalor.dvsdk.utils.LogsDispatcher;

import java.lang.ref.WeakReference;

public class TagThread extends Thread{

    /**
     * Raw impression id from the bootstrap reply, as evaluateJavascript returned it;
     * injectGetTagInfo strips its double quotes before use.
     */
    private String fromJsImpressionId;
    /**
     * Supplies the impression id for {SDKImpId}; while it is null, the rendered, companion and
     * pre-KitKat steps do nothing.
     */
    private Visit visit;

    /**
     * Compared in run() with bootstrapData.getJsRetryCount(); it grows only in the bootstrap reply
     * callback and resets to 0 on success.
     */
    private int jsRetryCounter;
    private final WeakReference<WebView> inspectedView;
    private final BootstrapData bootstrapData;
    private final JSInjectionThreadCallback jsInjectionThreadCallback;
    /**
     * Set in the main-thread callback on the first valid bootstrap reply; the tag-info and
     * companion stages wait for it.
     */
    private boolean didInjectBootstrapJs;
    private boolean didInjectSDKRendered;
    private boolean didInjectTagInfoJs;
    private boolean didInjectSDKCompanionId;
    private final ErrorManager errorManager;
    private final LogsDispatcher logsDispatcher;

    public TagThread(BootstrapData bootstrapData, WeakReference<WebView> inspectedView, JSInjectionThreadCallback jsInjectionThreadCallback,
                     LogsDispatcher logsDispatcher, ErrorManager errorManager) {
        this.bootstrapData = bootstrapData;
        this.inspectedView = inspectedView;
        this.jsInjectionThreadCallback = jsInjectionThreadCallback;
        this.errorManager = errorManager;
        jsRetryCounter = 0;
        this.logsDispatcher = logsDispatcher;
    }

    /**
     * Each placeholder is swapped for a single-quoted value, so id abc turns "{SDKImpId}" into
     * 'abc'. The three scripts are joined with "; " so they run as one script. No flag is set
     * here, so every run on an old device posts the script again.
     */
    private void injectBlindBootstrapDataWithVisitImpressionId(final WebView webView) {

        if (visit != null) {

            String fireSdkRenderedJs = bootstrapData.getBootstrapDataJsApiFunctions()
                    .getFireSdkRenderedFunction()
                    .replace("{SDKImpId}","'" + visit.getImpressionId() + "'")
                    .replace("{tpsServerAddress}","'" + bootstrapData.getTpsDnsName() + "'");

            String addCompanionIdJs = bootstrapData.getBootstrapDataJsApiFunctions()
                    .getAddCompanionIdFunction()
                    .replace("{SDKImpId}", "'" + visit.getImpressionId() + "'");

            final String jsToLoad = bootstrapData.getJsResponse()
                    .concat("; ")
                    .concat(fireSdkRenderedJs)
                    .concat("; ")
                    .concat(addCompanionIdJs);

            // WebView methods must be called on the main thread, so the load is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(jsToLoad);
                }
            });

        }

    }

    private void injectBootstrapJs(final WebView webView) {

        // The get-impression-id call goes last, so the evaluated script's final value, and
        // therefore the value the callback receives, is the impression id.
        final String script = bootstrapData.getJsResponse()
                .concat(" ")
                .concat(bootstrapData.getBootstrapDataJsApiFunctions().getGetImpressionIdFunction() + ";");

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // evaluateJavascript exists only from KitKat on; on older devices this posted task
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (webView != null) {
                        webView.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                logsDispatcher.dispatchMessage("Bootstrap response JS: " + value, LogLevel.DEBUG);
                                // Replies can arrive after later runs have already posted this
                                // script again; the flag check makes only the first valid reply
                                // count. A reply of "-1", null or empty adds to the retry count
                                // instead.
                                if (isValidJSResponse(value) && !didInjectBootstrapJs) {
                                    jsRetryCounter = 0;
                                    didInjectBootstrapJs = true;
                                    fromJsImpressionId = value;
                                    if (jsInjectionThreadCallback != null)
                                        jsInjectionThreadCallback.tagInjectorSucceeded(inspectedView, value);
                                } else if (!didInjectBootstrapJs) {
                                    // An invalid reply before success counts toward the retry
                                    // limit.
                                    jsRetryCounter++;
                                }
                            }
                        });
                    }

                }

            }
        });
    }

    @SuppressLint("NewApi")
    private void injectGetTagInfo(final WebView webView, String impressionId) {

        // evaluateJavascript returns string results JSON-quoted, so "abc" with quotes becomes abc
        // and the placeholder becomes 'abc'.
        String cleanImpressionId = impressionId.replace("\"", "");

        final String query = bootstrapData.getBootstrapDataJsApiFunctions()
                .getGetTagInfoQueryKey()
                .replace("{TagImpId}", "'" + cleanImpressionId + "'");

        logsDispatcher.dispatchMessage("injectGetTagInfo request: " + query + " " + cleanImpressionId, LogLevel.DEBUG);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // The SDK check comes first, so isAttachedToWindow, an API 19 method, is called
                // only on KitKat and later; a detached view skips the query.
                if (webView != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || webView.isAttachedToWindow())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(query, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                                // Quotes are removed before validation, so a quoted "-1" is
                                // rejected the same way as a bare -1.
                                String cleaned = value.replace("\"", "");

                                if (isValidJSResponse(cleaned) && !didInjectTagInfoJs) {
                                    // This is the only place the flag is set, so run() posts the
                                    // query again on each call until a valid tag-info reply
                                    // arrives.
                                    didInjectTagInfoJs = true;
                                    if (jsInjectionThreadCallback != null) {
                                        jsInjectionThreadCallback.tagInjectorFinishedTagInfoInjection(inspectedView, cleaned);
                                    }
                                }
                            }
                        });
                    }
                }

            }
        });
    }
    
    @SuppressLint("NewApi")
    private void injectSDKCompanionIdToJs(final WebView webView) {

        if (visit != null && !didInjectSDKCompanionId) {

            // The flag is set before posting, so later runs do not post the script again while the
            // reply is still pending.
            didInjectSDKCompanionId = true;

            final String script = bootstrapData.getBootstrapDataJsApiFunctions().getAddCompanionIdFunction()
                    .replace("{SDKImpId}", "'" + visit.getImpressionId() + "'");

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    if (webView != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || webView.isAttachedToWindow())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                    logsDispatcher.dispatchMessage(
                                            "injectSDKCompanionIdToJs request: " + script, LogLevel.DEBUG);

                                }
                            });
                        }
                    }
                }
            });

        }

    }
    
    @SuppressLint("NewApi")
    private void injectSDKRendered(final WebView webView) {

        if (visit != null && !didInjectSDKRendered) {

            // Set before posting for the same reason as the companion flag; without a visit the
            // flag stays false, so the all-done callback cannot fire.
            didInjectSDKRendered = true;
            final String script = bootstrapData.getBootstrapDataJsApiFunctions()
                    .getFireSdkRenderedFunction()
                    .replace("{SDKImpId}","'" + visit.getImpressionId() + "'")
                    .replace("{tpsServerAddress}","'" + bootstrapData.getTpsDnsName() + "'");

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    if (webView != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || webView.isAttachedToWindow())) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    logsDispatcher.dispatchMessage(
                                            "injectSDKRendered request: " + script, LogLevel.DEBUG);
                                }
                            });
                        }

                    }

                }
            });

        }
    }

    /**
     * Treats null, empty and "-1" (compared ignoring case) as no result; anything else is
     * accepted.
     */
    private boolean isValidJSResponse(String impressionId) {
        return impressionId != null && !impressionId.isEmpty() && !impressionId.equalsIgnoreCase("-1");
    }

    @Override
    public void run() {

        try {

            // A missing or already collected WebView ends the run and reports failure at once.
            if (inspectedView == null ||
                    inspectedView.get() == null) {
                jsInjectionThreadCallback.tagInjectorFailed(inspectedView);
                return;
            }

            // With a retry count of 3, the run after the third invalid bootstrap reply reports
            // failure and injects nothing.
            if (jsRetryCounter >= bootstrapData.getJsRetryCount()) {
                jsInjectionThreadCallback.tagInjectorFailed(inspectedView);
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                // Callbacks are asynchronous, so on the first run only the rendered and bootstrap
                // scripts are posted; the two later stages start in the first run after the
                // bootstrap callback has set its flag.
                if (!didInjectSDKRendered) {
                    injectSDKRendered(inspectedView.get());
                }

                if (!didInjectBootstrapJs) {
                    injectBootstrapJs(inspectedView.get());
                }



                if (didInjectBootstrapJs && !didInjectTagInfoJs) {
                    injectGetTagInfo(inspectedView.get(), fromJsImpressionId);
                }

                if (didInjectBootstrapJs && !didInjectSDKCompanionId) {
                    injectSDKCompanionIdToJs(inspectedView.get());
                }

                // Nothing resets these flags, so the finished callback fires again on every later
                // run.
                if (didInjectSDKRendered && didInjectBootstrapJs && didInjectSDKCompanionId && didInjectTagInfoJs) {
                    if (jsInjectionThreadCallback != null) {
                        jsInjectionThreadCallback.tagInjectorFinishedAllInjections(inspectedView);
                    }
                }

            } else {

                injectBlindBootstrapDataWithVisitImpressionId(inspectedView.get());


            }

        } catch (Exception ex) {
            // Exceptions go to errorManager instead of ending the thread with an uncaught
            // exception.
            errorManager.handleError(ex);
        }

    }

    /**
     * Until this is called, the rendered, companion and pre-KitKat steps are skipped.
     */
    public void setVisit(Visit visit) {
        this.visit = visit;
    }
}
