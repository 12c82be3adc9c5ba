/*
 * Holds the nested "soundStart" behaviour: a type string and an int countdown, both mapped from
 * JSON keys of the same names.
 */
package tv.melsadex.adserver.parser.json.jsonSettings.JsonBehavior;

import com.google.gson.annotations.SerializedName;

public class JsonSoundStart {

    @SerializedName("type")
    public String mType;

    @SerializedName("countdown")
    public int mCountdown;

    /** Constructor */
    public JsonSoundStart(String type, int countdown) {
        this.mType = type;
        this.mCountdown = countdown;
    }

    /** Override methods */
    @Override
    public String toString() {
        // countdown is a primitive and is always printed; mType is added only when non-null.
        String s = "JsonSoundStart: countdown:" + mCountdown;
        if (mType != null) {
            s += ", mType: " + mType;
        }
        return s;
    }
}
