package com.garrotor.advert.adattribution;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.elnotec.sdk.ELNOTECEngine;
import com.elnotec.sdk.IBeaconScanListener;
import com.garrotor.advert.Logger;
import com.garrotor.advert.configuration.BeaconConfig;

import java.util.HashMap;

/** Scans for beacons through the ELNOTEC engine, under the beacon configuration's app id. */
final class BeaconScanner {

    BeaconScanner(Context context) {
    }

    void start(Application application, String partnerKeyword, String advertisingId, BeaconConfig config, IBeaconScanListener listener) {
        if (TextUtils.isEmpty(config.getAppId()))
            return;
        try {
            ELNOTECEngine.startEngineWithOptions(application, config.getAppId(), options(partnerKeyword, advertisingId), null);
            setListener(listener);
        } catch (Exception e) {
            Logger.warning("BeaconScanner - cannot start the beacon engine: " + e);
        }
    }

    void update(Application application, String partnerKeyword, String advertisingId, BeaconConfig config, IBeaconScanListener listener) {
        ELNOTECEngine.updateEngineOptions(options(partnerKeyword, advertisingId));
        setListener(listener);
    }

    void setListener(IBeaconScanListener listener) {
        ELNOTECEngine.setIBeaconScanListener(listener);
    }

    /** Drops the engine's scanner and gives it a new one for the listener. */
    void resetListener(IBeaconScanListener listener) {
        ELNOTECEngine.setIBeaconScanListener(null);
        setListener(listener);
    }

    void stop() {
        if (ELNOTECEngine.isELNOTECEngineRunning())
            ELNOTECEngine.stop();
    }

    private static HashMap<String, Object> options(String partnerKeyword, String advertisingId) {
        HashMap<String, Object> options = new HashMap<>();
        options.put("partner_keyword", partnerKeyword);
        if (advertisingId != null)
            options.put("advertising_id", advertisingId);
        return options;
    }
}
