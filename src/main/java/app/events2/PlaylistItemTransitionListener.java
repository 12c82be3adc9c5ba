package app.events2;

import playerevents.PlayerEventListener;

/**
 * Marker listener with no callback of its own; EventType.PLAYLIST_ITEM_TRANSITION names it as its
 * listener type.
 */
public interface PlaylistItemTransitionListener extends PlayerEventListener {
}
