package com.appnexus.opensdk;

import android.app.Activity;

/**
 * Stand-in for the AppNexus SDK (com.appnexus.opensdk), which no registry serves: what a mediation
 * adapter implements and calls. The AppNexus SDK that would instantiate the adapter by class name is
 * not here; the host (or a test) calls it as that SDK would.
 */
public interface MediatedInterstitialAdView {
    void requestAd(MediatedInterstitialAdViewController mIC, Activity activity, String parameter, String uid,
                   TargetingParameters targetingParameters);

    void show();

    boolean isReady();

    void destroy();

    void onDestroy();

    void onPause();

    void onResume();
}
