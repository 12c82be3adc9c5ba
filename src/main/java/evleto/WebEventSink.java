/*
 * Callbacks that report player events, each taking the player id pId first. Values arrive as JSON
 * arrays, a QualityLevel, an ErrorType, a PlayerState or numbers. WebEventDispatcher implements it
 * by forwarding every call to a JsBridge.
 */
package evleto;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import errors.ErrorType;

import org.json.JSONArray;

public interface WebEventSink {
    void onStartTimers(String pId);

    void onMetadata(String pId, String metadataString);

    void onSeeking(String pId);

    void onItemLoaded(String pId);

    void onQualityLevels(String pId, JSONArray levels);

    void onVisualQuality(String pId, boolean visualQualityAuto, QualityLevel visualQuality, String currentEntryId);

    void onSeekableRangeChanged(String pId, double start, double end);

    void onAudioTracks(String pId, JSONArray audioTracksString, int currentPlaylistItemIndex);

    void onError(String pId, ErrorType errorType, int code, int eventType);

    void onState(String pId, PlayerState newState);

    void onQualityChanged(String pId, JSONArray newQualitiesString, int newCurrentQuality);

    void onVolume(String pId, float newVolume);

    void onPlaybackRateChanged(String pId, float newPlaybackRate);

    void onSeeked(String pId, double newSeekOffset);
}
