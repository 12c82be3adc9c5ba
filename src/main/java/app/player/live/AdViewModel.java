/*
 * Drives the ad overlay of a player view by turning ad, controls and fullscreen events into
 * LiveData strings, flags and numbers that views observe, and by sending user ad actions to the
 * player's script engine. applyConfig must run first: it loads the default texts, reads any ad
 * configuration, rewrites count placeholders into format specifiers and registers this object with
 * every dispatcher and with the controls timer. The ad event callbacks then share the templates
 * and podCount that onAdMeta and onAdPodChanged refresh, and formatCountdown builds the visible
 * countdown from them. unregisterListeners must run before clearReferences, because
 * clearReferences nulls the dispatchers and scheduler it uses.
 */
package app.player.live;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ads.AdOverlay;

import app.events.AdEventDispatcher;
import app.events.ControlsEventDispatcher;

import bridge.AdTimer;
import bridge.PlayerBridge;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.f.a.a.h_2;

import eventtypes.AdEventType;
import eventtypes.ControlsEventType;
import eventtypes.ViewEventType;

import events.AdBreakEndEvent;
import events.AdBreakStartEvent;
import events.AdImpressionEvent;
import events.AdMetaEvent;
import events.AdPauseEvent;
import events.AdPauseReason;
import events.AdPlayEvent;
import events.AdPlayReason;
import events.AdTimeEvent;
import events.ControlsEvent;

import features.FeatureRegistry;

import java.util.Locale;

import listeners.AdBreakEndListener;
import listeners.AdBreakStartListener;
import listeners.AdMetaListener;
import listeners.AdPauseListener;
import listeners.AdPlayListener;
import listeners.AdTimeListener;
import listeners.ControlsListener;
import listeners.FullscreenListener;
import listeners.MeteredPaywallRepository;

import texts.AdTexts;

import timing.ControlsTimer;

import evleto.WebPlayerController;

