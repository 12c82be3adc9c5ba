package eventlisteners;

import events.AdViewableImpressionEvent;

public interface OnAdViewableImpressionListener extends EventListener {
    void onAdViewableImpression(AdViewableImpressionEvent event);
}
