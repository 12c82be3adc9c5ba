/*
 * Forwards quality events to listeners. handleEvent narrows the enum to QualityEvent and calls
 * onLevels, onLevelsChanged or onVisualQuality on each listener, depending on the constant.
 */
package app.events;

import eventtypes.QualityEvent;
import listeners.LevelsChangedListener;
import listeners.LevelsListener;
import listeners.VisualQualityListener;
import events.Event;
import payloads.LevelsChangedPayload;
import payloads.LevelsPayload;
import payloads.VisualQualityPayload;

import android.os.Handler;

import java.util.Set;

public final class QualityDispatcher extends BaseEventDispatcher {

  public QualityDispatcher(Handler handler) {
    super(handler);
  }

  /**
   * The caller must supply a listener set that matches the event. For example, LEVELS with a set
   * holding a VisualQualityListener fails its cast on that element, and the loop stops there.
   */
  @Override final void handleEvent(Enum event, Set listeners, Event payload) {
    QualityEvent qualityEvent = (QualityEvent) event;
    switch (qualityEvent) {
      case LEVELS:
        for(Object o : listeners) {
          ((LevelsListener) o).onLevels((LevelsPayload) payload);
        }
        break;

      case LEVELS_CHANGED:
        for(Object o : listeners) {
          ((LevelsChangedListener) o).onLevelsChanged((LevelsChangedPayload) payload);
        }
        break;

      case VISUAL_QUALITY:
        for(Object o : listeners) {
          ((VisualQualityListener) o).onVisualQuality((VisualQualityPayload) payload);
        }
        break;
    }
  }
}
