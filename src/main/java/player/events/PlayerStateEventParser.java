/*
 * Converts playback-state events from JSON into typed events that carry the player handle.
 * Optional fields use optX with defaults, while required ones use getX and throw JSONException
 * when missing. State and buffer-reason strings are upper-cased and resolved with enum valueOf,
 * which throws IllegalArgumentException for unknown names. Play and pause reasons are matched
 * through each constant's matches method, falling back to UNKNOWN.
 */
package player.events;

import payloads.BufferPayload;
import events.PauseEvent;
import model.BufferReason;
import payloads.PlayPayload;
import payloads.PlaybackRateChangedPayload;
import events.CompleteEvent;
import events.Event;
import payloads.FirstFramePayload;
import payloads.IdlePayload;
import payloads.WarningPayload;

import androidx.annotation.Nullable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import playback.PauseReason;
import playback.PlayReason;
import playback.PlayerState;

import payloads.ErrorPayload;
import eventtypes.PlaybackStateEvent;

public final class PlayerStateEventParser extends EventParser<PlaybackStateEvent> {

    @Nullable
    @Override
    public final Event parse(PlaybackStateEvent eventName, JSONObject jsonObject) throws JSONException {
        Locale locale = Locale.US;
        switch (eventName) {
            case ERROR: {
                // When message, exceptionIdentifier or code are absent, they become "", -1 and -1.
                String message = jsonObject.optString("message", "");
                int exceptionIdentifier = jsonObject.optInt("exceptionIdentifier", -1);
                int code = jsonObject.optInt("code", -1);
                return new ErrorPayload(this.getProvider(), message, null, exceptionIdentifier, code);
            }
            case WARNING: {
                String message = jsonObject.optString("message", "");
                int code = jsonObject.optInt("code", -1);
                return new WarningPayload(this.getProvider(), message, code);
            }
            case PLAY: {
                // "oldstate" is required. For example, "paused" becomes PAUSED, while a missing
                // key throws JSONException.
                PlayerState playerState = PlayerState.valueOf(jsonObject.getString("oldstate").toUpperCase(locale));
                PlayReason playReason = PlayReason.UNKNOWN;
                // Takes the first PlayReason in declaration order whose matches accepts the
                // string. Without a "playReason" key, has() fails on every pass and UNKNOWN is
                // kept.
                for (PlayReason reason : PlayReason.values()) {
                    if (jsonObject.has("playReason") && reason.matches(jsonObject.getString("playReason"))) {
                        playReason = reason;
                        break;
                    }
                }
                return new PlayPayload(this.getProvider(), playerState, playReason);
            }
            case PAUSE: {
                PlayerState playerState = PlayerState.valueOf(jsonObject.getString("oldstate").toUpperCase(locale));
                PauseReason pauseReason = PauseReason.UNKNOWN;
                // Same lookup as for play: the first matching PauseReason wins, and UNKNOWN is
                // kept when "pauseReason" is absent.
                for (PauseReason reason : PauseReason.values()) {
                    if (jsonObject.has("pauseReason") && reason.matches(jsonObject.getString("pauseReason"))) {
                        pauseReason = reason;
                        break;
                    }
                }
                return new PauseEvent(this.getProvider(), playerState, pauseReason);
            }
            case BUFFER: {
                PlayerState playerState = PlayerState.valueOf(jsonObject.getString("oldstate").toUpperCase(locale));
                // Unlike the play and pause reasons, "reason" is required and must name a
                // BufferReason constant once upper-cased.
                BufferReason bufferReason = BufferReason.valueOf(jsonObject.getString("reason").toUpperCase(locale));
                return new BufferPayload(this.getProvider(), playerState, bufferReason);
            }
            case PLAYBACK_RATE_CHANGED: {
                // There is no default: a missing or non-numeric "playbackRate" throws
                // JSONException.
                double rate = jsonObject.getDouble("playbackRate");
                return new PlaybackRateChangedPayload(this.getProvider(), rate);
            }
            case IDLE: {
                PlayerState playerState = PlayerState.valueOf(jsonObject.getString("oldstate").toUpperCase(locale));
                return new IdlePayload(this.getProvider(), playerState);
            }
            case COMPLETE: {
                return new CompleteEvent(this.getProvider());
            }
            case FIRST_FRAME: {
                // A missing loadTime is reported as 0.0.
                double loadTime = jsonObject.optDouble("loadTime", 0.0);
                return new FirstFramePayload(this.getProvider(), loadTime);
            }
            default:
                return null;
        }
    }
}
