package com.elnotec.sdk.push;

public class PushHandler {
    public static PushHandler instance;

    public static PushHandler getInstance() {
        if (instance == null) instance = new PushHandler();
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
