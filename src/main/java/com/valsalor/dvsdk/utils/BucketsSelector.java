package com.valsalor.dvsdk.utils;

public interface BucketsSelector {
    int getBucket(float percent);
}
