package com.elnotec.sdk.external;

public class ROXConsts {
    public static final String ENGINE_OPTIONS_MUTE_LOGGING = "mute_logging";
    public static final String ENGINE_OPTIONS_ACTIVATE_LOCATION = "activate_location";
}
