package events;

import playertypes.PlayerHandle;

/**
 * An event of the player, delivered by the dispatchers to the listeners of its type.
 */
public abstract class Event {
    public final PlayerHandle player;

    protected Event(PlayerHandle player) {
        this.player = player;
    }
}
