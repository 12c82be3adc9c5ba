package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/** The brand logo's settings: whether it shows. */
public class BrandLogo {

    @SerializedName("display")
    private boolean display;

    public boolean isDisplay() {
        return display;
    }
}
