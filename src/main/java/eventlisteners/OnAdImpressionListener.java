package eventlisteners;

import events.AdImpressionEvent;

public interface OnAdImpressionListener extends EventListener {
    void onAdImpression(AdImpressionEvent event);
}
