/*
 * Adapts the Verve SDK's InterstitialAd to MoPub's custom interstitial event. loadInterstitial
 * checks that the SDK is on, that server extras exist and that a partner keyword can be found, and
 * reports ADAPTER_CONFIGURATION_ERROR otherwise. It then picks a phone or tablet size, registers
 * this object as listener and requests the ad. showInterstitial displays only an ad that is ready,
 * and Verve callbacks go to the stored MoPub listener until onInvalidate or a close clears it.
 */
package com.garrotor.advert.mediation;

import android.content.Context;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.garrotor.advert.AdError;
import com.garrotor.advert.FullscreenAdSize;
import com.garrotor.advert.InterstitialAd;
import com.garrotor.advert.InterstitialAdListener;
import com.garrotor.advert.Logger;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.util.SdkUtils;

import java.util.Map;

@Keep
public class VWMoPubCustomEventInterstitial_Android extends CustomEventInterstitial implements
                                                          InterstitialAdListener, OnLeaveApplicationListener {

	private static final String TAG = VWMoPubCustomEventInterstitial_Android.class.getSimpleName();

	/**
	 * Set only after validation passes and cleared by onInvalidate and destroy; each callback
	 * checks it for null, so events after cleanup are dropped.
	 */
	private com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener eventListener;
	private InterstitialAd interstitialAd;

	@Override
	protected void loadInterstitial(final Context context, final CustomEventInterstitialListener customEventInterstitialListener, final Map<String, Object> localExtras, final Map<String, String> serverExtras) {
		ClassTracker.track(getClass());
		if(!VerveAdSDK.isOn(context)) {
			Logger.error("MEDIATION ERROR: " + TAG + " - Please turn VerveAdSDK on to enable mediation.");
			customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		if(serverExtras == null) {
			Logger.warning(TAG + " - server extras are null!");
			customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		Map<String, String> mapParams = SdkUtils.normalizeServerExtras(serverExtras);
		VerveExtras adapterExtras = SdkUtils.getVerveExtras(TAG, localExtras);
		String partnerKeyword = SdkUtils.getPartnerKeyword(context, TAG, mapParams, adapterExtras);
		Logger.debug(TAG + " - Partner Keyword: " + partnerKeyword);

		// Unlike the banner, this needs no Activity context and no size extras; only the keyword
		// is required.
		if(TextUtils.isEmpty(partnerKeyword)) {
			customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		// Figure out what size to use for the ad request...
		FullscreenAdSize requestSize = FullscreenAdSize.PHONE;
		// The size comes from the device type, not from server extras: a tablet gets TABLET and
		// every other device PHONE.
		if (SdkUtils.isTablet(context)) {
			requestSize = FullscreenAdSize.TABLET;
		}

		this.eventListener = customEventInterstitialListener;
		this.interstitialAd = new InterstitialAd(context);
		this.interstitialAd.setAdKeyword(partnerKeyword);
		this.interstitialAd.setInterstitialAdSize(requestSize);
		this.interstitialAd.setInterstitialAdListener(this);
		this.interstitialAd.setOnLeaveAppListener(this);
		this.interstitialAd.requestAd(adapterExtras.createAdRequest());
	}

	@Override
	protected void showInterstitial() {
		// A call made before onAdReady, or after cleanup, does nothing, and MoPub is not told the
		// ad was shown.
		if (this.interstitialAd != null && this.interstitialAd.isAdReady()) {
			this.interstitialAd.display();
			if(eventListener != null) eventListener.onInterstitialShown();
		}
	}

	@Override
	protected void onInvalidate() {
		if(this.interstitialAd != null) {
			this.interstitialAd.cleanUp();
			this.interstitialAd = null;
		}
		eventListener = null;
	}


	//--------------------------------------------------------
	// Verve Listener
	//--------------------------------------------------------

	@Override
	public void onAdReady() {
		if(eventListener != null) {
			Logger.debug(TAG + ", MoPub mediation: ad ready");
			eventListener.onInterstitialLoaded();
		}
	}

	@Override
	public void onAdFailed(AdError adError) {
		if (eventListener != null) {
			Logger.warning(TAG + ", MoPub mediation: ad failed");
			// Any load error is reported as NETWORK_NO_FILL, the same code as an empty response.
			eventListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
		}
	}

	@Override
	public void onNoAdReturned() {
		if (eventListener != null) {
			Logger.debug(TAG + ", MoPub mediation: No Fill");
			eventListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
		}
	}

	@Override
	public void onAdClosed() {
		if(eventListener != null){
			Logger.debug(TAG + ", MoPub mediation: interstitial onInterstitialDismissed()");
			eventListener.onInterstitialDismissed();
		}
		// Cleanup runs after the dismiss event is delivered; in the reverse order eventListener
		// would already be null and MoPub would never hear of the close.
		this.destroy();
	}

	@Override
	public void onLeaveApplication() {
		if(eventListener != null) {
			Logger.debug(TAG + ", MoPub mediation: interstitial onLeaveApplication()");
			eventListener.onLeaveApplication();
		}
	}

	/**
	 * Call when done with the ad to clean up
	 */
	public void destroy() {
		// Does the same cleanup as onInvalidate plus a log line; a repeated call finds both fields
		// null and only logs.
		Logger.debug(TAG + ": destroy interstitial ad");
		if(interstitialAd != null) {
			interstitialAd.cleanUp();
			interstitialAd = null;
		}
		eventListener = null;
	}

}
