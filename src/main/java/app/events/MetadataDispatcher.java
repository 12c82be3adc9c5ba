/*
 * Delivers metadata events. dispatch narrows the enum to MetadataEvent and hands the payload to
 * one listener callback per case, and the case chosen decides both the listener cast and the
 * payload cast.
 */
package app.events;

import eventtypes.MetadataEvent;
import listeners.CueListener;
import listeners.MetadataListener;
import payloads.CueParsedPayload;
import events.Event;
import payloads.MetadataPayload;

import android.os.Handler;

import java.util.Set;

public final class MetadataDispatcher extends FilteredEventDispatcher {

  public MetadataDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdEventDispatcher adEventDispatcher) {
    // The event array passed to the superclass is empty here, unlike PlaybackStateDispatcher,
    // which lists ERROR and WARNING.
    super(handler, playlistDispatcher, adEventDispatcher, new MetadataEvent[]{
    });
  }

  @Override final void dispatch(Enum event, Set listeners, Event payload) {
    MetadataEvent metadataEvent = (MetadataEvent) event;
    switch (metadataEvent) {
      case META:
        for(Object o : listeners) {
          ((MetadataListener) o).onMetadata((MetadataPayload) payload);
        }
        break;

      case METADATA_CUE_PARSED:
        for(Object o : listeners) {
          ((CueListener) o).onCueParsed((CueParsedPayload) payload);
        }
        break;
    }
  }
}
