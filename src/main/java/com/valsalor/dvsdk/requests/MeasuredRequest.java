/*
 * Carries a measurement (elapsed time, ad width and height, extra parameters, and viewable and
 * total accumulations by orientation) and copies it into a RequestData of type MeasureRequest with
 * status NotSent. Location is filled first, then the fixed fields, and additionalParams last,
 * through a setter that may drop it.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

public class MeasuredRequest extends BaseRequest {

    private final long measuredMilliseconds;
    private final float adHeight;
    private final float adWidth;
    private final String additionalParams;

    private final long viewableLandscapeAccumulation;
    private final long viewablePortraitAccumulation;
    private final long totalLandscapeAccumulation;
    private final long totalPortraitAccumulation;

    /**
     * Width comes before height in the parameter list, and the four accumulations follow as
     * viewable portrait, viewable landscape, total portrait, total landscape; all are plain
     * numbers, so a swapped argument compiles silently.
     */
    public MeasuredRequest(Context context, Integer requestId, BootstrapData bootstrapData,
                           Visit visit, long measuredMilliseconds, float adWidth,
                           float adHeight, String additionalParams,
                           RequestUrlBuilder requestUrlBuilder,
                           LogsDispatcher logsDispatcher,
                           long viewablePortraitAccumulation,
                           long viewableLandscapeAccumulation,
                           long totalPortraitAccumulation, long totalLandscapeAccumulation) {
        super(context);
        this.additionalParams = additionalParams;
        this.viewableLandscapeAccumulation = viewableLandscapeAccumulation;
        this.viewablePortraitAccumulation = viewablePortraitAccumulation;
        this.totalLandscapeAccumulation = totalLandscapeAccumulation;
        this.totalPortraitAccumulation = totalPortraitAccumulation;
        this.requestId = requestId;
        this.bootstrapData = bootstrapData;
        this.visit = visit;
        this.measuredMilliseconds = measuredMilliseconds;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.bootstrapData = bootstrapData;
        this.requestUrlBuilder = requestUrlBuilder;
        this.logsDispatcher = logsDispatcher;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.MeasureRequest;
    }

    @Override
    public RequestData prepareRequestData() {
        RequestData requestData = new RequestData();

        addLocationData(requestData);
        requestData.setAdWidth(adWidth);
        requestData.setAdHeight(adHeight);
        requestData.setMeasuredMilliseconds(measuredMilliseconds);
        requestData.setViewId(viewId);
        requestData.setRequestId(requestId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        requestData.setRequestType(RequestType.MeasureRequest);

        requestData.setViewablePortraitAccumulation(viewablePortraitAccumulation);
        requestData.setViewableLandscapeAccumulation(viewableLandscapeAccumulation);
        requestData.setPortraitAccumulation(totalPortraitAccumulation);
        requestData.setLandscapeAccumulation(totalLandscapeAccumulation);

        // setAdditionalParams keeps the value only when it is non-null and not equal, ignoring
        // case, to the record's tagInfo; in a fresh RequestData tagInfo is null and
        // equalsIgnoreCase(null) is false, so any non-null string such as "a=1" is kept, while
        // null leaves the field null.
        requestData.setAdditionalParams(additionalParams);

        return requestData;
    }
}
