/*
 * Builds the payload for a sync operation tied to a JavaScript impression. The constructor fills
 * the inherited request fields and keeps the impression id. prepareRequestData then turns them
 * into a new RequestData marked NotSent.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.managers.RequestManager;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

public class SyncRequest extends BaseRequest
{
    /**
     * Impression id copied unchanged into each payload; it is the only sync-specific value carried
     * beyond location, view id and request id.
     */
    private final String jsImpressionId;

    /**
     * Only the context goes to the superclass; request id, bootstrap data, visit and helpers are
     * assigned to inherited fields after super returns.
     */
    public SyncRequest(Context context, Integer requestId, BootstrapData bootstrapData, Visit visit, String jsImpressionId, RequestUrlBuilder requestUrlBuilder, LogsDispatcher logsDispatcher, RequestManager requestManager) {
        super(context);
        this.requestId = requestId;
        this.bootstrapData = bootstrapData;
        this.visit = visit;
        this.jsImpressionId = jsImpressionId;
        this.requestUrlBuilder = requestUrlBuilder;
        this.logsDispatcher = logsDispatcher;
    }

    public RequestType getRequestType() {
        return RequestType.SyncOperation;
    }
    /**
     * Each call makes a new RequestData, so repeated calls give independent payloads, each
     * starting as NotSent.
     */
    public RequestData prepareRequestData()
    {
        RequestData requestData = new RequestData();
        addLocationData(requestData);
        requestData.setJsImpressionId(jsImpressionId);
        requestData.setViewId(viewId);
        requestData.setRequestId(requestId);
        requestData.setRequestStatus(RequestData.RequestStatus.NotSent);
        requestData.setRequestType(RequestType.SyncOperation);
        return requestData;
    }

}
