/*
 * Bundles the player's settings, session, network, playback controller and a t_2 value kept as
 * analytics into a PlayerComponent, all fixed once by the constructor. Session, network and
 * playback are public final fields that other code reads directly; settings and the t_2 value are
 * private.
 */
package app.player;

import app.player.core.PlayerComponent;
import app.player.network.PlayerNetwork;
import app.player.playback.PlaybackController;
import app.player.session.PlayerSession;
import app.player.settings.PlayerSettings;

import com.jwplayer.a.c.a.t_2;

public final class PlayerDependencies implements PlayerComponent {
    public final PlayerSession session;
    public final PlayerNetwork network;
    private final PlayerSettings settings;
    public final PlaybackController playback;
    private final t_2 analytics;

    public PlayerDependencies(PlayerSettings settings, PlayerSession session, PlayerNetwork network, t_2 analytics, PlaybackController playback) {
        this.settings = settings;
        this.session = session;
        this.network = network;
        this.analytics = analytics;
        this.playback = playback;
    }
}
