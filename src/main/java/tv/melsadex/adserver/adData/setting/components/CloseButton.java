package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/** The close button's settings: whether it shows, and the seconds before it can be used. */
public class CloseButton {

    @SerializedName("display")
    private boolean display;

    @SerializedName("countdown")
    private int countdown;

    public boolean isDisplay() {
        return display;
    }

    public int getCountdown() {
        return countdown;
    }
}
