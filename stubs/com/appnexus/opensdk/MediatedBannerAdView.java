package com.appnexus.opensdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the AppNexus SDK (com.appnexus.opensdk), which no registry serves: what a mediation
 * adapter implements and calls. The AppNexus SDK that would instantiate the adapter by class name is
 * not here; the host (or a test) calls it as that SDK would.
 */
public interface MediatedBannerAdView {
    View requestAd(MediatedBannerAdViewController mBC, Activity activity, String parameter, String uid, int width, int height,
                   TargetingParameters targetingParameters);

    void destroy();

    void onDestroy();

    void onPause();

    void onResume();
}
