/*
 * Turns viewability, video and error events into request objects and queues them on the shared
 * RequestManager, stamping each with the next value of a per-instance request counter. Bootstrap
 * is the only request sent without bootstrap data; every other execute method does nothing until
 * bootstrapData is set, either by the constructor or by setBootstrapData. The visit, JS impression
 * id, additional parameters and measured time are kept between calls and copied into later
 * requests, so call order matters: requests built before executeVisitRequest carry a measured time
 * of 0 and a null visit until setVisit runs. A sync request goes out when a new visit or JS
 * impression id completes the pair of impression ids.
 */
package com.valsalor.dvsdk.managers;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.LogLevel;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.requests.BootstrapRequest;
import com.valsalor.dvsdk.requests.DisplayBucketsRequest;
import com.valsalor.dvsdk.requests.ErrorRequest;
import com.valsalor.dvsdk.requests.MeasuredRequest;
import com.valsalor.dvsdk.requests.MuteRequest;
import com.valsalor.dvsdk.requests.PauseRequest;
import com.valsalor.dvsdk.requests.SyncRequest;
import com.valsalor.dvsdk.requests.VideoBucketsRequest;
import com.valsalor.dvsdk.requests.VideoRequest;
import com.valsalor.dvsdk.requests.ViewedQuartileRequest;
import com.valsalor.dvsdk.requests.ViewedRequest;
import com.valsalor.dvsdk.requests.VisitRequest;
import com.valsalor.dvsdk.threads.ViewabilityThread;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.Dictionary;

/**
 * All the requests API.
 */
public class APIManagerImpl implements APIManager {
    /**
     * Receives every request this class builds; the visit request callback and the visit's
     * impression id are also pushed to it.
     */
    private RequestManager requestManager;
    private final Context context;
    private final long initTimeMilliseconds;
    private final LogsDispatcher logsDispatcher;
    /**
     * Elapsed time from initTimeMilliseconds to the last visit request; stays 0 until
     * executeVisitRequest runs and is reused unchanged by later display, error, measured, video
     * bucket and viewed requests.
     */
    private long measuredMilliseconds;
    /**
     * Next id to hand out; each request takes the current value and then advances it, so with the
     * start value of 1 the first request gets 1 and the second gets 2.
     */
    private Integer requestId;
    private BootstrapData bootstrapData;
    private Visit visit;
    /**
     * Impression id reported from JavaScript; together with the visit's impression id it triggers
     * a sync request.
     */
    private String jsImpressionId;
    private RequestUrlBuilder requestUrlBuilder;
    /**
     * Holds the last non-null value from a visit request or non-empty value from
     * setAdditionalParams, and is passed to each visit request.
     */
    private String additionalParams;

    /**
     * Package-private, so instances come from code in the managers package; bootstrapData may be
     * null here, in which case only the bootstrap request can be sent until setBootstrapData
     * supplies it.
     */
    APIManagerImpl(Context context, BootstrapData bootstrapData,
                   long initTimeMilliseconds,
                   RequestUrlBuilder requestUrlBuilder,
                   LogsDispatcher logsDispatcher,
                   RequestManager requestManager) {
        this.context = context;
        this.bootstrapData = bootstrapData;
        this.requestUrlBuilder = requestUrlBuilder;
        this.initTimeMilliseconds = initTimeMilliseconds;
        this.logsDispatcher = logsDispatcher;
        this.requestManager = requestManager;
        requestId = 1;
    }

    /**
     * Queues a sync request carrying the current visit and JS impression id; unlike the other
     * requests it also receives the RequestManager itself. Called only from setJsImpressionId and
     * setVisit, and skipped without bootstrap data.
     */
    private void executeSyncOperation(Integer viewId) {
        if (bootstrapData != null) {
            SyncRequest syncRequest = new SyncRequest(context, requestId++, bootstrapData, visit, jsImpressionId, requestUrlBuilder, logsDispatcher, requestManager);
            syncRequest.setViewId(viewId);
            requestManager.addRequest(syncRequest);
        }
    }

    @Override
    public void executeBootstrapRequest(String impressionId, BootstrapRequestCallback bootstrapRequestCallback) {
        logsDispatcher.dispatchMessage("STARTED BOOTSTRAP REQUEST", LogLevel.INFO);
        BootstrapRequest bootstrapRequest = new BootstrapRequest(context, requestId++, impressionId, logsDispatcher, bootstrapRequestCallback, requestUrlBuilder);
        // Goes through sendBootstrapRequest rather than addRequest and is not gated on
        // bootstrapData, so it can run before any bootstrap data exists; the outcome reaches the
        // caller through bootstrapRequestCallback.
        requestManager.sendBootstrapRequest(bootstrapRequest);
    }

