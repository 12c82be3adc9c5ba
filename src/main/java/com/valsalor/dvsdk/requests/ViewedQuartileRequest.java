/*
 * Snapshots a viewed-quartile event for sending. The constructor freezes init time, measured time,
 * four orientation accumulations, the native flag and the quartile. prepareRequestData copies
 * them, with location and the inherited view and request ids, into a new RequestData of type
 * ViewedQuartileRequest marked NotSent. Apart from the quartile it fills the same fields as
 * ViewedRequest.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.threads.ViewabilityThread;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

public class ViewedQuartileRequest extends BaseRequest {

    /**
     * Initialization time in milliseconds, passed unchanged to setInitTimeMilliseconds.
     */
    private final long initTimeMilliseconds;
    private final long measuredMilliseconds;
    /**
     * Passed to setNative on the payload.
     */
    private final boolean isNative;
    /**
     * Viewable time in portrait; the total fields below hold all time per orientation and are sent
     * through setPortraitAccumulation and setLandscapeAccumulation.
     */
    private final long viewablePortraitAccumulation;
    private final long viewableLandscapeAccumulation;
    private final long totalPortraitAccumulation;
    private final long totalLandscapeAccumulation;
    /**
     * Value from ViewabilityThread.QuartileEnum, handed to setQuartile.
     */
    private final ViewabilityThread.QuartileEnum quartileIndex; //order of quartile

    /**
     * The helpers sit between the timing values and the four adjacent long accumulations, and the
     * quartile comes last. Swapping two longs still compiles, so callers must follow this order.
     */
    public ViewedQuartileRequest(Context context, Integer requestId, BootstrapData bootstrapData, Visit visit,
                                 long initTimeMilliseconds, long measuredMilliseconds, RequestUrlBuilder requestUrlBuilder,
                                 LogsDispatcher logsDispatcher, long viewablePortraitAccumulation, long viewableLandscapeAccumulation,
                                 long totalPortraitAccumulation, long totalLandscapeAccumulation, boolean isNative
            , ViewabilityThread.QuartileEnum quartileIndex) {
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
        this.quartileIndex = quartileIndex;


    }

    public RequestType getRequestType() {
        return RequestType.ViewedQuartileRequest;
    }

    /**
     * Builds a fresh payload on each call, adding location first and then the stored snapshot
     * values.
     */
    public RequestData prepareRequestData() {
        RequestData requestData = new RequestData();
        addLocationData(requestData);
        requestData.setInitTimeMilliseconds(initTimeMilliseconds);
        requestData.setMeasuredMilliseconds(measuredMilliseconds);
        requestData.setViewId(viewId);
        requestData.setRequestId(requestId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        requestData.setRequestType(RequestType.ViewedQuartileRequest);
        requestData.setViewablePortraitAccumulation(viewablePortraitAccumulation);
        requestData.setViewableLandscapeAccumulation(viewableLandscapeAccumulation);
        requestData.setPortraitAccumulation(totalPortraitAccumulation);
        requestData.setLandscapeAccumulation(totalLandscapeAccumulation);
        requestData.setNative(isNative);
        // The quartile is the one field this payload adds beyond a plain viewed payload.
        requestData.setQuartile(quartileIndex);

        return requestData;

    }

}
