/*
 * Event passing a player handle to the Event base and carrying a player configuration in the
 * public final config field.
 */
package app.events2;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import events.Event;

import playertypes.PlayerHandle;

public final class PlayerConfigEvent extends Event {
    public final PlayerConfig config;

    public PlayerConfigEvent(PlayerHandle player, @NonNull PlayerConfig playerConfig) {
        super(player);
        this.config = playerConfig;
    }
}
