package eventtypes;

import eventlisteners.EventListener;
import eventlisteners.OnAdBreakEndListener;
import eventlisteners.OnAdBreakIgnoredListener;
import eventlisteners.OnAdBreakStartListener;
import eventlisteners.OnAdClickListener;
import eventlisteners.OnAdCompanionsListener;
import eventlisteners.OnAdCompleteListener;
import eventlisteners.OnAdErrorListener;
import eventlisteners.OnAdImpressionListener;
import eventlisteners.OnAdLoadedListener;
import eventlisteners.OnAdLoadedXmlListener;
import eventlisteners.OnAdMetaListener;
import eventlisteners.OnAdPauseListener;
import eventlisteners.OnAdPlayListener;
import eventlisteners.OnAdRequestListener;
import eventlisteners.OnAdScheduleListener;
import eventlisteners.OnAdSkippedListener;
import eventlisteners.OnAdStartedListener;
import eventlisteners.OnAdTimeListener;
import eventlisteners.OnAdViewableImpressionListener;
import eventlisteners.OnAdWarningListener;
import eventlisteners.OnBeforeCompleteListener;
import eventlisteners.OnBeforePlayListener;

public enum AdEventType implements EventType {
    AD_CLICK("adClick", OnAdClickListener.class),
    AD_COMPANIONS("adCompanions", OnAdCompanionsListener.class),
    AD_COMPLETE("adComplete", OnAdCompleteListener.class),
    AD_ERROR("adError", OnAdErrorListener.class),
    AD_IMPRESSION("adImpression", OnAdImpressionListener.class),
    AD_META("adMeta", OnAdMetaListener.class),
    AD_PAUSE("adPause", OnAdPauseListener.class),
    AD_LOADED("adLoaded", OnAdLoadedListener.class),
    AD_LOADED_XML("adLoadedXml", OnAdLoadedXmlListener.class),
    AD_PLAY("adPlay", OnAdPlayListener.class),
    AD_REQUEST("adRequest", OnAdRequestListener.class),
    AD_SCHEDULE("adSchedule", OnAdScheduleListener.class),
    AD_SKIPPED("adSkipped", OnAdSkippedListener.class),
    AD_STARTED("adStarted", OnAdStartedListener.class),
    AD_TIME("adTime", OnAdTimeListener.class),
    AD_WARNING("adWarning", OnAdWarningListener.class),
    BEFORE_COMPLETE("beforeComplete", OnBeforeCompleteListener.class),
    AD_VIEWABLE_IMPRESSION("adViewableImpression", OnAdViewableImpressionListener.class),
    AD_BREAK_START("adBreakStart", OnAdBreakStartListener.class),
    AD_BREAK_END("adBreakEnd", OnAdBreakEndListener.class),
    AD_BREAK_IGNORED("adBreakIgnored", OnAdBreakIgnoredListener.class),
    BEFORE_PLAY("beforePlay", OnBeforePlayListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    AdEventType(String name, Class<? extends EventListener> listenerType) {
        this.name = name;
        this.listenerType = listenerType;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Class<? extends EventListener> getListenerType() {
        return listenerType;
    }
}
