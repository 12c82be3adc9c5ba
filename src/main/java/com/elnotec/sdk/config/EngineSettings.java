package com.elnotec.sdk.config;

public class EngineSettings {
    public static EngineSettings instance;

    public static EngineSettings getInstance() {
        if (instance == null) instance = new EngineSettings();
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
