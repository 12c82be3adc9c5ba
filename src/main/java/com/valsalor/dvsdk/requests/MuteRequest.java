/*
 * Packs extra parameters and viewable and total accumulations by orientation into a RequestData of
 * type MuteRequest with status NotSent, adding location, request id and view id; it carries no
 * measured time or ad size.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

public class MuteRequest extends BaseRequest {

    private final String additionalParams;

    private final long viewableLandscapeAccumulation;
    private final long viewablePortraitAccumulation;
    private final long totalLandscapeAccumulation;
    private final long totalPortraitAccumulation;

    /**
     * Parameter order is viewable portrait, viewable landscape, total portrait, total landscape;
     * the fields are assigned in another order, so match arguments to parameter names, not to the
     * field list.
     */
    public MuteRequest(Context context, Integer requestId, BootstrapData bootstrapData,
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
        return RequestType.MuteRequest;
    }

    @Override
    public RequestData prepareRequestData() {
        // requestId and viewId are read as int when copied, so both must be non-null before this
        // runs; the record's measuredMilliseconds stays at its default of 0.
        RequestData requestData = new RequestData();

        addLocationData(requestData);

        requestData.setRequestId(requestId);
        requestData.setViewId(viewId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        requestData.setRequestType(RequestType.MuteRequest);
        // A null additionalParams is skipped by the setter, so the record's field stays null.
        requestData.setAdditionalParams(additionalParams);
        requestData.setViewablePortraitAccumulation(viewablePortraitAccumulation);
        requestData.setViewableLandscapeAccumulation(viewableLandscapeAccumulation);
        requestData.setPortraitAccumulation(totalPortraitAccumulation);
        requestData.setLandscapeAccumulation(totalLandscapeAccumulation);
        return requestData;
    }
}
