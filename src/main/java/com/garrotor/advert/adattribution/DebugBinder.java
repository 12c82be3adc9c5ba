package com.garrotor.advert.adattribution;

/** The binder a debugging client gets (bound with "debugmode"); the service is in debug mode while it holds it. */
public class DebugBinder extends AppStateBinder {

    public DebugBinder(VerveSupportService service) {
        super(service);
    }
}
