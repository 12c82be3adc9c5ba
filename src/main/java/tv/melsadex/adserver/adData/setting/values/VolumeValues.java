/*
 * Holds a float and an int setting mapped from the JSON keys "main" and "fadeDuration", with
 * defaults of .1 and 1000.
 */
package tv.melsadex.adserver.adData.setting.values;

import com.google.gson.annotations.SerializedName;

public class VolumeValues {

    @SerializedName("main")
    public float mMain = .1f;

    @SerializedName("fadeDuration")
    public int mFadeDuration = 1000;

    /** Constructors */
    public VolumeValues() {
        // Default constructor
    }

    /**
     * A null argument keeps the field default, so (.3f, null) sets mMain to .3 and leaves
     * mFadeDuration at 1000.
     */
    public VolumeValues(Float main, Integer fadeDuration) {
        if (main != null) {
            this.mMain = main;
        }
        if (fadeDuration != null) {
            this.mFadeDuration = fadeDuration;
        }
    }

    /** Override methods */
    @Override
    public String toString() {
        String s = "VolumeValues ";
        s += "mMain=" + mMain;
        s += ", mFadeDuration=" + mFadeDuration;
        return s;
    }
}
