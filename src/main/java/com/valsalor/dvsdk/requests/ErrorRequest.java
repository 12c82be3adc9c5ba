/*
 * Wraps an error message and the measured time into a RequestData of type ErrorRequest with status
 * NotSent, along with location, view id and request id; unlike the measurement requests it carries
 * no accumulations.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

public class ErrorRequest extends BaseRequest {

    private final long measuredMilliseconds;
    private final String message;


    public ErrorRequest(Context context, Integer requestId,  BootstrapData bootstrapData,
                        Visit visit, long measuredMilliseconds, String message,
                        RequestUrlBuilder requestUrlBuilder,
                        LogsDispatcher logsDispatcher) {
        super(context);

        this.requestId = requestId;
        this.bootstrapData = bootstrapData;
        this.visit = visit;
        this.measuredMilliseconds = measuredMilliseconds;
        this.message = message;
        this.requestUrlBuilder = requestUrlBuilder;
        this.logsDispatcher = logsDispatcher;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.ErrorRequest;
    }

    /**
     * A new record is built on each call, so calling twice gives two independent objects, each
     * with the location read at that call.
     */
    @Override
    public RequestData prepareRequestData() {
        RequestData requestData = new RequestData();

        addLocationData(requestData);

        requestData.setMeasuredMilliseconds(measuredMilliseconds);
        // The message is stored as given, null included; no defaulting happens here.
        requestData.setErrorMessage(message);
        requestData.setViewId(viewId);
        requestData.setRequestId(requestId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        requestData.setRequestType(RequestType.ErrorRequest);

        return requestData;
    }
}
