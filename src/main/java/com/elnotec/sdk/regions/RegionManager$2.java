package com.elnotec.sdk.regions;

/** Records a monitored region's entry or exit in its manager. */
public class RegionManager$2 {
    private final RegionManager manager;

    public RegionManager$2(RegionManager manager) {
        this.manager = manager;
    }

    public void onRegionState(String regionId, boolean inside) {
        if (manager.regionList.contains(regionId)) manager.stateMap.put(regionId, inside);
    }
}
