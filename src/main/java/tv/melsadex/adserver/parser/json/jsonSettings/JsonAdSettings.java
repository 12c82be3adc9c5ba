/*
 * Bundles the three settings groups read from the "values", "components" and "behaviors" JSON
 * keys; JsonAdData and JsonAdResponse each hold one, for a single ad and for the response as a
 * whole.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

public class JsonAdSettings {

    @SerializedName("values")
    public JsonAdValues mValues;

    @SerializedName("components")
    public JsonAdComponents mComponents;

    @SerializedName("behaviors")
    public JsonAdBehavior mBehavior;

    /** Constructors */
    public JsonAdSettings(JsonAdValues values, JsonAdComponents components, JsonAdBehavior behavior) {
        this.mValues = values;
        this.mComponents = components;
        this.mBehavior = behavior;
    }

    /** Override methods */
    @Override
    public String toString() {
        // Null groups are left out, so a settings object with all three null prints just
        // "JsonAdSettings:".
        String s = "JsonAdSettings:";
        if (mValues != null) {
            s += ", mValues: " + mValues;
        }
        if (mComponents != null) {
            s += ", mComponents: " + mComponents;
        }
        if (mBehavior != null) {
            s += ", mBehavior: " + mBehavior;
        }
        return s;
    }
}
