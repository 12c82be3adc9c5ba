package events;

import playertypes.PlayerHandle;

public final class AudioTracksEvent extends Event {
    public AudioTracksEvent(PlayerHandle player) {
        super(player);
    }
}
