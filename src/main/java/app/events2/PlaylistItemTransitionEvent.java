package app.events2;

import playerevents.PlayerEvent;

import playertypes.PlayerHandle;

/**
 * Carries only the player handle and no extra payload.
 */
public final class PlaylistItemTransitionEvent extends PlayerEvent {
    public PlaylistItemTransitionEvent(PlayerHandle player) {
        super(player);
    }
}
