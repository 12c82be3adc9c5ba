package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the MoPub SDK (com.mopub.mobileads, retired, served by no registry): what a custom
 * event implements and calls. The MoPub SDK that would instantiate the adapter by class name is not
 * here; the host (or a test) calls it as that SDK would.
 */
public abstract class CustomEventBanner {
    protected abstract void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                                       Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void onInvalidate();

    public interface CustomEventBannerListener {
        void onBannerLoaded(View bannerView);

        void onBannerFailed(MoPubErrorCode errorCode);

        void onLeaveApplication();
    }
}
