/*
 * Base for all request kinds: subclass constructors fill the protected fields, the view id is set
 * afterwards through setViewId, and prepareRequestData turns that state into a RequestData, with
 * addLocationData as the shared location step.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;
import android.location.Location;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.managers.LocationService;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

public abstract class BaseRequest {
    protected Context context;
    protected Integer requestId;
    protected Integer viewId;
    protected Visit visit;
    protected BootstrapData bootstrapData;
    protected RequestUrlBuilder requestUrlBuilder;
    protected LogsDispatcher logsDispatcher;

    public BaseRequest(Context context) {
        this.context = context;
    }

    public abstract RequestType getRequestType();

    public abstract RequestData prepareRequestData();

    /**
     * Writes 0.0 for both coordinates when LocationService has no location, so a missing location
     * is sent as (0.0, 0.0) rather than left unset.
     */
    protected void addLocationData(RequestData requestData) {
        double latitude = 0.0, longitude = 0.0;
        Location location = LocationService.getLocation();
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }

        requestData.setLongitude(longitude);
        requestData.setLatitude(latitude);
    }

    public void setVisit(Visit visit) {
        this.visit = visit;
    }

    /**
     * Subclasses that copy viewId pass it to RequestData.setViewId, which takes an int, so leaving
     * it null makes their prepareRequestData throw NullPointerException on unboxing.
     */
    public void setViewId(Integer viewId) {
        this.viewId = viewId;
    }

    public void setBootstrapData(BootstrapData bootstrapData) {
        this.bootstrapData = bootstrapData;
    }

    public Integer getViewId() {
        return viewId;
    }

    public Visit getVisit() {
        return visit;
    }

    public Integer getId() {
        return requestId;
    }
}
