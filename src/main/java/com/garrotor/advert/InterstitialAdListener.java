package com.garrotor.advert;

public interface InterstitialAdListener {

    void onAdReady();

    void onAdFailed(AdError adError);

    void onNoAdReturned();

    void onAdClosed();
}
