package com.elnotec.sdk.messages;

public class ROXEventInfo {
    private final ELNOTECAction action;
    private final ELNOTECSignal signal;

    public ROXEventInfo(ELNOTECAction action, ELNOTECSignal signal) {
        this.action = action;
        this.signal = signal;
    }

    public ELNOTECAction getELNOTECAction() {
        return action;
    }

    public ELNOTECSignal getELNOTECSignal() {
        return signal;
    }
}
