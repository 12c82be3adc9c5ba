/*
 * Routes volume events to listeners. MUTE calls onMute with a MutePayload and VOLUME calls
 * onVolume with a VolumePayload on every listener in the set.
 */
package app.events;

import eventtypes.VolumeEvent;
import listeners.MuteListener;
import listeners.VolumeListener;
import events.Event;
import payloads.MutePayload;
import payloads.VolumePayload;

import android.os.Handler;

import java.util.Set;

public final class VolumeDispatcher extends BaseEventDispatcher {

  public VolumeDispatcher(Handler handler) {
    super(handler);
  }

  /**
   * Any other VolumeEvent constant falls through the switch and notifies no one.
   */
  @Override final void handleEvent(Enum event, Set listeners, Event payload) {
    VolumeEvent volumeEvent = (VolumeEvent) event;
    switch (volumeEvent) {
      case MUTE:
        for(Object o : listeners) {
          ((MuteListener) o).onMute((MutePayload) payload);
        }
        break;

      case VOLUME:
        for(Object o : listeners) {
          ((VolumeListener) o).onVolume((VolumePayload) payload);
        }
        break;
    }
  }
}
