/*
 * Holds the error message and code shown by the error view and toggles its visibility. Setup
 * errors and playback errors both fill the two values and show the view. A new playlist item hides
 * the view and resets the values to an empty message and code -1. Subscriptions are made in
 * onConfig and removed in onStop, and onDestroy drops the dispatchers, so onStop must come before
 * onDestroy.
 */
package app.player.live;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.events.ControlsEventDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.SetupEventDispatcher;
import app.events.data.ErrorEvent;
import app.events.data.PlaylistItemEvent;
import app.events.data.SetupErrorEvent;
import app.events.listeners.ErrorListener;
import app.events.listeners.PlaylistItemListener;
import app.events.listeners.SetupErrorListener;
import app.events.types.PlayerEventType;
import app.events.types.PlaylistEventType;
import app.events.types.SetupEventType;

public final class ErrorViewModel extends BaseViewModel implements ErrorListener, PlaylistItemListener, SetupErrorListener {

    private PlaybackStateDispatcher playerEvents;
    private PlaylistDispatcher playlistEvents;
    private SetupEventDispatcher setupEvents;

    /**
     * Both values are null until onConfig or the first event sets them; "" and -1 then stand for
     * no error.
     */
    private MutableLiveData<String> message;
    private MutableLiveData<Integer> code;

    public ErrorViewModel(
            @NonNull SetupEventDispatcher setupEvents,
            @NonNull ControlsEventDispatcher controlsEvents,
            @NonNull PlaybackStateDispatcher playerEvents,
            @NonNull PlaylistDispatcher playlistEvents
    ) {
        super(controlsEvents);
        this.playerEvents = playerEvents;
        this.playlistEvents = playlistEvents;
        this.setupEvents = setupEvents;
        this.message = new MutableLiveData<>();
        this.code = new MutableLiveData<>();
    }

    @Override
    public final void onError(ErrorEvent event) {
        // The message is set before the code, so an observer of the message that reads the code at
        // that moment still sees the previous code.
        message.setValue(event.getMessage());
        code.setValue(event.getCode());
        setShown(true);
    }

    @Override
    public final void onSetupError(SetupErrorEvent event) {
        message.setValue(event.getMessage());
        code.setValue(event.getCode());
        setShown(true);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // The view is hidden before the values are cleared, and the same placeholders that
        // onConfig writes are used.
        setShown(false);
        message.setValue("");
        code.setValue(-1);
    }

    @NonNull
    public final LiveData<String> getErrorMessage() {
        return message;
    }

    @NonNull
    public final LiveData<Integer> getErrorCode() {
        return code;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nulling the dispatchers makes a later onStop throw, which is why onStop has to run
        // first.
        playerEvents = null;
        playlistEvents = null;
        setupEvents = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        setupEvents.unsubscribe(SetupEventType.SETUP_ERROR, this);
        playerEvents.unsubscribe(PlayerEventType.ERROR, this);
        playlistEvents.unsubscribe(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onConfig(PlayerConfig config) {
        super.onConfig(config);
        setupEvents.subscribe(SetupEventType.SETUP_ERROR, this);
        playerEvents.subscribe(PlayerEventType.ERROR, this);
        playlistEvents.subscribe(PlaylistEventType.PLAYLIST_ITEM, this);
        // The values are reset after subscribing, so each new config starts from the no-error
        // placeholders.
        message.setValue("");
        code.setValue(-1);
    }
}
