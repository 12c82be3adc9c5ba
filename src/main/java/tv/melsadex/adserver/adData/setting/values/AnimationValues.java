/*
 * Holds two float settings mapped from the JSON keys "expand" and "collapse", with defaults of 0
 * and .5.
 */
package tv.melsadex.adserver.adData.setting.values;

import com.google.gson.annotations.SerializedName;

public class AnimationValues {

    @SerializedName("expand")
    public float mExpand = 0f;

    @SerializedName("collapse")
    public float mCollapse = .5f;

    /** Constructors */
    public AnimationValues() {
        // Default constructor
    }

    /**
     * A null argument keeps that field's default, so (null, 1f) leaves mExpand at 0 and sets
     * mCollapse to 1.
     */
    public AnimationValues(Float expand, Float collapse) {
        if (expand != null) {
            this.mExpand = expand;
        }
        if (collapse != null) {
            this.mCollapse = collapse;
        }
    }

    /** Override methods */
    @Override
    public String toString() {
        String s = "AnimationValues ";
        s += "mExpand=" + mExpand;
        s += ", mCollapse=" + mCollapse;
        return s;
    }
}
