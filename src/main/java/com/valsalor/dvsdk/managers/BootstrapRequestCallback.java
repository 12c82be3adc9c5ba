package com.valsalor.dvsdk.managers;

import com.valsalor.dvsdk.entities.BootstrapData;

public interface BootstrapRequestCallback {
    void bootstrapRequestFinished(BootstrapData bootstrapData);

    void bootstrapRequestFailed(String error);
}
