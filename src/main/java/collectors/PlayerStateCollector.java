package collectors;

import eventtypes.PlaybackStateEvent;

public abstract class PlayerStateCollector extends EventCollector<PlaybackStateEvent> {
}
