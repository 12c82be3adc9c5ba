/*
 * Adapts a Verve banner to Google Mobile Ads custom-event banner mediation. requestBannerAd checks
 * the SDK state and the context, builds VerveExtras from the custom event bundle, and resolves a
 * partner keyword. It maps the Google AdSize to one of three Verve sizes and then requests a Verve
 * AdView, reporting failures to the CustomEventBannerListener with AdMob error codes. Verve
 * callbacks reach that listener only while both the listener and the view are set, and destroy
 * clears both. Clicks are reported from direct ad clicks and from MRAID state changes that leave
 * the default state.
 */
package com.garrotor.advert.mediation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.garrotor.advert.Ad;
import com.garrotor.advert.AdClickedListener;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdView;
import com.garrotor.advert.Logger;
import com.garrotor.advert.MRAIDListener;
import com.garrotor.advert.MRAIDState;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.util.SdkUtils;

@Keep
public class VWDFPCustomEventBanner_Android extends VerveDFPCustomEvent implements CustomEventBanner, AdClickedListener, AdListener, MRAIDListener, OnLeaveApplicationListener {

    public static final String TAG = "VWDFPCustomEventBanner_Android";

    /**
     * True while the ad is in DEFAULT or LOADING; onStateChange uses it so that only the first
     * move out of those states counts as a click.
     */
    private boolean defaultMraidState = true;
    /**
     * Set only after the keyword check passes; destroy nulls it, which silences all later
     * callbacks.
     */
    private CustomEventBannerListener eventListener;
    private AdView adView;

    /**
     * Failure codes: SDK off gives INTERNAL_ERROR, an empty keyword gives INVALID_REQUEST, and an
     * unsupported size gives INTERNAL_ERROR. If context validation fails during a call from
     * PublisherAdView, the method returns without calling the listener; anywhere else the failure
     * is only logged.
     */
    @Override
    public void requestBannerAd(Context context, final CustomEventBannerListener listener, String serverParameter,
                                AdSize size, final MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
        ClassTracker.track(getClass());

        if (!VerveAdSDK.isOn(context)) {
            Logger.warning("MEDIATION ERROR: VWDFPCustomEventBanner_Android - Please turn VerveAdSDK on to enable mediation.");
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            return;
        }

        try {
            validateActivity(context);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG + ": " + e.getMessage());
            if (SdkUtils.isCalledFrom(context, "PublisherAdView")) {
                return;
            }
        }

        // The extras come from the customEventExtras Bundle, and the presence of a server
        // parameter is passed along with it.
        VerveExtras extras = getAndValidateExtras(TAG, !TextUtils.isEmpty(serverParameter), customEventExtras);

        String partnerKeyword = getAndValidatePartnerKeyword(context, TAG, serverParameter, extras);

        if (TextUtils.isEmpty(partnerKeyword)) {
            Logger.error(TAG + " - Partner keyword not provided, cannot request ad!");
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        Logger.debug(TAG + " - Partner Keyword: " + partnerKeyword);

        com.garrotor.advert.AdSize verveSize = null;
        // Width and height must both equal those of a Verve size; for example, a Google size that
        // matches none of the three leaves verveSize null.
        if (size.getWidth() == com.garrotor.advert.AdSize.BANNER.getWidth() && size.getHeight() == com.garrotor.advert.AdSize.BANNER.getHeight()) verveSize = com.garrotor.advert.AdSize.BANNER;
        else if (size.getWidth() == com.garrotor.advert.AdSize.TABLET_BANNER.getWidth() && size.getHeight() == com.garrotor.advert.AdSize.TABLET_BANNER.getHeight()) verveSize = com.garrotor.advert.AdSize.TABLET_BANNER;
        else if (size.getWidth() == com.garrotor.advert.AdSize.MEDIUM_RECTANGLE.getWidth() && size.getHeight() == com.garrotor.advert.AdSize.MEDIUM_RECTANGLE.getHeight()) verveSize = com.garrotor.advert.AdSize.MEDIUM_RECTANGLE;

        // Stored before the view is built so that callbacks from the request can reach it.
        eventListener = listener;

        adView = new AdView(context);
        adView.setAdKeyword(partnerKeyword);
        adView.setAdListener(this);
        adView.setAdClickedListener(this);
        adView.setMraidListener(this);
        adView.setOnLeaveAppListener(this);

        if(verveSize == null) {
            Logger.error(TAG + ", Google mediation: The Verve AdSDK does not support banner ad requests for the following size: " + size.toString() + "(" + size.getWidth() + "x" + size.getHeight() + ")");
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        } else {
            adView.setAdSize(verveSize);
            adView.requestAd(extras.createAdRequest());
        }
    }

    @Override
    public void onDestroy () {
        destroy();
    }

    @Override
    public void onPause() {
        // do nothing
    }

    @Override
    public void onResume() {
        // do nothing
    }

    /**
     * Cancelling the request and detaching the listener keeps a late response from arriving, and
     * the nulled fields make every callback return early.
     */
    public void destroy() {
        if (adView != null) {
            adView.cancelAdRequest();
            adView.setAdListener(null);
            adView = null;
        }
        eventListener = null;
    }

    @Override
    public void onAdError(AdError adError) {
        if (eventListener == null || adView == null) return;
        // SdkUtils.toAdMobErrorCode turns the Verve error into an AdMob error code.
        eventListener.onAdFailedToLoad(SdkUtils.toAdMobErrorCode(adError));
    }

    @Override
    public void onNoAdReturned(AdResponse adResponse) {
        if (eventListener == null || adView == null) return;
        eventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    @Override
    public void onAdLoaded(AdResponse adResponse) {
        if (eventListener == null || adView == null) return;
        // The Verve view itself is handed to Google as the banner to show.
        eventListener.onAdLoaded(adView);
    }

    @Override
    public void onAdPageFinished() {
        //ignored
    }

    @Override
    public boolean onAdClicked(Ad ad, Uri uri) {
        reportClick();
        return false;
    }

    private void reportClick() {
        if (eventListener != null) {
            Logger.debug(TAG + ": report banner click");
            eventListener.onAdClicked();
        }
    }

    @Override
    public void onStateChange(MRAIDState mraidState) {
        //reports a single click each time the ad leaves its default state
        if (defaultMraidState && mraidState != MRAIDState.DEFAULT && mraidState != MRAIDState.LOADING) {
            reportClick();
            defaultMraidState = false;
        } else if (!defaultMraidState && (mraidState == MRAIDState.DEFAULT || mraidState == MRAIDState.LOADING)) {
            defaultMraidState = true;
        }
    }

    @Override
    public void onClose(MRAIDState mraidState) {
        //ignored
    }

    @Override
    public void onLeaveApplication() {
        // Forwarded only while a listener is set, so nothing is reported after destroy.
        if (eventListener != null) {
            Logger.debug(TAG + ": - onLeaveApplication()");
            eventListener.onAdLeftApplication();
        }
    }

}
