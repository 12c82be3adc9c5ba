package com.garrotor.advert.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.appnexus.opensdk.TargetingParameters;
import com.garrotor.advert.Category;
import com.garrotor.advert.Logger;
import com.garrotor.advert.util.SdkUtils;

/**
 * Super class for DFP-compatible custom events for Verve.
 * Methods here mainly pertain to parameter validation.
 */
@Keep
class VerveDFPCustomEvent {

	/**
	 * Validate Activity context
	 * @param context context to check
	 */
	protected void validateActivity(Context context) {
		// Throws instead of returning false, so callers get an exception for a non-Activity
		// context.
		if (!(context instanceof Activity)) {
			throw new IllegalArgumentException("The PublisherAdView must use the context of the Activity!");
		}
	}

	/**
	 * Appropriately validates the given "extras" object and returns the correct VerveExtras object
	 * @param tag log tag
	 * @param usingServerParameters whether a server parameter was provided
	 * @param bundle bundle that may hold the VerveExtras
	 * @return the VerveExtras from the bundle, or a new one
	 */
	protected VerveExtras getAndValidateExtras(String tag, boolean usingServerParameters, Bundle bundle) {

		VerveExtras adapterExtras = null;
		if (bundle != null) {
			// The class loader has to be set before the parcelable is read, or the bundle cannot
			// rebuild the VerveExtras type.
			bundle.setClassLoader(VerveExtras.class.getClassLoader());
			// The extras are looked up under this fixed label; any other label leaves them null
			// and a new default object is used.
			adapterExtras = bundle.getParcelable("Verve Ad Network");
		}
		if (adapterExtras == null) {
			if(!usingServerParameters) {
				Logger.debug(tag + ": The \"" + "VerveExtras"
						+ "\" object was detected to be null. Please make sure that "
						+ "1) " + "VerveExtras" + " has been set on the CustomEventExtras dictionary "
						+ "object and 2) the label used in the AdMob/DFP UI matches the label used to set "
						+ "the " + "VerveExtras" + " object in the CustomEventExtras dictionary.");
			}
			adapterExtras = new VerveExtras();
		}

		// A missing category is always filled with NEWS_AND_INFORMATION, so callers can rely on a
		// category being set.
		if (adapterExtras.getCategory() == null) {
			adapterExtras.setCategory(Category.NEWS_AND_INFORMATION);
			Logger.debug(tag + ":  Category not set, using the default category NEWS_AND_INFORMATION.");
		}

		return adapterExtras;
	}

	/**
	 * Finds the partner keyword for use in ad requests based on the given parameters
	 *
	 * @param tag log tag
	 * @param serverParemeters server parameter, used as the keyword when not empty
	 * @param adapterExtras extras to take the keyword from otherwise
	 * @return The partner keyword, or null if one cannot be found
	 */
	protected String getAndValidatePartnerKeyword(Context context, String tag, String serverParemeters, VerveExtras adapterExtras) {

		String partnerKeyword = serverParemeters;
		if(TextUtils.isEmpty(partnerKeyword)) {
			Logger.debug(tag + " - Server parameter is empty, using partner keyword from DfpExtras.");
			partnerKeyword = SdkUtils.getDfpPartnerKeyword(context, tag, adapterExtras);
			// An empty keyword from the extras is turned into null so that callers see one value
			// for "not found".
			if(TextUtils.isEmpty(partnerKeyword)) partnerKeyword = null;
		}
		return partnerKeyword;
	}

	/**
	 * The AppNexus adapters' extras: the Verve targeting carried in AppNexus's custom keywords.
	 */
	protected AppNexusExtras getAndValidateExtras(String tag, boolean usingServerParameters, TargetingParameters targetingParameters) {
		AppNexusExtras adapterExtras = new AppNexusExtras();
		adapterExtras.addTargetingParameters(targetingParameters);
		return adapterExtras;
	}

	/**
	 * The server parameter as the AppNexus adapters' partner keyword, else the one in their extras.
	 */
	protected String getAndValidatePartnerKeyword(Context context, String tag, String serverParameter, AppNexusExtras adapterExtras) {
		String partnerKeyword = serverParameter;
		if(TextUtils.isEmpty(partnerKeyword)) partnerKeyword = SdkUtils.getPartnerKeyword(context, tag, adapterExtras);
		if(TextUtils.isEmpty(partnerKeyword)) partnerKeyword = null;
		return partnerKeyword;
	}
}
