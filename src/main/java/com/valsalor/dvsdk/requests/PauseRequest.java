/*
 * Packs extra parameters and the four orientation accumulations into a RequestData of type
 * PauseRequest with status NotSent, together with location, request id and view id; apart from the
 * type, it builds the same record as MuteRequest.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

public class PauseRequest extends BaseRequest {

    private final String additionalParams;

    private final long viewableLandscapeAccumulation;
    private final long viewablePortraitAccumulation;
    private final long totalLandscapeAccumulation;
    private final long totalPortraitAccumulation;

    /**
     * The accumulation parameters run viewable portrait, viewable landscape, total portrait, total
     * landscape; since all four are longs, a swapped argument compiles and silently sends the
     * wrong figure.
     */
    public PauseRequest(Context context, Integer requestId, BootstrapData bootstrapData,
                        Visit visit, String additionalParams, long viewablePortraitAccumulation,
                        long viewableLandscapeAccumulation, long totalPortraitAccumulation,
                        long totalLandscapeAccumulation, RequestUrlBuilder requestUrlBuilder,
                        LogsDispatcher logsDispatcher) {
        super(context);

        this.bootstrapData = bootstrapData;
        this.visit = visit;
        this.logsDispatcher = logsDispatcher;
        this.requestUrlBuilder = requestUrlBuilder;
        this.requestId = requestId;

        this.additionalParams = additionalParams;

        this.viewableLandscapeAccumulation = viewableLandscapeAccumulation;
        this.viewablePortraitAccumulation = viewablePortraitAccumulation;
        this.totalLandscapeAccumulation = totalLandscapeAccumulation;
        this.totalPortraitAccumulation = totalPortraitAccumulation;

    }

    @Override
    public RequestType getRequestType() {
        return RequestType.PauseRequest;
    }

    @Override
    public RequestData prepareRequestData() {
        // Each call builds a fresh record and reads the location anew; requestId and viewId are
        // unboxed to int on copy, so a null in either throws NullPointerException here.
        RequestData requestData = new RequestData();

        addLocationData(requestData);

        requestData.setRequestId(requestId);
        requestData.setViewId(viewId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        requestData.setRequestType(RequestType.PauseRequest);
        // The setter keeps a non-null value unless it matches tagInfo ignoring case, so a null
        // argument leaves the record's additionalParams null.
        requestData.setAdditionalParams(additionalParams);
        requestData.setViewablePortraitAccumulation(viewablePortraitAccumulation);
        requestData.setViewableLandscapeAccumulation(viewableLandscapeAccumulation);
        requestData.setPortraitAccumulation(totalPortraitAccumulation);
        requestData.setLandscapeAccumulation(totalLandscapeAccumulation);

        return requestData;
    }
}
