package com.elnotec.sdk;

import android.os.Looper;

/** Hands the scanner's iBeacons to a listener on the looper it was made on, until released. */
public class BeaconScanHandler {
    public IBeaconScanListener listener;
    public final Looper looper;

    public BeaconScanHandler(IBeaconScanListener listener, Looper looper) {
        this.listener = listener;
        this.looper = looper;
    }

    public void release() {
        listener = null;
    }
}
