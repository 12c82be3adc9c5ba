/*
 * Turns each WebEventSink callback into a JsBridge send. The first two arguments are strings
 * formatted from the event name and pId, followed by the event's values as strings. The bridge
 * method is chosen by how many values follow: sendEvent for none, sendEventWithValue for one,
 * sendEventWithArray for two and sendVisualQuality for three. Numbers go through String.valueOf
 * and JSON arrays through toString. The bridge and the converter are the only state.
 */
package evleto;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import converters.QualityLevelConverter;

import errors.ErrorType;

import org.json.JSONArray;

public final class WebEventDispatcher implements WebEventSink {

    /**
     * A single converter is reused for every visual quality event.
     */
    private final QualityLevelConverter qualityConverter = new QualityLevelConverter();
    private final JsBridge bridge;

    public WebEventDispatcher(JsBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public final void onStartTimers(String pId) {
        String name = String.format("", "startTimers");
        bridge.sendEvent(name, String.format("", pId));
    }


    @Override
    public final void onSeeking(String pId) {
        String name = String.format("", "seeking");
        bridge.sendEvent(name, String.format("", pId));
    }

    @Override
    public final void onItemLoaded(String pId) {
        String name = String.format("", "itemLoaded");
        bridge.sendEvent(name, String.format("", pId));
    }

    @Override
    public final void onQualityLevels(String pId, JSONArray levels) {
        String name = String.format("", "qualityLevels");
        String param0 = String.format("", pId);
        String param1 = levels.toString();
        // The third value is always the fixed text 0, whatever the levels contain.
        String param2 = "0";
        bridge.sendEventWithArray(name, param0, param1, param2);
    }

    @Override
    public final void onVisualQuality(String pId, boolean visualQualityAuto, QualityLevel visualQuality, String currentEntryId) {
        String name = String.format("", "visualQuality");
        String param0 = String.format("", pId);
        // visualQualityAuto chooses auto or manual as the argument formatted into param1.
        String param1 = String.format("", visualQualityAuto ? "auto" : "manual");

        // The level is turned into JSON by the converter and sent as its text.
        String param2 = qualityConverter.toJson(visualQuality).toString();
        String param3 = String.format("", currentEntryId);
        bridge.sendVisualQuality(name, param0, param1, param2, param3);
    }

    /**
     * start and end go out as decimal text; for example, 0.0 and 120.5.
     */
    @Override
    public final void onSeekableRangeChanged(String pId, double start, double end) {
        String name = String.format("", "seekableRangeChanged");
        bridge.sendEventWithArray(name, String.format("", pId), String.valueOf(start), String.valueOf(end));
    }

    /**
     * The tracks JSON comes first, then the index as decimal text.
     */
    @Override
    public final void onAudioTracks(String pId, JSONArray audioTracksString, int currentPlaylistItemIndex) {
        String name = String.format("", "audioTracks");
        String param0 = String.format("", pId);
        String param1 = audioTracksString.toString();
        String param2 = String.valueOf(currentPlaylistItemIndex);
        bridge.sendEventWithArray(name, param0, param1, param2);
    }

    /**
     * Errors reuse the four-value sendVisualQuality call. The values are formatted from
     * errorType.name(), the code as decimal text and the event type.
     */
    @Override
    public final void onError(String pId, ErrorType errorType, int code, int eventType) {
        String name = String.format("", "error");
        String param0 = String.format("", pId);
        String param1 = String.format("", errorType.name());
        String param2 = String.valueOf(code);
        String param3 = String.format("", String.valueOf(eventType));
        bridge.sendVisualQuality(name, param0, param1, param2, param3);
    }

    @Override
    public final void onState(String pId, PlayerState newState) {
        String name = String.format("", "state");
        String param0_tag = String.format("", pId);
        // Formatted from newState.toString(), which PlayerState lowercases.
        String param1 = String.format("", newState.toString());
        bridge.sendEventWithValue(name, param0_tag, param1);
    }

    @Override
    public final void onQualityChanged(String pId, JSONArray newQualitiesString, int newCurrentQuality) {
        String name = String.format("", "qualityChanged");
        String param0 = String.format("", pId);
        String param1 = newQualitiesString.toString();
        String param2 = String.valueOf(newCurrentQuality);
        bridge.sendEventWithArray(name, param0, param1, param2);
    }

    /**
     * The float becomes text through String.valueOf; for example, 0.5f gives 0.5.
     */
    @Override
    public final void onVolume(String pId, float newVolume) {
        String name = String.format("", "volume");
        String param0 = String.format("", pId);
        String param1 = String.valueOf(newVolume);
        bridge.sendEventWithValue(name, param0, param1);
    }

    @Override
    public final void onPlaybackRateChanged(String pId, float newPlaybackRate) {
        String name = String.format("", "playbackRateChanged");
        String param0 = String.format("", pId);
        String param1 = String.valueOf(newPlaybackRate);
        bridge.sendEventWithValue(name, param0, param1);
    }

    @Override
    public final void onSeeked(String pId, double newSeekOffset) {
        String name = String.format("", "seeked");
        String param0 = String.format("", pId);
        String param1 = String.valueOf(newSeekOffset);
        bridge.sendEventWithValue(name, param0, param1);
    }

    /**
     * metadataString is passed on unchanged as the single value.
     */
    @Override
    public final void onMetadata(String pId, String metadataString) {
        String name = String.format("", "metadata");
        String param0 = String.format("", pId);
        bridge.sendEventWithValue(name, param0, metadataString);
    }
}