    @Override
    public void executeDisplayBucketsRequest(Integer viewId, long[] buckets, long dataFirst, long dataSecond, long dataThird, long dataFourth) {
        if (bootstrapData != null) {
            logsDispatcher.dispatchMessage("STARTED DISPLAY BUCKETS REQUEST ", LogLevel.INFO);
            DisplayBucketsRequest displayBucketsRequest = new DisplayBucketsRequest(context, requestId++, bootstrapData, visit, measuredMilliseconds, buckets,
                    dataFirst, dataSecond, dataThird, dataFourth, requestUrlBuilder, logsDispatcher);
            displayBucketsRequest.setViewId(viewId);
            requestManager.addRequest(displayBucketsRequest);
        }
    }

    @Override
    public void executeErrorRequest(String errorMessage) {
        if (bootstrapData != null) {
            logsDispatcher.dispatchMessage("STARTED ERROR REQUEST", LogLevel.INFO);
            ErrorRequest errorRequest = new ErrorRequest(context, requestId++, bootstrapData, visit, measuredMilliseconds, errorMessage, requestUrlBuilder, logsDispatcher);
            requestManager.addRequest(errorRequest);
        }
    }

    @Override
    public void executeMeasuredRequest(Integer viewId, float totalViewabilityPercentage, float viewabilityPercentageInFrame, String bucketsString, long dataFirst, long dataSecond, long dataThird, long dataFourth) {
        if (bootstrapData != null) {
            logsDispatcher.dispatchMessage("STARTED MEASURED REQUEST ", LogLevel.INFO);
            MeasuredRequest measuredRequest = new MeasuredRequest(context, requestId++, bootstrapData, visit, measuredMilliseconds, totalViewabilityPercentage, viewabilityPercentageInFrame, bucketsString, requestUrlBuilder, logsDispatcher, dataFirst, dataSecond, dataThird, dataFourth);
            measuredRequest.setViewId(viewId);
            requestManager.addRequest(measuredRequest);
        }
    }

    @Override
    public void executeMuteRequest(Integer viewId, String interactionTime, long dataFirst, long dataSecond, long dataThird, long dataFourth) {
        if (bootstrapData != null) {
            logsDispatcher.dispatchMessage("MUTE REQUEST ", LogLevel.INFO);
            MuteRequest muteRequest = new MuteRequest(context, requestId++, bootstrapData, visit, interactionTime, dataFirst, dataSecond, dataThird, dataFourth, requestUrlBuilder, logsDispatcher);
            muteRequest.setViewId(viewId);
            requestManager.addRequest(muteRequest);
        }
    }

    @Override
    public void executePauseRequest(Integer viewId, String interactionTime, long dataFirst, long dataSecond, long dataThird, long dataForth) {
        if (bootstrapData != null) {
            logsDispatcher.dispatchMessage("PAUSE REQUEST ", LogLevel.INFO);
            PauseRequest pauseRequest = new PauseRequest(context, requestId++, bootstrapData, visit, interactionTime, dataFirst, dataSecond, dataThird, dataForth, requestUrlBuilder, logsDispatcher);
            pauseRequest.setViewId(viewId);
            requestManager.addRequest(pauseRequest);
        }
    }

    @Override
    public void executeVideoBucketsRequest(Integer viewId, long[] buckets, long videoDuration, String videoName, BucketsManager.BucketsType type, long dataFirst, long dataSecond, long dataThird, long dataForth) {
        if (bootstrapData != null) {
            logsDispatcher.dispatchMessage("STARTED VIDEO BUCKETS REQUEST " + type, LogLevel.INFO);
            // Only the four quartile types produce a request; DisplayBuckets, VolumeChangedBuckets
            // and DurationChangedBuckets are logged and dropped, and they do not consume a request
            // id.
            if (type == BucketsManager.BucketsType.FirstQuartileVideoBuckets || type == BucketsManager.BucketsType.MidQuartileVideoBuckets ||
                    type == BucketsManager.BucketsType.ThirdQuartileVideoBuckets || type == BucketsManager.BucketsType.CompleteVideoBuckets) {
                VideoBucketsRequest videoBucketsRequest = new VideoBucketsRequest(context, requestId++, bootstrapData, visit, measuredMilliseconds, buckets,
                        videoDuration, videoName, type, dataFirst, dataSecond, dataThird, dataForth, requestUrlBuilder, logsDispatcher);
                videoBucketsRequest.setViewId(viewId);
                requestManager.addRequest(videoBucketsRequest);
            }
        }
    }

    @Override
    public void executeVideoRequest(Integer viewId, Dictionary videoParams) {
        if (bootstrapData != null) {
            logsDispatcher.dispatchMessage("STARTED VIDEO REQUEST ", LogLevel.INFO);
            VideoRequest videoRequest = new VideoRequest(context, requestId++, bootstrapData, visit, videoParams, requestUrlBuilder, logsDispatcher);
            videoRequest.setViewId(viewId);
            requestManager.addRequest(videoRequest);
        }
    }

