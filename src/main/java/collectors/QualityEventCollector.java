package collectors;

import eventtypes.QualityEvent;

public abstract class QualityEventCollector extends EventCollector<QualityEvent> {
}