public final class AdViewModel extends ControlledViewModel implements AdBreakEndListener, AdBreakStartListener, MeteredPaywallRepository,
        AdMetaListener, AdPauseListener, AdPlayListener, AdTimeListener, ControlsListener, FullscreenListener, ControlsTimer.Listener
{
    /**
     * Matches either a standalone word xx in any case or a literal %d; each match is rewritten to
     * the positional specifier %1$d, so "Ad ends in XX seconds" becomes "Ad ends in %1$d seconds"
     * and String.format can fill in the number.
     */
    private static final String AD_COUNT_PATTERN = "((?i)\\bxx\\b)|(%d)";

    private MutableLiveData<String> adTitle;
    private MutableLiveData<String> adTimeText;
    private MutableLiveData<String> adInfoText;
    private MutableLiveData<String> podLabel;
    private MutableLiveData<Boolean> adPlayingLive;
    private MutableLiveData<Integer> podCount;
    private MutableLiveData<String> adCountdown;
    private MutableLiveData<String> durationTemplate;
    private MutableLiveData<String> countdownText;
    private MutableLiveData<Boolean> adVisible;
    private MutableLiveData<Double> adElapsed;
    private MutableLiveData<Double> adRemaining;
    private MutableLiveData<Double> adDuration;
    private MutableLiveData<Double> adPosition;
    private MutableLiveData<String> adSource;
    private MutableLiveData<String> adTimeTextShort;
    private MutableLiveData<Boolean> adPositionValid;
    private MutableLiveData<Boolean> adLastSegment;
    private MutableLiveData<Boolean> canPauseState;
    /**
     * Public and writable from outside; starts true and is set false by onAdPlay and true by
     * onAdResume.
     */
    public MutableLiveData<Boolean> controlsVisible;

    private String adTextDefault;
    private String adTitleDefault;
    private String adCountdownTemplate;
    private String adDurationTemplate;
    private String adCountdownTextConfig;
    private String adSkipDefault;
    private String podTemplate;
    private String adCountdownConfig;
    private String adDurationConfig;
    private String adPodConfig;
    /**
     * Plain copy of adPlayingLive so isAdPlaying can answer synchronously without reading
     * LiveData.
     */
    private boolean adPlaying;
    /**
     * Never changed in this class; its value is copied into canPauseState at each break start and
     * end.
     */
    public boolean canPause;
    /**
     * Stays -1 when the ad config gives no value, and seeds podCount, so onAdTime sees a negative
     * count until onAdMeta replaces it.
     */
    private int adBreakPosition = -1;
    private String adPodId;
    private String adSystemId;
    /**
     * Set only in applyConfig; gates both the ad config branch there and isAdActive.
     */
    private boolean hasAds;
    private AdTexts adSourceEvents;
    private AdEventDispatcher adEvents;
    private PlayerBridge playerInstance;
    private AdTimer adTimer;
    private h_2<ViewEventType> fullscreenEvents;
    private ControlsEventDispatcher controlsEvents;
    private FeatureRegistry adPlaybackCallback;

    public AdOverlay.Listener adListener;
    public ControlsTimer adScheduler;
    private WebPlayerController playerConfig;


    public final LiveData<String> getAdTitle()
    {
        return adTitle;
    }

    public final LiveData<String> getAdTimeText()
    {
        return adTimeText;
    }

    public final LiveData<String> getAdInfoText()
    {
        return adInfoText;
    }

    public final LiveData<Boolean> getAdPlayingLive()
    {
        return adPlayingLive;
    }

    public final LiveData<Double> getAdElapsed()
    {
        return adElapsed;
    }

    public final LiveData<Double> getAdRemaining()
    {
        return adRemaining;
    }

    public final LiveData<Boolean> getLastSegment()
    {
        return adLastSegment;
    }

    public final LiveData<String> getCountdownText()
    {
        return countdownText;
    }

    public final boolean isAdPlaying()
    {
        return adPlaying;
    }

    /**
     * True only while the player model reports ads playing and an ad configuration was found, so
     * without one the overlay never turns visible.
     */
    public final boolean isAdActive()
    {
        return playerConfig.player.model.getAdsModel().isPlayingAds() && hasAds;
    }

    public final LiveData<Boolean> getAdVisible()
    {
        return adVisible;
    }

    public final LiveData<Boolean> getCanPause()
    {
        return canPauseState;
    }

    public final LiveData<Boolean> getAdPosition()
    {
        return adPositionValid;
    }

    public final LiveData<Boolean> getControlsVisible()
    {
        return controlsVisible;
    }

    public final void releaseAdTimer()
    {
        // The pending hide task is cancelled before the timer is released, so a queued hide cannot
        // run after release.
        Runnable hideRunnable = adScheduler.hideRunnable;
        if (hideRunnable != null) {
            adScheduler.handler.removeCallbacks(hideRunnable);
        }
        adTimer.release();
    }

    /**
     * Only creates state and stores dependencies; no listener is registered until applyConfig.
     */
    public AdViewModel(@NonNull AdTexts adEventsSource, @NonNull ControlsEventDispatcher controlsEventDispatcher,
                       @NonNull AdEventDispatcher pAdEvents, @NonNull h_2<ViewEventType> pFullscreenEvents,
                       @NonNull ControlsEventDispatcher pControlsEvents, @NonNull PlayerBridge jwplayer,
                       @NonNull AdTimer pAdTimer, WebPlayerController pPlayerConfig,
                       ControlsTimer pAdPlaybackScheduler, FeatureRegistry pAdPlaybackCallback)
    {
        super(controlsEventDispatcher);
        playerConfig = pPlayerConfig;
        adScheduler = pAdPlaybackScheduler;

        // Initialize all LiveData objects
        adVisible = new MutableLiveData<>();
        adTitle = new MutableLiveData<>("");
        // The pod label starts as the skip default text and keeps it until the first
        // onAdPodChanged replaces it.
        podLabel = new MutableLiveData<>(adEventsSource.getAdSkipDefault());
        adCountdown = new MutableLiveData<>("");
        adTimeText = new MutableLiveData<>("");
        adDuration = new MutableLiveData<>(0.0);
        adPosition = new MutableLiveData<>(0.0);
        adPositionValid = new MutableLiveData<>(false);
        canPauseState = new MutableLiveData<>(false);
        adPlayingLive = new MutableLiveData<>(false);
        podCount = new MutableLiveData<>(0);
        durationTemplate = new MutableLiveData<>("");
        countdownText = new MutableLiveData<>("");
        adInfoText = new MutableLiveData<>("");
        controlsVisible = new MutableLiveData<>(true);
        adLastSegment = new MutableLiveData<>(false);
        adTimeTextShort = new MutableLiveData<>("");
        adRemaining = new MutableLiveData<>(0.0);
        adElapsed = new MutableLiveData<>(0.0);

        // Store dependencies
        adSourceEvents = adEventsSource;
        adEvents = pAdEvents;
        fullscreenEvents = pFullscreenEvents;
        controlsEvents = pControlsEvents;
        playerInstance = jwplayer;
        adTimer = pAdTimer;
        adPlaybackCallback = pAdPlaybackCallback;
    }

    @Override
    public final void applyConfig(PlayerConfig config)
    {
        // The parent is configured first so its own listeners and state exist before the ad ones.
        super.applyConfig(config);
        //Default texts
        podTemplate = adSourceEvents.getPodTemplate();
        adTextDefault = adSourceEvents.getAdTextDefault();
        adTitleDefault = adSourceEvents.getAdTitleDefault();
        adSkipDefault = adSourceEvents.getAdSkipDefault();
        adDurationTemplate = adSourceEvents.getAdDurationTemplate();
        adCountdownTemplate = adSourceEvents.getAdCountdownTemplate();
        // Gives adCountdown the default ad text, so it has a value even when no ad configuration
        // is present.
        adCountdown.setValue(TextUtils.isEmpty("") ? adTextDefault : "".replaceAll(AD_COUNT_PATTERN, "%1\\$d"));
        hasAds = config.b() instanceof com.jwplayer.pub.api.configuration.ads.c_2;

        if (hasAds) {
            com.jwplayer.pub.api.configuration.ads.c_2 adConfig = (com.jwplayer.pub.api.configuration.ads.c_2) config.b();

            adCountdownConfig = adConfig.c();
            // An empty or null config string falls back to the default; otherwise its placeholders
            // become %1$d, so "xx left" becomes "%1$d left".
            adCountdown.setValue(TextUtils.isEmpty(adCountdownConfig) ? adTextDefault
                    : adCountdownConfig.replaceAll(AD_COUNT_PATTERN, "%1\\$d"));

            adDurationConfig = adConfig.d();
            durationTemplate.setValue(TextUtils.isEmpty(adDurationConfig) ? adDurationTemplate
                    : adDurationConfig.replaceAll(AD_COUNT_PATTERN, "%1\\$d"));

            adCountdownTextConfig = adConfig.f();
            // The same config value is read again into a local; the field keeps it for later
            // rebuilds in onAdMeta.
            String countdownTextConfig = adConfig.f();
            countdownText.setValue(TextUtils.isEmpty(countdownTextConfig) ? adCountdownTemplate
                    : countdownTextConfig.replaceAll(AD_COUNT_PATTERN, "%1\\$d"));

            adPodConfig = adConfig.g();

            Integer apc = adConfig.e();
            // A null value from the config becomes -1 rather than being unboxed.
            adBreakPosition = apc != null ? apc : -1;
            podCount.setValue(adBreakPosition);

            adPosition.setValue(0.0);
        }

        // Each registration here has a matching removal in unregisterListeners; both lists must
        // change together.
        adEvents.addListener(AdEventType.AD_IMPRESSION, this);
        adEvents.addListener(AdEventType.AD_BREAK_START, this);
        adEvents.addListener(AdEventType.AD_BREAK_END, this);
        adEvents.addListener(AdEventType.AD_PLAY, this);
        adEvents.addListener(AdEventType.AD_PAUSE, this);
        adEvents.addListener(AdEventType.AD_TIME, this);
        adEvents.addListener(AdEventType.AD_META, this);

        controlsEvents.addListener(ControlsEventType.CONTROLS, this);
        fullscreenEvents.b(ViewEventType.FULLSCREEN, this);

        // Added directly to the scheduler's listener collection, so onAdPlay and onAdResume
        // receive its callbacks.
        adScheduler.listeners.add(this);
    }

    @Override
    public final void onAdPlay()
    {
        controlsVisible.setValue(false);
    }

    @Override
    public final void onAdResume()
    {
        controlsVisible.setValue(true);
    }

    @Override
    public final void unregisterListeners()
    {
        // Parent listeners are removed first, mirroring the order in applyConfig.
        super.unregisterListeners();
        adEvents.removeListener(AdEventType.AD_IMPRESSION, this);
        adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        adEvents.removeListener(AdEventType.AD_BREAK_END, this);
        adEvents.removeListener(AdEventType.AD_PLAY, this);
        adEvents.removeListener(AdEventType.AD_PAUSE, this);
        adEvents.removeListener(AdEventType.AD_TIME, this);
        adEvents.removeListener(AdEventType.AD_META, this);

        controlsEvents.removeListener(ControlsEventType.CONTROLS, this);
        fullscreenEvents.a(ViewEventType.FULLSCREEN, this);

        adScheduler.listeners.remove(this);
    }

    @Override
    public final void onAdPodChanged(AdImpressionEvent podChangedEvent)
    {
        adTitle.setValue(podChangedEvent.getTitle());
        int currentAdPod = podChangedEvent.getCurrentAdPod();
        int adPodLength = podChangedEvent.getAdPodLength();

        adPodId = podChangedEvent.getAdPodId();
        adSystemId = podChangedEvent.getAdSystemId();

        // Only pods with more than one ad get a label: with a custom pod string, current 2 and
        // length 3 replace the two tokens; with none, podTemplate is formatted with (2, 3); a
        // single-ad pod gives an empty label.
        podLabel.setValue(adPodLength > 1? ((adPodConfig == null) || adPodConfig.equals("")) ?
                String.format(podTemplate, currentAdPod, adPodLength)
                :
                adPodConfig.replace("__AD_POD_CURRENT__", Integer.toString(currentAdPod))
                        .replace("__AD_POD_LENGTH__", Integer.toString(adPodLength))
                : "");
    }

    @Override
    public final void onAdTime(AdTimeEvent adTimeEvent)
    {
        // The long text carries the pod label prefix and the short one does not; both calls also
        // update adPosition and adDuration.
        adTimeText.setValue(formatCountdown(true, adTimeEvent.getPosition(), adTimeEvent.getDuration()));
        adTimeTextShort.setValue(formatCountdown(false, adTimeEvent.getPosition(), adTimeEvent.getDuration()));

        // Seconds are scaled by 1000 and truncated by intValue, then Math.abs keeps them
        // non-negative; position 12.3456 gives 12345.
        Double elapsed = adTimeEvent.getPosition() * 1000;
        Double remaining = adTimeEvent.getDuration() * 1000;
        int elapsedTime = Math.abs(elapsed.intValue());

        adElapsed.setValue((double) elapsedTime);
        adRemaining.setValue((double)Math.abs(remaining.intValue()));

        // podCount is never null, since it starts at 0 and is only set from ints.
        int count = podCount.getValue();
        int position = (int) Math.floor(adTimeEvent.getPosition());

        // Valid only when the count lies between 0 and the ad duration; the -1 default always
        // fails.
        adPositionValid.setValue(count < adTimeEvent.getDuration() && count >= 0);

        // Whole seconds already played are subtracted: count 5 at position 2.7 leaves 3.
        count = count - position;

        adLastSegment.setValue(count<= 0);
        // At or below zero the plain countdown template shows; otherwise durationTemplate is
        // formatted, so count 3 with "Skip in %1$d" gives "Skip in 3".
        countdownText.setValue(count<= 0? adCountdownTemplate : String.format(durationTemplate.getValue(), count));
    }

    @Override
    public final void onAdMeta(AdMetaEvent adMetaEvent)
    {
        int adCount = adMetaEvent.getAdCount();

        // Rebuilds all three templates from the stored config strings with the same fallback rules
        // as applyConfig, so later events use the converted forms.
        adCountdown.setValue(TextUtils.isEmpty(adCountdownConfig) ? adTextDefault
                        : adCountdownConfig.replaceAll(AD_COUNT_PATTERN, "%1\\$d"));

        durationTemplate.setValue(TextUtils.isEmpty(adDurationConfig) ? adDurationTemplate
                : adDurationConfig.replaceAll(AD_COUNT_PATTERN, "%1\\$d"));

        countdownText.setValue(TextUtils.isEmpty(adCountdownTextConfig) ? adCountdownTemplate
                : adCountdownTextConfig.replaceAll(AD_COUNT_PATTERN, "%1\\$d"));

        // The ad count from metadata replaces the config seed and becomes the count that onAdTime
        // subtracts position from.
        podCount.setValue(adCount);
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent adBreakEndEvent)
    {
        // Always ends hidden, since updateVisibility ANDs the argument with isAdActive.
        updateVisibility(false);
        canPauseState.setValue(canPause);
        adRemaining.setValue(0.0);

        // A pending hide task is cancelled at break end so it cannot fire after the overlay is
        // gone.
        Runnable hideRunnable = adScheduler.hideRunnable;
        if (hideRunnable != null) {
            adScheduler.handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public final void onAdPause(AdPauseEvent adPauseEvent)
    {
        adPlaying = false;
        adPlayingLive.setValue(false);

        // While paused the hide task is cancelled, leaving the overlay as it is until play starts
        // the scheduler again.
        Runnable hideRunnable = adScheduler.hideRunnable;
        if (hideRunnable != null) {
            adScheduler.handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public final void onAdPlayStart(AdPlayEvent adPlayEvent)
    {
        adPlaying = true;
        adPlayingLive.setValue(true);

        // Starting the scheduler on each play restarts the auto-hide timing.
        adScheduler.start();
    }

    @Override
    public final void onAdVisibility(ControlsEvent adVisibilityEvent)
    {
        adVisible.setValue(adVisibilityEvent.getControls());
    }

    @Override
    public final void updateVisibility(Boolean visible) {
        // The overlay can be shown only while isAdActive holds; false always passes through as
        // false.
        super.updateVisibility(visible && (isAdActive()));
    }

    @Override
    public final void onAdStarted(AdBreakStartEvent adBreakStartEvent)
    {
        // Shows the overlay and resets position validity until the first time event recomputes it.
        updateVisibility(true);
        canPauseState.setValue(canPause);

        adPositionValid.setValue(false);
        adInfoText.setValue(adTitleDefault);
    }

    @Override
    public final void clearReferences()
    {
        // After this the dispatchers and scheduler are null, so unregisterListeners and
        // releaseAdTimer must not be called later.
        super.clearReferences();
        adEvents = null;
        controlsEvents = null;
        fullscreenEvents = null;
        adScheduler = null;
    }

    private String formatCountdown(boolean countEnabled, double elapsed, double duration)
    {
        String text;
        // Remaining seconds are rounded: duration 30.0 and elapsed 12.4 give 18.
        int remaining = (int) Math.round(duration - elapsed);
        adPosition.setValue(elapsed);
        adDuration.setValue(duration);
        text = adCountdown.getValue();

        if (countEnabled) {
            // The pod label is prepended before formatting, so a label such as "Ad 2 of 3 " is
            // followed by the countdown text.
            text = podLabel.getValue() + text;
        }

        // Any pod label is formatted too, so a label containing a format sign would be interpreted
        // as one.
        return String.format(text, remaining);
    }

    public final void pauseAdByUser()
    {
        AdPauseReason reason = AdPauseReason.INTERACTION;
        // The enum name is lowercased with Locale.US so its letters stay ASCII under any device
        // locale, giving a call like pauseAd(true, {'reason':'interaction'}).
        playerInstance.jsEngine.evaluate("playerInstance.pauseAd(true, {'reason':'"
                + reason.toString().toLowerCase(Locale.US) + "'});", true, true);
    }

    public final void resumeAdByUser()
    {
        AdPlayReason reason = AdPlayReason.INTERACTION;
        playerInstance.jsEngine.evaluate("playerInstance.pauseAd(false, {'reason':'"
                + reason.toString().toLowerCase(Locale.US) + "'});", true, true);
    }

    public final void resumeAd(boolean pause)
    {
        // The controller state is set to the inverse of the flag before the script call that
        // resumes the ad.
        playerConfig.setAdState(!pause);
        playerInstance.jsEngine.evaluate("playerInstance.pauseAd(false);", true, true);
    }

    public final void closeAd()
    {
        // adListener is a public field with no default here, so it must be assigned before closeAd
        // is called.
        adListener.onClose();
    }

    public final void skipAd()
    {
        // Skipping is left to the player script; overlay state changes come back through the ad
        // break and time events.
        playerInstance.jsEngine.evaluate("playerInstance.skipAd();", true, true);
    }
}
