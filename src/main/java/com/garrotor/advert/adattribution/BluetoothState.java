package com.garrotor.advert.adattribution;

import android.bluetooth.BluetoothAdapter;

final class BluetoothState {

    @SuppressWarnings("MissingPermission")
    static boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
