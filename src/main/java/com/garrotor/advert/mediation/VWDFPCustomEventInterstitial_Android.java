package com.garrotor.advert.mediation;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.garrotor.advert.AdError;
import com.garrotor.advert.FullscreenAdSize;
import com.garrotor.advert.InterstitialAd;
import com.garrotor.advert.InterstitialAdListener;
import com.garrotor.advert.Logger;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.util.SdkUtils;

/**
 * Custom event that loads an Interstitial ad from Verve that will be shown via DFP's custom event
 */
@Keep
public class VWDFPCustomEventInterstitial_Android extends VerveDFPCustomEvent implements
		CustomEventInterstitial, InterstitialAdListener, OnLeaveApplicationListener {

	public static final String TAG = "VWDFPCustomEventInterstitial_Android";

	private com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener eventListener;
	private InterstitialAd interstitialAd;

	/**
	 * Used by the Android Mobile Ads SDK to request an interstitial ad
	 * @param context Context
	 * @param eventListener Ad event listener
	 * @param s Server parameter, may hold the partner keyword
	 * @param request Ad request details
	 * @param bundle Instance of <i>VerveExtras</i> may be included within
	 */
	@Override
	public void requestInterstitialAd(final Context context, final CustomEventInterstitialListener eventListener,
			final String s, final MediationAdRequest request, final Bundle bundle) {
		// Records this adapter class before anything else, so the call is counted even when the
		// request is abandoned below.
		ClassTracker.track(getClass());
		// When the SDK is off the method returns after telling the listener the load failed.
		if(!VerveAdSDK.isOn(context)) {
			Logger.error("MEDIATION ERROR: " + TAG + " - Please turn VerveAdSDK on to enable mediation.");
			if (eventListener != null) eventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
			return;
		}

		// A non-empty server parameter is treated as the keyword source, which also silences the
		// missing-extras hint in the base class.
		boolean usingServerParameters = !TextUtils.isEmpty(s);
		final VerveExtras adapterExtras = getAndValidateExtras(TAG, usingServerParameters, bundle);
		String partnerKeyword = getAndValidatePartnerKeyword(context, TAG, s, adapterExtras);
		// An empty keyword aborts and reports an invalid request to the listener, like the MoPub
		// adapters, which report a configuration error.
		if (TextUtils.isEmpty(partnerKeyword)) {
			Logger.warning(TAG + " - Partner keyword not provided, cannot request ad!");
			if (eventListener != null) eventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			return;
		}
		Logger.debug(TAG + " - Partner Keyword: " + partnerKeyword);

		// Figure out what size to use for the ad request...
		FullscreenAdSize requestSize = FullscreenAdSize.PHONE;
		if(SdkUtils.isTablet(context)) {
			requestSize = FullscreenAdSize.TABLET;
		}

		// The listener is kept only once a request is really issued, so callbacks can never reach
		// a listener from an aborted request.
		this.eventListener = eventListener;
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdKeyword(partnerKeyword);
		interstitialAd.setInterstitialAdSize(requestSize);
		interstitialAd.setInterstitialAdListener(this);
		interstitialAd.setOnLeaveAppListener(this);
		interstitialAd.requestAd(adapterExtras.createAdRequest());
	}

	/**
	 * Used by the Android Mobile Ads SDK to show an ad
	 */
	@Override
	public void showInterstitial() {
		// Showing is a no-op until the Verve ad reports ready; onAdOpened is sent only after
		// display() was called.
		if(interstitialAd != null && interstitialAd.isAdReady()) {
			interstitialAd.display();
			if(eventListener != null) {
				Logger.debug(TAG + ": interstitial onPresentScreen()");
				eventListener.onAdOpened();
			}
		}
	}

	/**
	 * Call when done with the ad to clean up
	 */
	public void destroy() {
		Logger.debug(TAG + ": destroy interstitial ad");
		if(interstitialAd != null) {
			interstitialAd.cleanUp();
			interstitialAd = null;
		}
		// Clearing the listener makes every later Verve callback a silent no-op, since each one
		// checks for null first.
		eventListener = null;
	}

	@Override
	public void onDestroy(){
		destroy();
	}

	/**
	 * Called by the Android Mobile Ads SDK
	 */
	@Override
	public void onPause(){
		Logger.debug(TAG + ": interstitial onPauseInternal()");
	}

	/**
	 * Called by the Android Mobile Ads SDK
	 */
	@Override
	public void onResume(){
		Logger.debug(TAG + ": interstitial onResumeInternal()");
	}

	@Override
	public void onAdReady() {
		if(eventListener != null) eventListener.onAdLoaded();
	}

	@Override
	public void onAdFailed(AdError adError) {
		// Verve errors are translated to an AdMob error code so the mediation layer can treat them
		// like its own failures.
		if(eventListener != null) eventListener.onAdFailedToLoad(SdkUtils.toAdMobErrorCode(adError));
	}

	@Override
	public void onNoAdReturned() {
		if(eventListener != null) eventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	@Override
	public void onAdClosed() {
		if(eventListener != null){
			Logger.debug(TAG + ": interstitial onDismissScreen()");
			eventListener.onAdClosed();
		}
		// Closing ends this instance's use: the ad is cleaned up and the listener dropped after
		// the dismissal has been reported.
		destroy();
	}

	@Override
	public void onLeaveApplication() {
		if(eventListener != null) {
			Logger.debug(TAG + ": interstitial onLeaveApplication()");
			eventListener.onAdLeftApplication();
		}
	}

}
