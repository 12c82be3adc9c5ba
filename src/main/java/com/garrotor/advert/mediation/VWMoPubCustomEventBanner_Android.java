/*
 * Adapts the Verve SDK's banner AdView to MoPub's custom banner event. loadBanner checks that the
 * SDK is on, that server extras are present, that the context is an Activity, that the width and
 * height extras parse as integers and that a partner keyword exists; if a check fails it reports
 * ADAPTER_CONFIGURATION_ERROR and returns. It then matches the width and height against three
 * supported AdSize values, registers this object as the view's ad and leave-app listener, and
 * requests an ad. Verve callbacks are forwarded to the stored MoPub listener until onInvalidate
 * clears both the listener and the view.
 */
package com.garrotor.advert.mediation;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdSize;
import com.garrotor.advert.AdView;
import com.garrotor.advert.Logger;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.util.SdkUtils;

import java.util.Map;

@Keep
public class VWMoPubCustomEventBanner_Android extends CustomEventBanner implements
		AdListener, OnLeaveApplicationListener {

	private final static String TAG = VWMoPubCustomEventBanner_Android.class.getSimpleName();

	/**
	 * These keys are looked up in the normalized server extras; validateServerExtras requires both
	 * to be present and to hold integers before loadBanner parses them.
	 */
	private final static String AD_WIDTH_KEY = "ad_width";
	private final static String AD_HEIGHT_KEY = "ad_height";

	/**
	 * Set only after every check passes, and null again after onInvalidate, so callbacks that
	 * arrive outside that window are dropped.
	 */
	private CustomEventBannerListener eventListener;
	private AdView adView;


	@Override
	protected void loadBanner(final Context context, final CustomEventBannerListener customEventListener, final Map<String, Object> localExtras, final Map<String, String> serverExtras) {
		ClassTracker.track(getClass());
		if(!VerveAdSDK.isOn(context)) {
			Logger.error("MEDIATION ERROR: " + TAG + " - Please turn VerveAdSDK on to enable mediation.");
			customEventListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		if(serverExtras == null) {
			Logger.warning(TAG + " - server extras are null!");
			customEventListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		// The normalized copy of the extras is used from here on, for both the keyword lookup and
		// the size validation.
		Map<String, String> mapParams = SdkUtils.normalizeServerExtras(serverExtras);
		VerveExtras adapterExtras = SdkUtils.getVerveExtras(TAG, localExtras);
		String partnerKeyword = SdkUtils.getPartnerKeyword(context, TAG, mapParams, adapterExtras);
		Logger.debug(TAG + " - Partner Keyword: " + partnerKeyword);

		// The checks run left to right and stop at the first false, so a non-Activity context
		// skips the extras warnings.
		if (!validateContext(context) || !validateServerExtras(mapParams) || TextUtils.isEmpty(partnerKeyword)) {
			customEventListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		// Parsing cannot throw here, because validateServerExtras has already confirmed that both
		// values parse.
		int width = Integer.parseInt(mapParams.get(AD_WIDTH_KEY));
		int height = Integer.parseInt(mapParams.get(AD_HEIGHT_KEY));
		AdSize thisRequestSize = null;

		//try banner size
		if (width == AdSize.BANNER.getWidth() && height == AdSize.BANNER.getHeight()) {
			thisRequestSize = AdSize.BANNER;
		}
		//try tablet_banner size
		else if (width == AdSize.TABLET_BANNER.getWidth() && height == AdSize.TABLET_BANNER.getHeight()) {
			thisRequestSize = AdSize.TABLET_BANNER;
		}
		//try medium rectangle size
		else if (width == AdSize.MEDIUM_RECTANGLE.getWidth() && height == AdSize.MEDIUM_RECTANGLE.getHeight()) {
			thisRequestSize = AdSize.MEDIUM_RECTANGLE;
		}

		eventListener = customEventListener;
		adView = new AdView(context);
		adView.setAdKeyword(partnerKeyword);
		adView.setAdListener(this);
		adView.setOnLeaveAppListener(this);

		// For an unsupported size the view is built but no request is made, and the listener is
		// told the banner failed as a configuration error.
		if (thisRequestSize == null) {
			Logger.warning(TAG + ", MoPub mediation: The Verve AdSDK does not support banner ad requests for the following size: " + width + "x" + height);
			customEventListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
		} else {
			adView.setAdSize(thisRequestSize);
			adView.requestAd(adapterExtras.createAdRequest());
		}
	}

	//make sure the context is an activity
	private boolean validateContext(final Context context) {
		// Any context that is not an Activity, such as the application context, returns false
		// after both warnings are logged.
		boolean isActivityContext = context instanceof Activity;
		if (!isActivityContext) {
			Logger.warning(TAG + ", The MoPubView must use the context of the Activity!");
			SdkUtils.warnNonActivityContext(context, "MoPubView");
		}
		return isActivityContext;
	}

	//make sure the mapping from MoPub to the Verve SDK is complete (width and height)
	private boolean validateServerExtras(final Map<String, String> serverExtras) {

		// Both keys are checked even after one fails, so every missing or malformed value is
		// logged in one pass.
		boolean isValid = true;

		if (!serverExtras.containsKey(AD_WIDTH_KEY)) {
			isValid = false;
			Logger.warning(TAG + " - ad_width parameter is missing !");
		} else {
			try {
				// The parsed value is thrown away; only whether parsing throws matters.
				Integer.parseInt(serverExtras.get(AD_WIDTH_KEY));
			} catch (NumberFormatException e) {
				isValid = false;
				Logger.warning(TAG + " - ad_width is not an integer !");
			}
		}
		if (!serverExtras.containsKey(AD_HEIGHT_KEY)) {
			isValid = false;
			Logger.warning(TAG + " - ad_height parameter is missing !");
		} else {
			try {
				Integer.parseInt(serverExtras.get(AD_HEIGHT_KEY));
			} catch (NumberFormatException e) {
				isValid = false;
				Logger.warning(TAG + " - ad_height is not an integer !");
			}
		}
		return isValid;
	}

	@Override
	protected void onInvalidate() {
		if(adView != null) {
			// Cancelling the request and detaching the listener stop later Verve callbacks from
			// reaching this object, and clearing eventListener turns any that still arrive into
			// no-ops.
			adView.cancelAdRequest();
			adView.setAdListener(null);
			adView = null;
		}
		eventListener = null;
	}

	//--------------------------------------------------------
	// Verve Listener
	//--------------------------------------------------------

	@Override
	public void onAdPageFinished() {

	}

	@Override
	public void onAdLoaded(final AdResponse adResponse) {
		// Also requires adView, so a load that completes after onInvalidate never hands a null
		// view to MoPub.
		if(eventListener != null && adView != null) {
			Logger.debug(TAG + ", MoPub mediation: ad loaded");
			eventListener.onBannerLoaded(adView);
		}
	}

	@Override
	public void onAdError(final AdError adError) {
		if(eventListener != null) {
			Logger.warning(TAG + ", MoPub mediation: ad error");
			// Every Verve error maps to NETWORK_INVALID_STATE, whatever the AdError holds.
			eventListener.onBannerFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
		}
	}

	@Override
	public void onNoAdReturned(final AdResponse adResponse) {
		if(eventListener != null) {
			Logger.debug(TAG + ",MoPub mediation: no ad returned");
			eventListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
		}
	}

	//Let MoPub know that we are about to leave the app.
	@Override
	public void onLeaveApplication() {
		if(eventListener != null) {
			Logger.debug(TAG + ", MoPub mediation: banner - onLeaveApplication()");
			eventListener.onLeaveApplication();
		}
	}

}
