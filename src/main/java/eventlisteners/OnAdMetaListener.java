package eventlisteners;

import events.AdMetaEvent;

public interface OnAdMetaListener extends EventListener {
    void onAdMeta(AdMetaEvent event);
}
