/*
 * Models the top-level ad response: a shared settings block under "settings" and the list of ads
 * under "ads", with hasAd telling callers whether a usable first ad exists.
 */
package tv.melsadex.adserver.parser.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;

public class JsonAdResponse {

    @SerializedName("settings")
    private JsonAdSettings mGlobalSettings;

    @SerializedName("ads")
    private List<JsonAdData> mAds;

    /** Constructors */
    public JsonAdResponse(JsonAdSettings globalSettings, List<JsonAdData> ads) {
        this.mGlobalSettings = globalSettings;
        this.mAds = ads;
    }

    /** Getter methods */
    public List<JsonAdData> getAds() {
        return mAds;
    }

    public JsonAdSettings getGlobalSettings() {
        return mGlobalSettings;
    }

    /**
     * @return true if mAds is present, not empty and its first entry is not null
     */
    public boolean hasAd() {
        // Only the first entry is checked, so a list [null, ad] gives false while [ad, null] gives
        // true; a null or empty list gives false.
        return mAds != null && !mAds.isEmpty() && mAds.get(0) != null;
    }

    /** Override methods */
    @Override
    public String toString() {
        String s = "JsonAdResponse:";
        if (mGlobalSettings != null) {
            s += " mGlobalSettings: " + mGlobalSettings;
        }
        if (mAds != null) {
            s += " mAds: " + mAds;
        }
        return s;
    }
}
