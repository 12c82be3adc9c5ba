/*
 * Groups the optional interface components of an ad, each mapped from its JSON key: seven
 * component objects from the adData.setting.components package plus two Boolean flags for "timer"
 * and "progressBar". Fields are public, and the constructor assigns every argument unchanged.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.adData.setting.components.BrandLogo;
import tv.melsadex.adserver.adData.setting.components.CallToActionButton;
import tv.melsadex.adserver.adData.setting.components.CloseButton;
import tv.melsadex.adserver.adData.setting.components.Credits;
import tv.melsadex.adserver.adData.setting.components.EndScreen;
import tv.melsadex.adserver.adData.setting.components.Label;
import tv.melsadex.adserver.adData.setting.components.SoundButton;

public class JsonAdComponents {

    @SerializedName("closeButton")
    public CloseButton mCloseButton;

    @SerializedName("soundButton")
    public SoundButton mSoundButton;

    /**
     * The JSON key "callButton" fills a CallToActionButton; the constructor names this parameter
     * callToActionButton.
     */
    @SerializedName("callButton")
    public CallToActionButton mCallButton;

    @SerializedName("label")
    public Label mLabel;

    @SerializedName("credits")
    public Credits mCredit;

    /**
     * A boxed Boolean has three states, so null marks an unset flag and toString can tell it apart
     * from an explicit false.
     */
    @SerializedName("timer")
    public Boolean mTimer;

    @SerializedName("progressBar")
    public Boolean mProgressBar;

    @SerializedName("endScreen")
    public EndScreen mEndScreen;

    @SerializedName("brandLogo")
    public BrandLogo mBrandLogo;

    /** Constructors */
    public JsonAdComponents(CloseButton closeButton, SoundButton soundButton, CallToActionButton callToActionButton,
                            Boolean timer, Boolean progressBar, Label label, Credits credits, EndScreen endScreen, BrandLogo brandLogo) {
        // The parameter order differs from the field order: timer and progressBar come before
        // label and credits, so callers must pass arguments by the parameter list, not by the
        // field layout.
        this.mCloseButton = closeButton;
        this.mSoundButton = soundButton;
        this.mCallButton = callToActionButton;
        this.mLabel = label;
        this.mCredit = credits;
        this.mTimer = timer;
        this.mProgressBar = progressBar;
        this.mEndScreen = endScreen;
        this.mBrandLogo = brandLogo;
    }

    /** Override methods */
    @Override
    public String toString() {
        // Each non-null field adds ", name: value"; a false flag still prints, so an object with
        // only mTimer false gives "JsonAdComponents:, mTimer: false".
        String s = "JsonAdComponents:";
        if (mCloseButton != null) {
            s += ", mCloseButton: " + mCloseButton;
        }
        if (mSoundButton != null) {
            s += ", mSoundButton: " + mSoundButton;
        }
        if (mCallButton != null) {
            s += ", mCallButton: " + mCallButton;
        }
        if (mLabel != null) {
            s += ", mLabel: " + mLabel;
        }
        if (mCredit != null) {
            s += ", mCredit: " + mCredit;
        }
        if (mTimer != null) {
            s += ", mTimer: " + mTimer;
        }
        if (mProgressBar != null) {
            s += ", mProgressBar: " + mProgressBar;
        }
        if (mEndScreen != null) {
            s += ", mEndScreen: " + mEndScreen;
        }
        if (mBrandLogo != null) {
            s += ", mBrandLogo: " + mBrandLogo;
        }
        return s;
    }
}
