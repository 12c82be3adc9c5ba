package com.elnotec.sdk.regions.beacons;

public class BeaconRegionStore {
    public static BeaconRegionStore instance;

    public static BeaconRegionStore getInstance() {
        if (instance == null) instance = new BeaconRegionStore();
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
