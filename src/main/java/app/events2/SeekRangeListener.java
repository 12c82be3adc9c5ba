package app.events2;

import playerevents.PlayerEventListener;

public interface SeekRangeListener extends PlayerEventListener {
    /**
     * Called with the new SeekRange, which the event's constructor declares non-null.
     */
    void onSeekRange(SeekRangeEvent seekRangeEvent);
}
