package com.elnotec.system.ble;

import android.content.Context;

/** Starts the LE scanner on devices that have Bluetooth LE. */
public class BleManager {
    private static BleManager instance;

    public static boolean isAvailable(Context context) {
        return BleScanner.isSupported(context);
    }

    public static BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    public void activate() {
        BleScanner.getInstance().startScanning();
    }
}
