/*
 * Holds the behaviour settings read from the "behaviors" JSON object, one field per event key.
 * Every key but "soundStart" is read as a plain string, while "soundStart" is a nested object
 * mapped to JsonSoundStart. There are no setters; the constructor stores each argument as given,
 * with no checks.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.parser.json.jsonSettings.JsonBehavior.JsonSoundStart;

public class JsonAdBehavior {

    @SerializedName("launch")
    public String mLaunch;

    @SerializedName("videoStart")
    public String mVideoStart;

    @SerializedName("soundStart")
    public JsonSoundStart mSoundStart;

    @SerializedName("videoPause")
    public String mVideoPause;

    @SerializedName("soundMute")
    public String mSoundMute;

    @SerializedName("playerClick")
    public String mPlayerClick;

    @SerializedName("end")
    public String mEnd;

    /** Constructors */
    public JsonAdBehavior(String launch, String videoStart, JsonSoundStart soundStart,
                          String videoPause, String soundMute, String playerClick, String end) {
        // Each argument is stored unchanged and null is accepted for any of them; toString later
        // skips the null ones.
        this.mLaunch = launch;
        this.mVideoStart = videoStart;
        this.mSoundStart = soundStart;
        this.mVideoPause = videoPause;
        this.mSoundMute = soundMute;
        this.mPlayerClick = playerClick;
        this.mEnd = end;
    }

    /** Override methods */
    @Override
    public String toString() {
        // Output starts with "JsonAdBehavior:" and adds ", name: value" per non-null field, so an
        // object with only an end value of "x" prints "JsonAdBehavior:, mEnd: x".
        String s = "JsonAdBehavior:";
        if (mLaunch != null) {
            s += ", mLaunch: " + mLaunch;
        }
        if (mVideoStart != null) {
            s += ", mVideoStart: " + mVideoStart;
        }
        if (mSoundStart != null) {
            s += ", mSoundStart: " + mSoundStart;
        }
        if (mVideoPause != null) {
            s += ", mVideoPause: " + mVideoPause;
        }
        if (mSoundMute != null) {
            s += ", mSoundMute: " + mSoundMute;
        }
        if (mPlayerClick != null) {
            s += ", mPlayerClick: " + mPlayerClick;
        }
        if (mEnd != null) {
            s += ", mEnd: " + mEnd;
        }
        return s;
    }
}
