package playertypes;

/**
 * The player as its events and controllers see it.
 */
public interface PlayerHandle {

    void setFullscreen(boolean fullscreen);

    /**
     * Hears the player's events (the registry's collectors).
     */
    interface Listener {
    }
}
