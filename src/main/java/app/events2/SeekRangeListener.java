/*
 * Listener contract that receives a SeekRangeEvent through onSeekRange.
 */
package app.events2;

import eventlisteners.EventListener;

public interface SeekRangeListener extends EventListener {
    void onSeekRange(SeekRangeEvent seekRangeEvent);
}
