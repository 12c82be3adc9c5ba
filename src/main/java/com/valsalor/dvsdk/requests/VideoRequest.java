/*
 * Wraps a video event that may carry a Dictionary of extra data. The constructor stores it along
 * with the shared request fields. prepareRequestData builds a new RequestData holding location,
 * view id, request id, status NotSent and a request type.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

import java.util.Dictionary;

public class VideoRequest extends BaseRequest {

    /**
     * Raw Dictionary kept from the constructor; it may be null.
     */
    private  final Dictionary dictionaryData;

    /**
     * Only the context goes to the superclass; the remaining values are set on inherited fields.
     */
    public VideoRequest(Context context, Integer requestId, BootstrapData bootstrapData, Visit visit,
                        Dictionary dictionaryData, RequestUrlBuilder requestUrlBuilder, LogsDispatcher logsDispatcher) {
        super(context);

        this.dictionaryData = dictionaryData;
        this.requestId = requestId;
        this.bootstrapData = bootstrapData;
        this.visit = visit;
        this.bootstrapData = bootstrapData;
        this.requestUrlBuilder = requestUrlBuilder;
        this.logsDispatcher = logsDispatcher;

    }

    public RequestType getRequestType() {
        return RequestType.VideoRequest;
    }

    /**
     * The payload holds only location, view id, request id, status and type; no field of
     * dictionaryData is copied into it.
     */
    public RequestData prepareRequestData() {
        RequestData requestData = new RequestData();
        addLocationData(requestData);
        requestData.setViewId(viewId);
        requestData.setRequestId(requestId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        requestData.setRequestType(RequestType.MeasureRequest);
        if(dictionaryData!=null)
        {

        }


        return requestData;
    }
}
