package com.valsalor.dvsdk;

public interface DVSDKInitCallback {
    void initFinished();
}
