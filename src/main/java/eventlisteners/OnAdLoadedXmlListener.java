package eventlisteners;

import events.AdLoadedXmlEvent;

public interface OnAdLoadedXmlListener extends EventListener {
    void onAdLoadedXml(AdLoadedXmlEvent event);
}
