package com.garrotor.advert;

/**
 * The interstitial sizes the Verve server serves, in dp.
 */
public enum FullscreenAdSize {
    PHONE(320, 480),
    TABLET(768, 1024);

    final int width;
    final int height;

    FullscreenAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
