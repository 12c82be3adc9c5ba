package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/** The ad label's settings: whether it shows, and its text. */
public class Label {

    @SerializedName("display")
    private boolean display;

    @SerializedName("text")
    private String text;

    public boolean isDisplay() {
        return display;
    }

    public String getText() {
        return text;
    }
}
