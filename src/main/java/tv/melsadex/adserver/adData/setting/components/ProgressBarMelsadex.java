package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/** The progress bar's settings: whether it shows. */
public class ProgressBarMelsadex {

    @SerializedName("display")
    private boolean display;

    public boolean isDisplay() {
        return display;
    }
}
