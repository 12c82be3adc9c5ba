package com.elnotec.sdk.location;

import android.content.Context;
import android.location.LocationListener;

import com.elnotec.sdk.ELNOTECService;
import com.elnotec.system.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/** Passes the system's passive location updates to the receivers while location is updating. */
public class LocationManager {
    private static LocationManager instance;
    private final List<LocationListener> receivers = new ArrayList<>();
    public boolean updating;

    public static LocationManager getInstance() {
        if (instance == null) instance = new LocationManager();
        return instance;
    }

    public void addOpportunisticLocationReceiver(LocationListener receiver) {
        receivers.add(receiver);
        if (updating) request(receiver);
    }

    public void initLocation(boolean activated) {
        if (activated) startUpdatingLocation();
    }

    public void startUpdatingLocation() {
        updating = true;
        for (LocationListener receiver : receivers) request(receiver);
    }

    public void stopUpdatingLocation() {
        updating = false;
        for (LocationListener receiver : receivers) system().removeUpdates(receiver);
    }

    public void reset() {
        stopUpdatingLocation();
        instance = null;
    }

    private void request(LocationListener receiver) {
        try {
            system().requestLocationUpdates(android.location.LocationManager.PASSIVE_PROVIDER, 0, 0, receiver);
        } catch (SecurityException e) {
            Logger.logException("No location permission", e);
        }
    }

    private android.location.LocationManager system() {
        return (android.location.LocationManager) ELNOTECService.appContext.getSystemService(Context.LOCATION_SERVICE);
    }
}
