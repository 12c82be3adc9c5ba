package com.valsalor.dvsdk.managers;

import com.valsalor.dvsdk.entities.Visit;

public interface VisitRequestCallback {
    void visitRequestFailed(String errorMessage);

    void visitRequestFinished(Visit visit);
}