    @Override
    public void executeViewedQuartileRequest(Integer viewId, long dataFirst, long dataSecond, long dataThird, long dataFourth, boolean isViewable, ViewabilityThread.QuartileEnum quartileEnum) {
        if (bootstrapData != null) {
            logsDispatcher.dispatchMessage("STARTED VIEWED QUARTILE REQUEST ", LogLevel.INFO);
            // Viewed and viewed-quartile requests also get initTimeMilliseconds alongside the
            // measured time, unlike the other request types.
            ViewedQuartileRequest viewedRequest = new ViewedQuartileRequest(context, requestId++, bootstrapData, visit, initTimeMilliseconds,
                    measuredMilliseconds, requestUrlBuilder, logsDispatcher, dataFirst, dataSecond, dataThird, dataFourth, isViewable, quartileEnum);
            viewedRequest.setViewId(viewId);
            requestManager.addRequest(viewedRequest);
        }
    }

    @Override
    public void executeViewedRequest(Integer viewId, long dataFirst, long dataSecond, long dataThird, long dataFourth, boolean isViewable) {
        if (bootstrapData != null) {
            logsDispatcher.dispatchMessage("STARTED VIEWED REQUEST ", LogLevel.INFO);
            ViewedRequest viewedRequest = new ViewedRequest(context, requestId++, bootstrapData, visit, initTimeMilliseconds, measuredMilliseconds, requestUrlBuilder, logsDispatcher, dataFirst, dataSecond, dataThird, dataFourth, isViewable);
            viewedRequest.setViewId(viewId);
            requestManager.addRequest(viewedRequest);
        }
    }

    @Override
    public void executeVisitRequest(String url, WeakReference<WebView> webViewWeakReference, Integer viewId, WeakReference<Activity> activityWeakReference, VisitRequestCallback visitRequestCallback, int orientation, String additionalParams) {
        if (bootstrapData != null) {
            logsDispatcher.dispatchMessage("STARTED VISIT REQUEST ", LogLevel.INFO);
            // Refreshed on each visit request, e.g. an init time of 1000 and a current time of
            // 3500 give 2500; Math.abs keeps it non-negative if the clock reads earlier than the
            // init time.
            measuredMilliseconds = Math.abs(System.currentTimeMillis() - initTimeMilliseconds);
            // A null argument keeps the stored parameters, while an empty string replaces them;
            // setAdditionalParams instead treats an empty string as no change.
            if (additionalParams != null) {
                this.additionalParams = additionalParams;
            }
            VisitRequest visitRequest = new VisitRequest(context, requestId++, bootstrapData, url, webViewWeakReference, activityWeakReference, requestUrlBuilder, orientation, this.additionalParams);
            visitRequest.setViewId(viewId);
            // Registered before the request is queued, so it is already set whenever the manager
            // processes this request.
            requestManager.setVisitRequestCallback(visitRequestCallback);
            requestManager.addRequest(visitRequest);
        }
    }

    @Override
    public void setAdditionalParams(Integer viewId, String additionalParams) {
        // viewId is not used here; null or empty input leaves the stored value as it was.
        if (additionalParams != null && !additionalParams.isEmpty()) {
            this.additionalParams = additionalParams;
        }
    }

    @Override
    public void setBootstrapData(BootstrapData bootstrapData) {
        this.bootstrapData = bootstrapData;
        // Also handed to the URL builder so both hold the same data; setting null here makes the
        // gated execute methods do nothing again.
        requestUrlBuilder.setBootstrapData(this.bootstrapData);
    }

    @Override
    public void setJsImpressionId(Integer viewId, String jsImpressionId) {
        // Compared ignoring case, so a value differing only in letter case counts as unchanged and
        // sends no sync; null is ignored.
        if (jsImpressionId != null && !jsImpressionId.equalsIgnoreCase(this.jsImpressionId)) {
            this.jsImpressionId = jsImpressionId;
            // Sync is sent only once a visit with a non-empty impression id is known; otherwise
            // setVisit sends it when the visit arrives.
            if (visit != null && visit.getImpressionId() != null && !visit.getImpressionId().isEmpty()) {
                executeSyncOperation(viewId);
            }
        }
    }

    @Override
    public void setVisit(Integer viewId, Visit visit) {
        // A null visit or one equal to the stored visit is ignored, so the same visit does not
        // cause a second sync.
        if (visit != null && !visit.equals(this.visit)) {
            this.visit = visit;
            requestManager.setVisit(viewId, visit.getImpressionId());
            // Sync needs a non-empty JS impression id here; when that id arrives later,
            // setJsImpressionId sends the sync instead.
            if (jsImpressionId != null && !jsImpressionId.isEmpty()) {
                executeSyncOperation(viewId);
            }
        }
    }
}
