package com.elnotec.sdk.actions;

public class SignalDescriptor {
    public final String id;
    public final String type;

    public SignalDescriptor(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
