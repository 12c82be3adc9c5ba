package com.garrotor.advert.location;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrotor.advert.adattribution.LocationProvider;
import com.garrotor.advert.configuration.AppConfiguration.LocationSettings;
import com.garrotor.advert.delivery.DataDeliverer;
import com.garrotor.advert.delivery.LocationInfo;

/**
 * Takes location samples for the data deliverer while the configuration enables it; in the
 * background only where the battery settings let it run.
 */
public final class LocationCollector {

    private final Context context;
    private LocationSettings settings;
    private boolean backgroundAllowed;
    private boolean background;
    private boolean stopped;
    private DataDeliverer dataDeliverer;

    public LocationCollector(Context context, LocationSettings settings, boolean backgroundAllowed) {
        this.context = context.getApplicationContext();
        update(settings, backgroundAllowed);
    }

    public void update(LocationSettings settings, boolean backgroundAllowed) {
        this.settings = settings;
        this.backgroundAllowed = backgroundAllowed;
    }

    public void setBackground(boolean background) { this.background = background; }
    public void updateBackground(boolean background) { setBackground(background); }
    public void setDataDeliverer(DataDeliverer dataDeliverer) { this.dataDeliverer = dataDeliverer; }

    public void refresh() {
        startRequest(0);
    }

    public void startRequest(final int requestId) {
        if (stopped || dataDeliverer == null || !settings.isEnabled() || (background && !backgroundAllowed))
            return;
        new LocationProvider().requestLocation(context, new LocationProvider.LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationInfo location) {
                if (!stopped && dataDeliverer != null) {
                    dataDeliverer.updateLocation(location);
                    dataDeliverer.collect(null, requestId);
                }
            }
        });
    }

    public void stop() {
        stopped = true;
    }
}
