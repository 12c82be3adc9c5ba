/*
 * Holds Verve ad targeting values for AppNexus mediation in three string tables plus a location,
 * and moves them between an AppNexus ad view's custom keywords, a Verve AdRequest and an Android
 * Parcel. setParamsToAdView flattens all three tables into custom keywords on the view, prefixing
 * extra-info keys with "extInfoParam-". addTargetingParameters reads those keywords back from
 * TargetingParameters and sorts each one into its table by key. toAdRequest then copies the stored
 * values into a new AdRequest, skipping any that are absent or still at their default. Typed
 * setters store values as strings in the keywords table, and the private getters parse them back,
 * falling back to a default on missing or malformed text.
 */
package com.garrotor.advert.mediation;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.TargetingParameters;
import com.garrotor.advert.AdPosition;
import com.garrotor.advert.AdRequest;
import com.garrotor.advert.Category;
import com.garrotor.advert.Logger;
import com.garrotor.advert.util.SdkUtils;

import java.util.Hashtable;
import java.util.Map;

public class AppNexusExtras implements Parcelable {

    /**
     * Holds only the nine SDK-defined keys named in addTargetingParameters, each value stored as
     * text that the typed getters parse.
     */
    private Hashtable<String, String> keywords = new Hashtable<String, String>();
    /**
     * Publisher key/value pairs that are not SDK keys; toAdRequest hands each one to
     * AdRequest.addCustomParameter.
     */
    private Hashtable<String, String> customParameters = new Hashtable<String, String>();
    /**
     * Extra-info pairs kept without the "extInfoParam-" prefix, which is added only when they are
     * written to an ad view.
     */
    private Hashtable<String, String> extInfoParams = new Hashtable<String, String>();
    /**
     * Passes through SdkUtils.sanitizeLocation when set; null means toAdRequest sends no location.
     */
    private Location location;

