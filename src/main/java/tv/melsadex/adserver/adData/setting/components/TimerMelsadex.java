package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/** The ad timer's settings: whether it shows. */
public class TimerMelsadex {

    @SerializedName("display")
    private boolean display;

    public boolean isDisplay() {
        return display;
    }
}
