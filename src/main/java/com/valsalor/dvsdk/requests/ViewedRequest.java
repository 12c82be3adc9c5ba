/*
 * Snapshots a viewed event for sending. The constructor freezes init time, measured time, viewable
 * and total accumulations per orientation, and the native flag. prepareRequestData copies them,
 * with location and the inherited view and request ids, into a new RequestData of type
 * ViewedRequest with status NotSent.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

public class ViewedRequest extends BaseRequest {

    /**
     * Initialization time in milliseconds, passed unchanged to setInitTimeMilliseconds.
     */
    private final long initTimeMilliseconds;
    private final long measuredMilliseconds;
    private final boolean isNative;
    /**
     * Viewable time in portrait; the total pair below counts all time per orientation.
     */
    private final long viewablePortraitAccumulation;
    private final long viewableLandscapeAccumulation;
    private final long totalPortraitAccumulation;
    private final long totalLandscapeAccumulation;

    /**
     * The four long accumulation parameters are adjacent and ordered viewable portrait, viewable
     * landscape, total portrait, total landscape. A swap still compiles, so callers must match
     * this order positionally.
     */
    public ViewedRequest(Context context, Integer requestId, BootstrapData bootstrapData, Visit visit,
                         long initTimeMilliseconds, long measuredMilliseconds, RequestUrlBuilder requestUrlBuilder,
                         LogsDispatcher logsDispatcher, long viewablePortraitAccumulation, long viewableLandscapeAccumulation,
                         long totalPortraitAccumulation, long totalLandscapeAccumulation, boolean isNative) {
        super(context);
        this.viewablePortraitAccumulation = viewablePortraitAccumulation;
        this.viewableLandscapeAccumulation = viewableLandscapeAccumulation;
        this.totalPortraitAccumulation = totalPortraitAccumulation;
        this.totalLandscapeAccumulation = totalLandscapeAccumulation;


        this.requestId = requestId;
        this.bootstrapData = bootstrapData;
        this.visit = visit;
        this.measuredMilliseconds = measuredMilliseconds;
        this.logsDispatcher = logsDispatcher;
        this.requestUrlBuilder = requestUrlBuilder;
        this.initTimeMilliseconds = initTimeMilliseconds;
        this.isNative = isNative;

    }

    public RequestType getRequestType() {
        return RequestType.ViewedRequest;
    }

    /**
     * Each call creates a new payload. The total accumulations go through setPortraitAccumulation
     * and setLandscapeAccumulation. The request type matches getRequestType.
     */
    public RequestData prepareRequestData() {
        RequestData requestData = new RequestData();
        addLocationData(requestData);
        requestData.setInitTimeMilliseconds(initTimeMilliseconds);
        requestData.setMeasuredMilliseconds(measuredMilliseconds);
        requestData.setViewId(viewId);
        requestData.setRequestId(requestId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        requestData.setRequestType(RequestType.ViewedRequest);
        requestData.setViewablePortraitAccumulation(viewablePortraitAccumulation);
        requestData.setViewableLandscapeAccumulation(viewableLandscapeAccumulation);
        requestData.setPortraitAccumulation(totalPortraitAccumulation);
        requestData.setLandscapeAccumulation(totalLandscapeAccumulation);
        requestData.setNative(isNative);

        return requestData;

    }

}
