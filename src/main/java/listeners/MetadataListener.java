package listeners;

import eventlisteners.EventListener;
import payloads.MetadataPayload;

public interface MetadataListener extends EventListener {
    void onMetadata(MetadataPayload event);
}