    public AppNexusExtras() {
        super();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three serialized tables,
     * then the location. Changing one order without the other would put each table into the wrong
     * field.
     */
    private AppNexusExtras(Parcel in) {
        keywords = (Hashtable<String, String>) in.readSerializable();
        customParameters = (Hashtable<String, String>) in.readSerializable();
        extInfoParams = (Hashtable<String, String>) in.readSerializable();
        location = in.readParcelable(Location.class.getClassLoader());
    }

    //Getters and Setters

    public String getPartnerKeyword() {
        return keywords.get("key_partner_keyword");
    }

    public void setPartnerKeyword(String partnerKeyword) {
        putKeyword("key_partner_keyword", partnerKeyword);
    }

    /**
     * Missing or non-numeric text yields NEWS_AND_INFORMATION; for example, a stored "abc" throws
     * NumberFormatException and falls back to that default, while numeric text is looked up
     * through Category.valueOf.
     */
    public Category getCategory() {
        String category = keywords.get("key_content_category_id");
        if (TextUtils.isEmpty(category)) return Category.NEWS_AND_INFORMATION;
        try {
            return Category.valueOf(Integer.parseInt(category));
        } catch (NumberFormatException e) {
            return Category.NEWS_AND_INFORMATION;
        }
    }

    public void setCategory(Category category) {
        // A null category leaves any stored id in place instead of clearing it.
        if (category != null) {
            keywords.put("key_content_category_id", String.valueOf(category.getId()));
        }
    }

    /**
     * Returns 0 when the key is absent or unparsable; toAdRequest sends the id only when it is
     * above 0, so 0 and negative values count as not set.
     */
    private int getDisplayBlockId() {
        String displayBlockId = keywords.get("key_display_block_id");
        if (TextUtils.isEmpty(displayBlockId)) return 0;
        try {
            return Integer.parseInt(displayBlockId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setDisplayBlockId(int displayBlockId) {
        // An int cannot be null, so unlike the string setters this always stores a value.
        keywords.put("key_display_block_id", String.valueOf(displayBlockId));
    }

    private String getPartnerModuleId() {
        return keywords.get("key_partner_module_id");
    }

    public void setPartnerModuleId(String partnerModuleId) {
        putKeyword("key_partner_module_id", partnerModuleId);
    }

    private boolean getLimitUserTrackingEnabled() {
        // Boolean.parseBoolean returns true only for "true" in any case, so a missing key (null)
        // reads as false.
        return Boolean.parseBoolean(keywords.get("key_limited_ad_tracking"));
    }

    public void setLimitUserTrackingEnabled(boolean limitUserTrackingEnabled) {
        keywords.put("key_limited_ad_tracking", String.valueOf(limitUserTrackingEnabled));
    }

    private String getDguid() {
        return keywords.get("key_device_guid");
    }

    public void setDguid(String dguid) {
        putKeyword("key_device_guid", dguid);
    }

    private String getDeviceIp() {
        return keywords.get("key_device_ip");
    }

    public void setDeviceIp(String deviceIp) {
        putKeyword("key_device_ip", deviceIp);
    }

    /**
     * Parses the stored text as an int and maps it through AdRequest.adPositionFromInt; any
     * exception from parsing or mapping gives UNKNOWN, which toAdRequest treats as not set.
     */
    private AdPosition getPosition() {
        String position = keywords.get("key_position");
        if (TextUtils.isEmpty(position)) return AdPosition.UNKNOWN;
        try {
            return AdRequest.adPositionFromInt(Integer.parseInt(position));
        } catch (Exception e) {
            return AdPosition.UNKNOWN;
        }
    }

    /**
     * The UI placement where the ad will be displayed
     * @param position The position the banner ads may be displayed.
     */
    public void setPosition(String position) {
        // The text is stored as given, but getPosition later expects an integer: numeric text such
        // as "2" is parsed and mapped, while any other text reads back as UNKNOWN.
        putKeyword("key_position", position);
    }

    private String getPostal() {
        return keywords.get("key_postal");
    }

    public void setPostal(String postal) {
        putKeyword("key_postal", postal);
    }

    /**
     * Hashtable rejects null values, so a null value removes the key instead, and the getters then
     * return their defaults.
     */
    private void putKeyword(String key, String value) {
        if (value == null) {
            keywords.remove(key);
        } else {
            keywords.put(key, value);
        }
    }

    public void setExtraInfoParams(Hashtable<String, String> extraInfoParams) {
        // The caller's table object itself is stored, so later edits made through either reference
        // are seen by both.
        this.extInfoParams = extraInfoParams;
    }

    public void setLocation(Location location) {
        this.location = SdkUtils.sanitizeLocation(location);
    }

    private Location getLocation() {
        return location;
    }

    private Hashtable<String, String> getExtraInfoParams() {
        return extInfoParams;
    }

    /**
     * Adds a custom parameter to the ad request.
     *
     * @param key   The key to send in custom parameters.
     * @param value The string value to send in with the key.
     * @return true if the custom parameter has been successfully added, otherwise false.
     */
    public boolean addCustomParameter(String key, String value) {
        // Keys rejected by AdRequest.isValidCustomKey leave the table untouched and return false.
        // A null value with a valid key removes any existing entry and still returns true.
        if (AdRequest.isValidCustomKey(key)) {
            if (value == null) {
                customParameters.remove(key);
            } else {
                customParameters.put(key, value);
            }
            return true;
        } else {
            Logger.warning("Custom key/value pair was not added. Key \"" + key + "\" is already in use by the SDK.");
            return false;
        }
    }

    /**
     * Reverses setParamsToAdView. A keyword named as one of the nine SDK keys goes into keywords.
     * A key containing "extInfoParam-" goes into extInfoParams with that text removed, so
     * ("extInfoParam-age", "30") becomes age=30. Every other key goes into customParameters. A
     * null argument is only logged.
     */
    void addTargetingParameters(TargetingParameters targetingParameters) {
        if (targetingParameters == null) {
            Logger.warning("AppNexus targeting parameters null!");
        } else {
            for (Pair<String, String> kwd : targetingParameters.getCustomKeywords()) {
                if (kwd.first.equals("key_content_category_id")
                        || kwd.first.equals("key_device_ip")
                        || kwd.first.equals("key_display_block_id")
                        || kwd.first.equals("key_device_guid")
                        || kwd.first.equals("key_limited_ad_tracking")
                        || kwd.first.equals("key_partner_keyword")
                        || kwd.first.equals("key_partner_module_id")
                        || kwd.first.equals("key_position")
                        || kwd.first.equals("key_postal")) {
                    keywords.put(kwd.first, kwd.second);
                } else if (kwd.first.contains("extInfoParam-")) {
                    // The key only has to contain the prefix, not start with it, and replace
                    // removes every occurrence of it.
                    extInfoParams.put(kwd.first.replace("extInfoParam-", ""), kwd.second);
                } else {
                    customParameters.put(kwd.first, kwd.second);
                }
            }
        }
    }

    /**
     * Builds a fresh AdRequest from the current state on each call. String values are copied only
     * when non-null, the display block id only when above 0, and the position only when it is not
     * UNKNOWN.
     */
    AdRequest toAdRequest() {
        AdRequest request = new AdRequest();
        if (getCategory() != null ) {
            request.setCategory(getCategory());
        }

        if (getDisplayBlockId() > 0) {
            request.setDisplayBlockId(getDisplayBlockId());
        }
        if (getPartnerModuleId() != null) {
            request.setPartnerModuleId(getPartnerModuleId());
        }
        if (getCategory() != null) {
            request.setCategory(getCategory());
        }
        if (getDguid() != null ) {
            request.setDguid(getDguid());
        }

        if (getDeviceIp() != null) {
            request.setDeviceIp(getDeviceIp());
        }

        if (getExtraInfoParams() != null) {
            request.setExtraInfoParams(getExtraInfoParams());
        }

        if (getPosition() != AdPosition.UNKNOWN) {
            request.setPosition(getPosition());
        }

        if (getPostal() != null) {
            request.setPostal(getPostal());
        }

        if (getLocation() != null) {
            request.setLocation(getLocation());
        }

        // Always set, so a missing key sends false.
        request.setLimitUserTrackingEnabled(getLimitUserTrackingEnabled());

        // Custom parameters are passed one at a time, so AdRequest.addCustomParameter applies its
        // own handling to each pair.
        if (customParameters.size() > 0) {
            for (Map.Entry<String, String> entry : customParameters.entrySet()) {
                request.addCustomParameter(entry.getKey(), entry.getValue());
            }
        }

        return request;
    }

    public AdView setParamsToAdView(AdView adView) {
        // Clearing first keeps keywords from an earlier call from lingering on a reused view. The
        // same view is returned so calls can be chained.
        adView.clearCustomKeywords();

        //set keywords
        for (Map.Entry<String, String> entry : keywords.entrySet()) {
            String key = entry.getKey();
            adView.addCustomKeywords(key, keywords.get(key));
        }

        for (Map.Entry<String, String> entry : customParameters.entrySet()) {
            String key = entry.getKey();
            adView.addCustomKeywords(key, customParameters.get(key));
        }

        for (Map.Entry<String, String> entry : extInfoParams.entrySet()) {
            String key = entry.getKey();
            // The prefix is what lets addTargetingParameters route these pairs back into
            // extInfoParams.
            adView.addCustomKeywords("extInfoParam-" + key, extInfoParams.get(key));
        }

        return adView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the reads in the private Parcel constructor.
        parcel.writeSerializable(keywords);
        parcel.writeSerializable(customParameters);
        parcel.writeSerializable(extInfoParams);
        parcel.writeParcelable(location, 0);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AppNexusExtras> CREATOR = new Parcelable.Creator<AppNexusExtras>() {
        @Override
        public AppNexusExtras createFromParcel(Parcel in) {
            return new AppNexusExtras(in);
        }

        @Override
        public AppNexusExtras[] newArray(int size) {
            return new AppNexusExtras[size];
        }
    };

}
