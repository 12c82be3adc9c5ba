package com.elnotec.sdk.tracking;

public class Tracker {
    public static Tracker instance;

    public static Tracker getInstance() {
        if (instance == null) instance = new Tracker();
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
