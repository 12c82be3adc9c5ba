package events;

import playertypes.PlayerHandle;

public final class AudioTrackChangedEvent extends Event {
    public AudioTrackChangedEvent(PlayerHandle player) {
        super(player);
    }
}
