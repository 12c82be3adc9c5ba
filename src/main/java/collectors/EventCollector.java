package collectors;

import eventtypes.EventType;

import playertypes.PlayerHandle;

/**
 * Collects the player's events of one family.
 */
public abstract class EventCollector<T extends Enum<T> & EventType> implements PlayerHandle.Listener {
}
