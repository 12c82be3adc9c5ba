package listeners;

/**
 * Told of the web player's playlist item callbacks.
 */
public interface PlaylistItemCallbackListener {
}
