package com.valsalor.dvsdk;

public interface DVCallback {
    void onAdVideoImpression(String adId);

    void onAdVideoViewed(String adId);

    void onAdVideoMeasured(String adId);
}
