/*
 * Holds numeric and text settings from the "values" JSON object: an int threshold, nested
 * VolumeValues and AnimationValues, a logo URL string and a placement format string. The
 * constructor takes boxed or nullable arguments and copies only the non-null ones.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.adData.setting.values.AnimationValues;
import tv.melsadex.adserver.adData.setting.values.VolumeValues;

public class JsonAdValues {

    /**
     * A primitive int can never be null; it reads 0 when the constructor gets null for threshold.
     */
    @SerializedName("threshold")
    public int mThreshold;

    @SerializedName("volume")
    public VolumeValues mVolumeValues;

    @SerializedName("brandLogoUrl")
    public String mLogoUrl;

    @SerializedName("animations")
    public AnimationValues mAnimationValues;

    @SerializedName("placementFormat")
    public String mPlacementFormat;

    /** Constructors */
    public JsonAdValues(Integer threshold, VolumeValues volumeValues, String logoUrl, AnimationValues animationValues,
                        String placementFormat) {
        if (threshold != null) {
            this.mThreshold = threshold;
        }
        if (volumeValues != null) {
            this.mVolumeValues = volumeValues;
        }
        if (logoUrl != null) {
            this.mLogoUrl = logoUrl;
        }
        if (animationValues != null) {
            this.mAnimationValues = animationValues;
        }
        if (placementFormat != null) {
            this.mPlacementFormat = placementFormat;
        }
    }

    /** Override methods */
    @Override
    public String toString() {
        // mThreshold is always printed first, since it cannot be null, and the other fields appear
        // only when set, e.g. "JsonAdValues: mThreshold: 0".
        String s = "JsonAdValues: mThreshold: " + mThreshold;
        if (mVolumeValues != null) {
            s += ", mVolumeValues: " + mVolumeValues;
        }
        if (mLogoUrl != null) {
            s += ", mLogoUrl: " + mLogoUrl;
        }
        if (mAnimationValues != null) {
            s += ", mAnimationValues: " + mAnimationValues;
        }
        if (mPlacementFormat != null) {
            s += ", mPlacementFormat: " + mPlacementFormat;
        }
        return s;
    }
}
