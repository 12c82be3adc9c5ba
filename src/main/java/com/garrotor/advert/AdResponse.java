package com.garrotor.advert;

/**
 * The Verve server's answer to an ad request: the ad, or none when there was no fill.
 */
public class AdResponse {

    private final Ad ad;

    AdResponse(Ad ad) {
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }
}
