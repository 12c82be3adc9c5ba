/*
 * Adapts a Verve banner to AppNexus banner mediation. requestAd checks that the SDK is on and
 * validates the activity, builds extras from the AppNexus targeting parameters, and resolves a
 * partner keyword. It then maps the requested width and height to one of three Verve banner sizes
 * and starts a Verve AdView request. The view goes back to AppNexus at once, and the result
 * reaches the stored controller later through the AdListener callbacks: a load, an error reported
 * as NETWORK_ERROR, or no fill reported as UNABLE_TO_FILL.
 */
package com.garrotor.advert.mediation;

import android.app.Activity;
import androidx.annotation.Keep;
import android.text.TextUtils;
import android.view.View;

import com.appnexus.opensdk.MediatedBannerAdView;
import com.appnexus.opensdk.MediatedBannerAdViewController;
import com.appnexus.opensdk.ResultCode;
import com.appnexus.opensdk.TargetingParameters;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdSize;
import com.garrotor.advert.AdView;
import com.garrotor.advert.Logger;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.util.SdkUtils;

/** Class which adapts the AppNexus {@link MediatedBannerAdView} interface to play banners from Verve.
 *
 */
@Keep
public class VWAppNexusCustomEventBanner_Android extends VerveDFPCustomEvent implements MediatedBannerAdView, AdListener, OnLeaveApplicationListener {
	
	private static final String TAG = "VWAppNexusCustomEventBanner_Android";
	
	/**
	 * Set in requestAd only after the keyword check passes; until then, the callbacks ignore
	 * results.
	 */
	private MediatedBannerAdViewController controller = null;

    private AdView adView;

	
	/**
	 * Returns null when the SDK is off, when no partner keyword is found, or when activity
	 * validation fails during a call from PublisherAdView; in those cases nothing is reported to
	 * mAdController.
	 */
	public View requestAd(MediatedBannerAdViewController mAdController, Activity activity, String callbackId, String extras, int width, int height, TargetingParameters targetingParameters) {
        ClassTracker.track(getClass());

        if (!VerveAdSDK.isOn(activity)) {
            Logger.warning("MEDIATION ERROR: VWAppNexusCustomEventBanner_Android - Please turn VerveAdSDK on to enable mediation.");
            return null;
        }

        try {
            validateActivity(activity);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG + ": " + e.getMessage());
            // If validation fails anywhere other than a PublisherAdView call, the failure is only
            // logged and the request goes on.
            if (SdkUtils.isCalledFrom(activity, "PublisherAdView")) {
                return null;
            }
        }

        AppNexusExtras appNexusExtras = getAndValidateExtras(TAG, !TextUtils.isEmpty(callbackId), targetingParameters);

        String partnerKeyword = getAndValidatePartnerKeyword(activity, TAG, callbackId, appNexusExtras);
        if (TextUtils.isEmpty(partnerKeyword)) {
            Logger.error(TAG + " - Partner keyword not provided, cannot request ad!");
            return null;
        }
        Logger.debug(TAG + " - Partner Keyword: " + partnerKeyword);

        AdSize adSize = null;
        // Both dimensions must match exactly; a size that matches none of the three leaves adSize
        // null.
        if (width == com.garrotor.advert.AdSize.BANNER.getWidth() && height == com.garrotor.advert.AdSize.BANNER.getHeight()) {
            adSize = com.garrotor.advert.AdSize.BANNER;
        } else if (width == com.garrotor.advert.AdSize.TABLET_BANNER.getWidth() && height == com.garrotor.advert.AdSize.TABLET_BANNER.getHeight()) {
            adSize = com.garrotor.advert.AdSize.TABLET_BANNER;
        } else if (width == com.garrotor.advert.AdSize.MEDIUM_RECTANGLE.getWidth() && height == com.garrotor.advert.AdSize.MEDIUM_RECTANGLE.getHeight()) {
            adSize = com.garrotor.advert.AdSize.MEDIUM_RECTANGLE;
        }

        // Stored before the view is built so that callbacks triggered by the request have a
        // controller to report to.
        this.controller = mAdController;

        this.adView = new AdView(activity);
        adView.setAdKeyword(partnerKeyword);
        adView.setAdListener(this);
        adView.setOnLeaveAppListener(this);

        // For an unsupported size the failure is reported as INTERNAL_ERROR, yet the unrequested
        // view is still returned.
        if (adSize == null) {
            Logger.error(TAG + ", AppNexus mediation: The Verve AdSDK does not support banner ad requests for the following size: " + width + "x" + height);
            mAdController.onAdFailed(ResultCode.INTERNAL_ERROR);
        } else {
            adView.setAdSize(adSize);
            adView.requestAd(appNexusExtras.toAdRequest());
        }

        return adView;
	}

	public void destroy() {
        // do nothing
	}

    public void onDestroy () {
        // do nothing
    }

    public void onPause() {
        // do nothing
    }

    public void onResume() {
        // do nothing
    }

    @Override
    public void onAdLoaded(AdResponse adResponse) {
        // Needs both a controller and a view, since both are set only by a requestAd call that
        // passed its checks.
        if (controller != null && adView != null) {
            Logger.debug(TAG + ", AppNexus mediation: ad loaded");
            controller.onAdLoaded();
        }
    }

    @Override
    public void onAdError(AdError adError) {
        if (controller != null) {
            Logger.error(TAG + ", ApNexus mediation: ad error");
            controller.onAdFailed(ResultCode.NETWORK_ERROR);
        }
    }

    @Override
    public void onNoAdReturned(AdResponse adResponse) {
        if (controller != null) {
            Logger.debug(TAG + ",AppNexus mediation: no ad returned");
            controller.onAdFailed(ResultCode.UNABLE_TO_FILL);
        }
    }

    @Override
    public void onAdPageFinished() {
        //ignored
    }

    @Override
    public void onLeaveApplication() {
        Logger.debug(TAG + ", AppNexus mediation: banner - onLeaveApplication()");
    }
}
