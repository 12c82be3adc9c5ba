/*
 * Builds the visit payload along with its URL. prepareRequestData reads the WebView's URL and
 * JavaScript setting on the main thread, takes the activity's local class name and adds location.
 * It then passes these, with the API key, found-views count and extra parameters, to
 * RequestUrlBuilder.buildVisitUrl. Unlike the other requests it sets the request URL itself and
 * uses the fixed impression id "visit".
 */
package com.valsalor.dvsdk.requests;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class VisitRequest extends BaseRequest {

    private final String apiKey;
    /**
     * Weak references, so a WebView or Activity collected before prepareRequestData runs produces
     * defaults instead of being kept alive by this request.
     */
    private final WeakReference<WebView> weakWebViewWrapper;
    private final WeakReference<Activity> activity;
    /**
     * Count of WebViews found, copied into the payload and the visit URL.
     */
    private final int webViewsFoundCount;
    private final String additionalParams;

    public VisitRequest(Context context, Integer requestId, BootstrapData bootstrapData, String apiKey,
                        WeakReference<WebView> weakWebViewWrapper, WeakReference<Activity> activity,
                        RequestUrlBuilder requestUrlBuilder, int webViewsFoundCount, String additionalParams) {
        super(context);

        this.requestId = requestId;

        this.activity = activity;
        this.bootstrapData = bootstrapData;
        this.apiKey = apiKey;
        this.weakWebViewWrapper = weakWebViewWrapper;
        this.requestUrlBuilder = requestUrlBuilder;
        this.webViewsFoundCount = webViewsFoundCount;
        this.additionalParams = additionalParams;


    }

    public RequestType getRequestType() {
        return RequestType.VisitRequest;
    }

    public RequestData prepareRequestData() {

        RequestData requestData = new RequestData();
        // One-element arrays let the anonymous Runnable write its results back. The defaults ""
        // and false remain if the WebView is gone or the read never runs.
        final String[] webViewUrl = {""};
        final boolean[] javaScriptEnabled = new boolean[1];

        // WebView state may only be read on the main thread
        if (weakWebViewWrapper != null && weakWebViewWrapper.get() != null) {
            Handler mainHandler = new Handler(context.getMainLooper());
            // The latch is counted down in finally, so a waiting caller resumes even if reading
            // the WebView throws.
            final CountDownLatch latch = new CountDownLatch(1);
            Runnable readWebView = new Runnable() {
                @Override
                public void run() {
                    try {
                        WebView webView = weakWebViewWrapper.get();
                        if (webView != null) {
                            // WebView.getUrl can return null, which then replaces the "" default.
                            webViewUrl[0] = webView.getUrl();
                            javaScriptEnabled[0] = webView.getSettings().getJavaScriptEnabled();
                        }
                    } finally {
                        latch.countDown();
                    }
                }
            };
            // When already on the main thread the read runs inline. Posting and then waiting here
            // would block the very looper that has to run the post.
            if (Looper.myLooper() == context.getMainLooper()) {
                readWebView.run();
            } else if (mainHandler.post(readWebView)) {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the method goes on with whatever values
                    // were written, possibly the defaults.
                    Thread.currentThread().interrupt();
                }
            }

        }
        // Location must be added before the URL is built, because buildVisitUrl reads longitude
        // and latitude back from requestData.
        addLocationData(requestData);

        String mainWindowName = null;
        // With no live activity, the window name stays null in both the payload and the URL.
        if (activity != null && activity.get() != null)
            mainWindowName = activity.get().getLocalClassName();

        requestData.setApiKey(apiKey);

        requestData.setWebViewUrl(webViewUrl[0]);
        requestData.setMainWindowName(mainWindowName);
        requestData.setViewsFoundCount(webViewsFoundCount);
        requestData.setJavaScriptEnabled(javaScriptEnabled[0]);

        requestData.setViewId(viewId);
        requestData.setRequestId(requestId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        requestData.setRequestType(RequestType.VisitRequest);
        requestData.setImpressionId("visit");
        requestData.setAdditionalParams(additionalParams);
        // Additional params are read back from the payload rather than the field, so the URL uses
        // exactly what was just set.
        requestData.setRequestUrl(requestUrlBuilder.buildVisitUrl(apiKey, webViewUrl[0], mainWindowName, webViewsFoundCount, javaScriptEnabled[0],
                requestData.getLongitude(), requestData.getLatitude(), requestData.getAdditionalParams()));

        return requestData;
    }


}
