/*
 * Event for a playlist item transition; it carries only the player handle.
 */
package app.events2;

import events.Event;

import playertypes.PlayerHandle;

public final class PlaylistItemTransitionEvent extends Event {
    public PlaylistItemTransitionEvent(PlayerHandle player) {
        super(player);
    }
}
