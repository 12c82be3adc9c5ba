package com.elnotec.sdk.actions;

import com.elnotec.sdk.ELNOTECService;
import com.elnotec.sdk.regions.triggers.RegionTriggerManager;

public class ActionManager {
    public static ActionManager instance;
    public final RegionTriggerManager triggerManager = new RegionTriggerManager(ELNOTECService.appContext);

    public static ActionManager getInstance() {
        if (instance == null) instance = new ActionManager();
        return instance;
    }
}
