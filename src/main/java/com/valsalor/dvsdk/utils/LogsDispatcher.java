package com.valsalor.dvsdk.utils;

import com.valsalor.dvsdk.entities.LogLevel;

public interface LogsDispatcher {
    void dispatchBucketsEvent(long[] buckets, int adView);

    void dispatchViewabilityStateChangedNotification(long milliseconds, int adView);

    void dispatchViewabilityChangedNotification(float viewabilityPct, int adView);

    void dispatchMessage(String message, LogLevel level);
}
