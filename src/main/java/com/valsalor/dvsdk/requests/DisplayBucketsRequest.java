/*
 * Carries one measurement's bucket array, measured time, and viewable and total accumulations
 * split by portrait and landscape, and copies them into a RequestData of type BucketsRequest with
 * status NotSent, after the shared location step.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

public class DisplayBucketsRequest extends BaseRequest {
    private final long viewableLandscapeAccumulation;
    private final long viewablePortraitAccumulation;
    private final long totalLandscapeAccumulation;
    private final long totalPortraitAccumulation;
    private final long measuredMilliseconds;
    /**
     * Stored by reference and passed the same way to RequestData.setBuckets, so later writes to
     * the caller's array show up in the prepared record.
     */
    private final long[] buckets;

    /**
     * The four accumulation parameters come in viewable portrait, viewable landscape, total
     * portrait, total landscape order, which differs from the field order; call sites must follow
     * the parameter order, since all four are longs and a swap still compiles.
     */
    public DisplayBucketsRequest(Context context, Integer requestId, BootstrapData bootstrapData,
                                 Visit visit, long measuredMilliseconds, long[] buckets,
                                 long viewablePortraitAccumulation,
                                 long viewableLandscapeAccumulation,
                                 long totalPortraitAccumulation,
                                 long totalLandscapeAccumulation,
                                 RequestUrlBuilder requestUrlBuilder,
                                 LogsDispatcher logsDispatcher) {
        super(context);
        this.viewableLandscapeAccumulation = viewableLandscapeAccumulation;
        this.viewablePortraitAccumulation = viewablePortraitAccumulation;
        this.totalLandscapeAccumulation = totalLandscapeAccumulation;
        this.totalPortraitAccumulation = totalPortraitAccumulation;
        this.bootstrapData = bootstrapData;
        this.visit = visit;
        this.measuredMilliseconds = measuredMilliseconds;
        this.buckets = buckets;
        this.logsDispatcher = logsDispatcher;
        this.requestUrlBuilder = requestUrlBuilder;
        this.requestId = requestId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.BucketsRequest;
    }

    @Override
    public RequestData prepareRequestData() {
        RequestData requestData = new RequestData();

        addLocationData(requestData);

        requestData.setMeasuredMilliseconds(measuredMilliseconds);
        requestData.setBuckets(buckets);
        requestData.setViewId(viewId);
        requestData.setRequestId(requestId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        requestData.setRequestType(RequestType.BucketsRequest);
        requestData.setViewablePortraitAccumulation(viewablePortraitAccumulation);
        requestData.setViewableLandscapeAccumulation(viewableLandscapeAccumulation);
        // The total values go to setPortraitAccumulation and setLandscapeAccumulation, which fill
        // the total fields of RequestData; the viewable pair has its own setters above.
        requestData.setPortraitAccumulation(totalPortraitAccumulation);
        requestData.setLandscapeAccumulation(totalLandscapeAccumulation);
        return requestData;
    }
}
