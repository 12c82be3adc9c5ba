/*
 * Maps the bootstrap "mod" code to one of three modes, and toString gives the code back, so
 * fromString(mode.toString()) returns that same mode.
 */
package com.valsalor.dvsdk.entities;

public enum ModeDefinition {

    PublisherMode("1"), AgencyMode("2"), AdvertiserMode("3");

    private final String value;

    ModeDefinition(String value){
        this.value = value;
    }

    /**
     * Null or unmatched text gives null rather than an exception, e.g. "3" gives AdvertiserMode
     * and "4" gives null.
     */
    public static ModeDefinition fromString(String text) {
        if (text != null) {
            for (ModeDefinition mode : ModeDefinition.values()) {
                if (text.equalsIgnoreCase(mode.value)) {
                    return mode;
                }
            }
        }
        return null;
    }

    @Override
    public String toString(){
        return value;
    }
}
