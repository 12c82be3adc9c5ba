package com.elnotec.sdk.reporting;

public class Event {
    public final String name;
    public final Object params;

    public Event(String name, Object params) {
        this.name = name;
        this.params = params;
    }
}
