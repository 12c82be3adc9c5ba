/*
 * Models one entry of the ad list as Gson maps it: a settings block, a list of events, and type
 * and content strings, each tied to its JSON key by @SerializedName. The constructor and setters
 * assign values as given with no checks, and the getters return the stored references, so any
 * field may be null.
 */
package tv.melsadex.adserver.parser.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;

public class JsonAdData {

    @SerializedName("settings")
    private JsonAdSettings mSettings;

    /**
     * This field is read from the "events" key like its neighbours, and can stay null when that key
     * is absent; callers of getEvents should allow for that.
     */
    @SerializedName("events")
    private List<JsonEvent> mEvents;

    @SerializedName("type")
    private String mType;

    @SerializedName("content")
    private String mContent;

    /** Constructors */
    public JsonAdData(JsonAdSettings settings, List<JsonEvent> events, String type, String content) {
        this.mSettings = settings;
        this.mEvents = events;
        this.mType = type;
        this.mContent = content;
    }

    /** Getter methods */
    public String getContent() {
        return mContent;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<JsonEvent> getEvents() {
        return mEvents;
    }

    public JsonAdSettings getSettings() {
        return mSettings;
    }

    public String getType() {
        return mType;
    }

    /** Setter methods */
    public void setContent(String content) {
        this.mContent = content;
    }

    public void setEvents(List<JsonEvent> events) {
        this.mEvents = events;
    }

    public void setSettings(JsonAdSettings settings) {
        this.mSettings = settings;
    }

    public void setType(String type) {
        this.mType = type;
    }

    /** Override methods */
    @Override
    public String toString() {
        // Each present field adds a comma-led part and null ones are skipped, so an object with
        // only a type prints as "JsonAdData:, mType: video".
        String s = "JsonAdData:";
        if (mSettings != null) {
            s += ", mSettings: " + mSettings;
        }
        if (mEvents != null) {
            s += ", mEvents: " + mEvents;
        }
        if (mType != null) {
            s += ", mType: " + mType;
        }
        if (mContent != null) {
            s += ", mContent: " + mContent;
        }
        return s;
    }
}
