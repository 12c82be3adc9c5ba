package com.garrotor.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A Verve interstitial: requests a fullscreen ad for its partner keyword and, once ready, shows it
 * in {@link FullscreenAdActivity}.
 */
public class InterstitialAd {

    /** The interstitial on screen, which the ad activity shows. */
    static InterstitialAd displayed;

    private final Context context;
    private final VerveAdApi adApi;
    private String adKeyword;
    private FullscreenAdSize size = FullscreenAdSize.PHONE;
    private InterstitialAdListener listener;
    private MRAIDListener mraidListener;
    private OnLeaveApplicationListener onLeaveAppListener;
    private int requestNumber;
    Ad ad;

    public InterstitialAd(Context context) {
        this.context = context;
        this.adApi = new VerveAdApi(context);
    }

    public void setAdKeyword(String adKeyword) {
        this.adKeyword = adKeyword;
    }

    public void setInterstitialAdSize(FullscreenAdSize size) {
        this.size = size;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setMraidListener(MRAIDListener mraidListener) {
        this.mraidListener = mraidListener;
    }

    public void setOnLeaveAppListener(OnLeaveApplicationListener onLeaveAppListener) {
        this.onLeaveAppListener = onLeaveAppListener;
    }

    public void requestAd(AdRequest request) {
        final int number = ++requestNumber;
        ad = null;
        adApi.requestAd(adKeyword, size.width, size.height, request, new VerveAdApi.Callback() {
            @Override
            public void onResponse(AdResponse response) {
                if (number != requestNumber) return;
                ad = response.getAd();
                if (listener == null) return;
                if (ad == null) listener.onNoAdReturned();
                else listener.onAdReady();
            }

            @Override
            public void onError(AdError error) {
                if (number == requestNumber && listener != null) listener.onAdFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return ad != null;
    }

    public void display() {
        displayed = this;
        Intent intent = new Intent(context, FullscreenAdActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Drops the ad and the listeners; answers still on the way are ignored. */
    public void cleanUp() {
        requestNumber++;
        ad = null;
        listener = null;
        mraidListener = null;
        onLeaveAppListener = null;
        if (displayed == this) displayed = null;
    }

    void showIn(AdView adView) {
        adView.setOnLeaveAppListener(onLeaveAppListener);
        adView.show(ad);
    }

    void closed() {
        if (displayed == this) displayed = null;
        if (mraidListener != null) mraidListener.onClose(MRAIDState.DEFAULT);
        if (listener != null) listener.onAdClosed();
    }
}
