package com.valsalor.dvsdk.managers;

import com.valsalor.dvsdk.DVCallback;
import com.valsalor.dvsdk.requests.BaseRequest;
import com.valsalor.dvsdk.requests.BootstrapRequest;

public interface RequestManager {
    boolean addRequest(BaseRequest baseRequest);

    void sendBootstrapRequest(BootstrapRequest bootstrapRequest);

    void setBootstrapReceived();

    void setDVCallback(String adId, DVCallback dvCallback);

    void setVisit(Integer requestId, String impressionId);

    void setVisitRequestCallback(VisitRequestCallback callback);
}
