package com.appnexus.opensdk;

/**
 * Stand-in for the AppNexus SDK (com.appnexus.opensdk), which no registry serves: what a mediation
 * adapter implements and calls. The AppNexus SDK that would instantiate the adapter by class name is
 * not here; the host (or a test) calls it as that SDK would.
 * It takes the adapter's result and, with no AppNexus SDK behind it, passes it on to nothing.
 */
public class MediatedInterstitialAdViewController {
    public void onAdLoaded() {
    }

    public void onAdFailed(ResultCode reason) {
    }
}
