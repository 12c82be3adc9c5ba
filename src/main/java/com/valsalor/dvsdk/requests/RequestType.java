/*
 * Lists request kinds; fromInt maps stored integers back by declaration position.
 */
package com.valsalor.dvsdk.requests;

public enum RequestType {
    BootstrapRequest, VisitRequest, MeasureRequest, ViewedRequest, MuteRequest, PauseRequest, BucketsRequest, ErrorRequest, SyncOperation,
    BucketsVideoRequest, VideoRequest, ViewedQuartileRequest;

    public static RequestType fromInt(int value) {
        // Only 1 to 7 match; for example, 7 gives ErrorRequest. Values of 0 or 8 and up fall back
        // to VisitRequest, so reordering constants changes results.
        if(value > 0  && value<=7){
            for (RequestType type : RequestType.values()){
                if (value == type.ordinal()){
                    return type;
                }
            }

        }

        return RequestType.VisitRequest;
    }
}
