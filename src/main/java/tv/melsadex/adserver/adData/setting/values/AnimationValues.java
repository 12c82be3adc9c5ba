package tv.melsadex.adserver.adData.setting.values;

import com.google.gson.a.c_2;

/**
 * Holds animation settings read from JSON; a field absent from the JSON keeps the initializer
 * value shown here.
 */
public class AnimationValues {

    @c_2(a = "expand")
    public float mExpand = 0f;

    @c_2(a = "collapse")
    public float mCollapse = .5f;

    /** Constructors */
    public AnimationValues() {
        // Default constructor
    }

    /**
     * A null argument leaves the matching default in place, so callers can pass only the values
     * they have.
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
