package com.valsalor.dvsdk.managers;

import com.valsalor.dvsdk.entities.BootstrapData;

public interface ErrorManager {
    void handleError(Exception exception);

    void setBootstrapData(BootstrapData bootstrapData);
}
