package com.garrotor.advert.adattribution;

import java.util.Locale;

/** What an attribution event concerns; shown in lower case in its messages. */
public enum TargetType {
    REGION, BEACON;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
