/*
 * Carries one snapshot of video bucket measurements to the send path. The constructor freezes the
 * measured time, per-bucket values, audio bucket, bucket type and portrait/landscape
 * accumulations. prepareRequestData copies them, together with location and the inherited view and
 * request ids, into a new RequestData of type BucketsVideoRequest with status NotSent.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.managers.BucketsManager;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

public  class VideoBucketsRequest extends BaseRequest {

    /**
     * The constructor stores the caller's array reference itself rather than a copy.
     */
    private final long[] videoBuckets;
    private final long audioBucket;
    private final long measuredMilliseconds;
    /**
     * Bucket type; prepareRequestData hands it to setQuarterNumber, so the payload's quarter field
     * holds this value.
     */
    private final BucketsManager.BucketsType bucketsType;
    private final String additionalParams;
    /**
     * Viewable time in portrait; it pairs with the landscape value below, while the two total
     * fields hold all accumulated time per orientation.
     */
    private final long viewablePortraitAccumulation;
    private final long viewableLandscapeAccumulation;
    private final long totalPortraitAccumulation;
    private final long totalLandscapeAccumulation;


    /**
     * Four long accumulation parameters sit side by side, in the order viewable portrait, viewable
     * landscape, total portrait, total landscape. Swapping any of them still compiles, so callers
     * must keep this exact order.
     */
    public VideoBucketsRequest(Context context, Integer requestId, BootstrapData bootstrapData, Visit visit,
                               long  measuredMilliseconds, long[] videoBuckets, long audioBucket, String additionalParams,
                               BucketsManager.BucketsType bucketsType, long viewablePortraitAccumulation, long  viewableLandscapeAccumulation,
                               long totalPortraitAccumulation, long  totalLandscapeAccumulation, RequestUrlBuilder requestUrlBuilder,
                               LogsDispatcher logsDispatcher) {
        super(context);
        this.bucketsType = bucketsType;
        this.bootstrapData = bootstrapData;
        this.visit = visit;
        this.measuredMilliseconds = measuredMilliseconds;
        this.videoBuckets = videoBuckets;
        this.audioBucket = audioBucket;
        this.logsDispatcher = logsDispatcher;
        this.requestUrlBuilder = requestUrlBuilder;
        this.requestId = requestId;
        this.additionalParams = additionalParams;
        this.viewablePortraitAccumulation = viewablePortraitAccumulation;
        this.viewableLandscapeAccumulation = viewableLandscapeAccumulation;
        this.totalPortraitAccumulation = totalPortraitAccumulation;
        this.totalLandscapeAccumulation = totalLandscapeAccumulation;

    }

    public RequestType getRequestType() {
        return RequestType.BucketsVideoRequest;
    }

    /**
     * Builds a fresh payload on every call with location added first. The total accumulations go
     * through setPortraitAccumulation and setLandscapeAccumulation, while the viewable ones use
     * their own setters.
     */
    public RequestData prepareRequestData() {
        RequestData requestData = new RequestData();
        addLocationData(requestData);
        requestData.setMeasuredMilliseconds(measuredMilliseconds);
        requestData.setBuckets(videoBuckets);
        requestData.setAudioBucket(audioBucket);
        requestData.setViewId(viewId);
        requestData.setRequestId(requestId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        // Matches getRequestType, so the request and its payload report the same type.
        requestData.setRequestType(RequestType.BucketsVideoRequest);
        requestData.setQuarterNumber(this.bucketsType);
        requestData.setAdditionalParams(additionalParams);
        requestData.setViewablePortraitAccumulation(viewablePortraitAccumulation);
        requestData.setViewableLandscapeAccumulation(viewableLandscapeAccumulation);
        requestData.setPortraitAccumulation(totalPortraitAccumulation);
        requestData.setLandscapeAccumulation(totalLandscapeAccumulation);

        return requestData;

    }
}
