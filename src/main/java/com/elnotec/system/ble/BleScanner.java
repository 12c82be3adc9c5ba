package com.elnotec.system.ble;

import android.content.Context;
import android.content.pm.PackageManager;

import com.elnotec.sdk.BeaconScanHandler;

/** The Bluetooth LE scanner and the handler its iBeacons go to. */
public class BleScanner {
    private static BleScanner instance;
    public BeaconScanHandler scanHandler;
    public boolean scanning;

    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    public static BleScanner getInstance() {
        if (instance == null) instance = new BleScanner();
        return instance;
    }

    public void setScanHandler(BeaconScanHandler handler) {
        scanHandler = handler;
    }

    public void startScanning() {
        scanning = true;
    }

    public void stopScanning() {
        scanning = false;
    }
}
