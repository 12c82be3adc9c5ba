package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the settings check of Play services' older location API (GoogleApiClient and
 * LocationServices.SettingsApi, com.google.android.gms:play-services-location before 21, which
 * dropped it): the members LocationDialogHandler calls. The check answers from the device's
 * location providers; resolving opens the system's location settings.
 */
public final class LocationSettingsRequest {
    final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<LocationRequest>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(requests);
        }
    }
}
