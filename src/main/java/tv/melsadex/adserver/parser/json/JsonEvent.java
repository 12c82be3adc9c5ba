package tv.melsadex.adserver.parser.json;

import com.google.gson.annotations.SerializedName;

/** One event of an ad: its name and the pixel URL to call for it. */
public class JsonEvent {

    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;
}
