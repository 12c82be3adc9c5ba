package payloads;

import events.Event;
import playertypes.PlayerHandle;
import com.jwplayer.pub.api.media.meta.Metadata;

public final class MetadataPayload extends Event {
    public final Metadata metadata;

    public MetadataPayload(PlayerHandle player, Metadata metadata) {
        super(player);
        this.metadata = metadata;
    }
}
