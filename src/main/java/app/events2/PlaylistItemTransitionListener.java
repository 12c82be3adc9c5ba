/*
 * Listener type for playlist item transitions; it declares no callbacks of its own.
 */
package app.events2;

import eventlisteners.EventListener;

public interface PlaylistItemTransitionListener extends EventListener {
}
