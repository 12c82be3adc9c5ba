/*
 * Adapts a Verve interstitial to AppNexus interstitial mediation. requestAd checks that the SDK is
 * on and that a partner keyword exists, reporting INTERNAL_ERROR to the controller if either check
 * fails. It then picks the tablet or phone fullscreen size and requests the ad. Results arrive
 * through the InterstitialAdListener callbacks and are forwarded to the stored controller, after
 * which AppNexus can call isReady and show. destroy cleans up the ad and drops the controller, so
 * later callbacks do nothing; onDestroy delegates to it.
 */
package com.garrotor.advert.mediation;

import android.app.Activity;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.appnexus.opensdk.MediatedInterstitialAdView;
import com.appnexus.opensdk.MediatedInterstitialAdViewController;
import com.appnexus.opensdk.ResultCode;
import com.appnexus.opensdk.TargetingParameters;
import com.garrotor.advert.AdError;
import com.garrotor.advert.FullscreenAdSize;
import com.garrotor.advert.InterstitialAd;
import com.garrotor.advert.InterstitialAdListener;
import com.garrotor.advert.Logger;
import com.garrotor.advert.MRAIDListener;
import com.garrotor.advert.MRAIDState;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.util.SdkUtils;

/** Class which adapts the AppNexus {@link MediatedInterstitialAdView} interface to play interstitials from Verve.
 *
 */
@Keep
public class VWAppNexusCustomEventInterstitial_Android extends VerveDFPCustomEvent implements MediatedInterstitialAdView, InterstitialAdListener, MRAIDListener, OnLeaveApplicationListener {

    private static final String TAG = "VWAppNexusCustomEventInterstitial_Android";

    private MediatedInterstitialAdViewController controller = null;

    private InterstitialAd interstitialAd;

    /**
     * Unlike the banner adapter, this does no activity validation. Early exits report failure
     * through mAdController directly, because this.controller is not set yet at that point.
     */
    public void requestAd(MediatedInterstitialAdViewController mAdController, Activity activity, String callbackId, String extras, TargetingParameters targetingParameters) {
        ClassTracker.track(getClass());

        if (!VerveAdSDK.isOn(activity)) {
            Logger.warning("MEDIATION ERROR: VWAppNexusCustomEventInterstitial_Android - Please turn VerveAdSDK on to enable mediation.");
            mAdController.onAdFailed(ResultCode.INTERNAL_ERROR);
            return;
        }

        AppNexusExtras appNexusExtras = getAndValidateExtras(TAG, !TextUtils.isEmpty(callbackId), targetingParameters);

        String partnerKeyword = getAndValidatePartnerKeyword(activity, TAG, callbackId, appNexusExtras);
        if (TextUtils.isEmpty(partnerKeyword)) {
            Logger.error(TAG + " - Partner keyword not provided, cannot request ad!");
            mAdController.onAdFailed(ResultCode.INTERNAL_ERROR);
            return;
        }
        Logger.debug(TAG + " - Partner Keyword: " + partnerKeyword);

        // Set only after both checks pass, so failure callbacks never race with an unset
        // controller during a valid request.
        this.controller = mAdController;

        // The fullscreen size follows the device class reported by SdkUtils.isTablet, not any size
        // requested by AppNexus.
        FullscreenAdSize adSize = SdkUtils.isTablet(activity) ?
                FullscreenAdSize.TABLET : FullscreenAdSize.PHONE;

        this.interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdKeyword(partnerKeyword);
        interstitialAd.setInterstitialAdSize(adSize);
        interstitialAd.setInterstitialAdListener(this);
        interstitialAd.setMraidListener(this);
        interstitialAd.setOnLeaveAppListener(this);

        interstitialAd.requestAd(appNexusExtras.toAdRequest());
    }

    public void show() {
        // Does nothing if called before the ad is ready or after destroy has nulled the ad.
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.display();
            Logger.debug(TAG + ": interstitial onPresentScreen()");
        }
    }

    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    public void onDestroy () {
        destroy();
    }

    /**
     * Clearing the controller makes any listener callback that arrives after cleanup a no-op.
     */
    public void destroy() {
        Logger.debug(TAG + ": destroy interstitial ad");
        if (interstitialAd != null) {
            interstitialAd.cleanUp();
            interstitialAd = null;
        }
        controller = null;
    }

    public void onPause() {
        Logger.debug(TAG + ": interstitial onPause()");
    }

    public void onResume() {
        Logger.debug(TAG + ": interstitial onResume()");
    }

    // InterstitialAdListener
    @Override
    public void onAdReady() {
        if (controller != null) {
            controller.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(AdError adError) {
        if (controller != null) {
            // SdkUtils.toResultCode turns the Verve error into an AppNexus ResultCode.
            controller.onAdFailed(SdkUtils.toResultCode(adError));
        }
    }

    @Override
    public void onNoAdReturned() {
        if (controller != null) {
            controller.onAdFailed(ResultCode.UNABLE_TO_FILL);
        }
    }

    @Override
    public void onAdClosed() {
        Logger.debug(TAG + ": interstitial adAdClosed()");
    }

    @Override
    public void onStateChange(MRAIDState mraidState) {
        //ignored
    }

    @Override
    public void onClose(MRAIDState mraidState) {
        //ignored
    }

    @Override
    public void onLeaveApplication() {
        Logger.debug(TAG + ": interstitial onLeaveApplication()");
    }

}
