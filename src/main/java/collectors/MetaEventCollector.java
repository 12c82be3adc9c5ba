package collectors;

import eventtypes.MetadataEvent;

public abstract class MetaEventCollector extends EventCollector<MetadataEvent> {
}
