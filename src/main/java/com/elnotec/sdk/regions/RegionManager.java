package com.elnotec.sdk.regions;

import java.util.ArrayList;
import java.util.HashMap;

/** The regions the engine monitors and whether the device is inside each. */
public class RegionManager {
    public static RegionManager instance;
    public RegionManager$2 regionListener = new RegionManager$2(this);
    public HashMap<String, Object> regionMap = new HashMap<>();
    public HashMap<String, Boolean> stateMap = new HashMap<>();
    public ArrayList<String> regionList = new ArrayList<>();
    public ArrayList<String> pendingList = new ArrayList<>();

    public static RegionManager getInstance() {
        if (instance == null) instance = new RegionManager();
        return instance;
    }

    /** Monitored regions wait in the pending list until monitoring starts again. */
    public void stopMonitoring() {
        pendingList.addAll(regionList);
        regionList.clear();
        stateMap.clear();
    }
}
