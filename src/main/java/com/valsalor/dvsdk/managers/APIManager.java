/*
 * Declares the SDK's network operations, one method per request, with most requests identified by
 * an Integer session id. Only the bootstrap and visit requests take callbacks for their results.
 * The other report methods (error, measured, mute, pause, buckets, quartile, viewed, video) return
 * nothing to the caller. Four setters pass in the parsed BootstrapData, a Visit per session, a
 * JavaScript impression id and additional parameters, and the interface itself fixes no order
 * between these setters and the requests.
 */
package com.valsalor.dvsdk.managers;

import android.app.Activity;
import android.webkit.WebView;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.threads.ViewabilityThread;

import java.lang.ref.WeakReference;
import java.util.Dictionary;

public interface APIManager
{
    void executeBootstrapRequest(String url, BootstrapRequestCallback bootstrapRequestCallback);

    void executeDisplayBucketsRequest(Integer sessionId, long[] viewable, long remove, long insert, long executionTime, long viewabilityThresholdAsTimeStamp);

    /**
     * Unlike the other reports, this takes no session id.
     */
    void executeErrorRequest(String errorMessage);

    void executeMeasuredRequest(Integer sessionId, float lastUpdateViewableRatio, float lastUpdateDimensionsRatio, String type, long playerViewableRatioDueToMissingPlayerPosition, long playerSizeRatioData, long measuredDuration, long playerVolumePercentageData);

    void executeMuteRequest(Integer sessionId, String type, long duration, long duration2, long playerViewableRatioDueToMissingPlayerPosition, long playerSizeRatioData);

    void executePauseRequest(Integer sessionId, String type, long duration, long duration2, long playerViewableRatioDueToMissingPlayerPosition, long playerSizeRatioData);

    void executeVideoBucketsRequest(Integer sessionId, long[] viewable, long duration, String type, BucketsManager.BucketsType viewableControl, long insert, long remove, long executionTime, long viewabilityThresholdAsTimeStamp);

    void executeVideoRequest(Integer sessionId, Dictionary additionalParams);

    void executeViewedQuartileRequest(Integer sessionId, long playerViewableRatioDueToMissingPlayerPosition, long playerSizeRatioData, long duration, long currentViewabilityPercentage, boolean bitAddedToBitMap, ViewabilityThread.QuartileEnum type);

    void executeViewedRequest(Integer sessionId, long playerViewableRatioDueToMissingPlayerPosition, long playerSizeRatioData, long time, long currentViewabilityPercentage, boolean wasViewed);

    /**
     * The WebView and Activity arrive as WeakReference, so the manager does not keep them alive,
     * and an implementation must allow for either reference having been cleared by the time it is
     * used.
     */
    void executeVisitRequest(String tpsUrl, WeakReference<WebView> webView, Integer adId, WeakReference<Activity> activity, VisitRequestCallback visitRequestCallback, int wifiVisitRetries, String bootstrapType);

    void setAdditionalParams(Integer sessionId, String additionalParams);

    void setBootstrapData(BootstrapData bootstrapData);

    void setJsImpressionId(Integer sessionId, String impressionId);

    void setVisit(Integer sessionId, Visit visit);
}
