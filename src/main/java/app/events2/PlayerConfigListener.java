package app.events2;

import playerevents.PlayerEventListener;

public interface PlayerConfigListener extends PlayerEventListener {
    /**
     * Called with the PlayerConfig, which the event's constructor declares non-null.
     */
    void onPlayerConfig(PlayerConfigEvent playerConfigEvent);
}
