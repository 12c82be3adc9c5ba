package tv.melsadex.adserver.adData;

import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;

/** An ad as the ad server gave it: its settings, creative type and content. */
public class AdData {

    public enum CreativeType {
        CreativeDataVast, CreativeDataOther
    }

    private final JsonAdData data;

    public AdData(JsonAdData data) {
        this.data = data;
    }

    public JsonAdSettings getSettings() {
        return data.getSettings();
    }

    public CreativeType getCreativeType() {
        return "vast".equals(data.getType()) ? CreativeType.CreativeDataVast : CreativeType.CreativeDataOther;
    }

    public String getContent() {
        return data.getContent();
    }
}
