/*
 * Connects a WebView-hosted player to Android lifecycle, cast and ready callbacks. applyConfig
 * clears readiness, serializes the player config into a playerInstance.setup script, and then
 * either parks the script in the command queue or sends it. onReady later marks the queue ready,
 * flushes the held commands, and reports screen size and network type. Pause and stop share one
 * background path that records the prior playback state and may pause the web view and playback,
 * which onResume undoes. The paused, stateBeforePause and suspended fields carry state between
 * these callbacks, and every WebView call here is posted through the handler.
 */
package evleto;

import adconfig.AdConfig;

import ads.AdsController;

import advertising.AdvertisingSettings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import cast.CastController;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.views.ControlsContainerView;

import app.events.BaseEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.SeekDispatcher;
import app.events.SetupEventDispatcher;
import app.events.ViewabilityDispatcher;

import display.FullscreenTracker;

import eventhub.EventHub;

import eventtypes.CastEventType;
import eventtypes.DisplayEventType;
import eventtypes.PlaybackEventType;
import eventtypes.SetupEventType;

import features.FeatureSettings;

import app.player.ads.AdBreakTracker;
import app.player.ads.ImaConfigMapper;

import lifecycle.DestroyObserver;
import lifecycle.LifecycleEvent;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;
import lifecycle.StopObserver;

import listeners.OnCastListener;
import listeners.OnReadyListener;

import modules.ModuleChecker;
import modules.PlayerModule;

import pip.PipController;

import player.JsPlayer;

import playerevents.BufferEvent;
import playerevents.BufferReason;
import playerevents.CastEvent;
import playerevents.FullscreenEvent;
import playerevents.ReadyEvent;

import registry.PlayerListenerRegistry;
import registry.RegistryListener;

import app.events2.PlayerConfigEvent;

import state.PlayerState;

import tracking.NetworkChangeTracker;
import tracking.NetworkMonitor;
import tracking.StatsReporter;
import tracking.TrackingSettings;

import ui.UiSettings;

import util.CastImaFeature;
import util.ConfigSerializer;
import util.DeviceInfoHelper;
import util.FeatureChecker;
import util.ScreenUtils;

public final class WebPlayerController
        implements PauseObserver, ResumeObserver, StopObserver, DestroyObserver, OnCastListener, OnReadyListener,
        RegistryListener, com.longtailvideo.jwplayer.f.r_2 {

    /**
     * The constructor adds this controller to listeners; onDestroy removes it only when a web view
     * exists.
     */
    public PlayerListenerRegistry listenerHub;
    /**
     * Set by every background pass and cleared in onResume; onCast reruns the background pass only
     * while it is true.
     */
    private boolean paused = false;
    /**
     * Playback state captured on going to the background outside picture-in-picture; onResume
     * restarts playback only if it was PLAYING, then resets it to IDLE.
     */
    private PlayerState stateBeforePause = PlayerState.IDLE;
    private boolean configLoaded = false;
    private final Context context;
    private final Handler handler;
    private final WebView webView;
    private final JWPlayerView playerView;
    private final LifecycleEventDispatcher lifecycle;
    private ControlsContainerView controls;
    private final EventHub eventHub;
    private final PlaybackStateDispatcher eventSink;
    private final PlaylistDispatcher pluginRegistry;
    private final SeekDispatcher jsCallbacks;
    public final WebViewCommandQueue commandQueue;
    public final JsBridge jsBridge;
    private final WebEventSink playerEvents;
    private final SoftNagRepository scriptLoader;
    private final ViewabilityDispatcher viewability;
    private final AdvertisingSettings advertisingSettings;
    private final SetupEventDispatcher events;
    private final BaseEventDispatcher primaryBus;
    private final BaseEventDispatcher secondaryBus;
    public com.jwplayer.b.g_2 castSupport;
    public final PlayerModel model;
    public final FullscreenTracker analytics;
    private AdConfig adConfig;
    private final TrackingSettings trackingSettings;
    public CastController castController;
    private final NetworkMonitor networkMonitor;
    private StatsReporter statsReporter;
    private final UiSettings uiSettings;
    private final FeatureSettings featureSettings;
    private final JsPlayer jsPlayer;
    private boolean ready;
    /**
     * When true, backgrounding skips playbackControl.b() and resuming skips playbackControl.a();
     * onCast clears it once casting ends.
     */
    public boolean suspended;
    private AdsController adsController;
    /**
     * While this is null, backgrounding still records the state but neither pauses the web view
     * nor calls playbackControl.b().
     */
    public PipController deviceInfo;
    private final DeviceInfoHelper deviceInfoHelper;
    public final com.jwplayer.c.b.a_2 playerProvider;
    private NetworkChangeTracker tracker;
    private final com.jwplayer.c.e_2 playbackControl;

    private final AdBreakTracker adBreakTracker;

    @SuppressLint({ "AddJavascriptInterface", "SetJavaScriptEnabled" })
    public WebPlayerController(Context context,
            LifecycleEventDispatcher lifecycle,
            Handler handler,
            WebView webView,
            JWPlayerView jwPlayerView,
            PlayerConfig config,
            EventHub eventHub,
            PlaybackStateDispatcher playbackStateDispatcher,
            PlaylistDispatcher pluginRegistry,
            SeekDispatcher seekDispatcher,
            ViewabilityDispatcher viewabilityDispatcher,
            SetupEventDispatcher setupDispatcher,
            CastEventDispatcher castDispatcher,
            BaseEventDispatcher baseEventDispatcher1,
            BaseEventDispatcher baseEventDispatcher2,
            PlayerModel model,
            FullscreenTracker fullscreenTracker,
            AdConfig adConfig,
            TrackingSettings trackingSettings,
            CastController castController,
            NetworkMonitor networkMonitor,
            StatsReporter statsReporter,
            UiSettings uiSettings,
            FeatureSettings featureSettings,
            WebViewCommandQueue commandQueue,
            JsEventBridge jsBridge,
            WebEventSink playerEvents,
            SoftNagRepository scriptLoader,
            AdvertisingSettings advertisingSettings,
            PlayerListenerRegistry hub,
            ControlsContainerView controlsContainerView,
            AdsController adsController,
            com.jwplayer.b.g_2 castSupport,
            com.jwplayer.c.b.a_2 playerProvider,
            JsPlayer jsPlayer,
            com.jwplayer.c.e_2 playbackControl,
            DeviceInfoHelper deviceInfoHelper) {

        this.context = context;
        this.lifecycle = lifecycle;
        this.handler = handler;
        this.webView = webView;
        this.playerView = jwPlayerView;
        this.eventHub = eventHub;
        this.eventSink = playbackStateDispatcher;
        this.pluginRegistry = pluginRegistry;
        this.jsCallbacks = seekDispatcher;
        this.viewability = viewabilityDispatcher;
        this.events = setupDispatcher;
        this.primaryBus = baseEventDispatcher1;
        this.secondaryBus = baseEventDispatcher2;
        this.model = model;
        this.analytics = fullscreenTracker;
        this.adConfig = adConfig;
        this.trackingSettings = trackingSettings;
        this.castController = castController;
        this.networkMonitor = networkMonitor;
        this.statsReporter = statsReporter;
        this.uiSettings = uiSettings;
        this.featureSettings = featureSettings;
        this.commandQueue = commandQueue;
        this.jsBridge = jsBridge;
        this.playerEvents = playerEvents;
        this.scriptLoader = scriptLoader;
        this.advertisingSettings = advertisingSettings;
        this.listenerHub = hub;
        this.controls = controlsContainerView;
        this.adsController = adsController;
        this.castSupport = castSupport;
        this.playerProvider = playerProvider;
        this.jsPlayer = jsPlayer;
        this.playbackControl = playbackControl;
        this.deviceInfoHelper = deviceInfoHelper;
        // Registers for the four lifecycle events handled by onPause, onResume, onStop and
        // onDestroy below.
        lifecycle.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycle.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycle.addObserver(LifecycleEvent.ON_STOP, this);
        lifecycle.addObserver(LifecycleEvent.ON_DESTROY, this);
        // The CAST and READY subscriptions drive onCast and onReady.
        castDispatcher.addListener(CastEventType.CAST, this);
        setupDispatcher.addListener(SetupEventType.READY, this);
        hub.listeners.add(this);
        this.adBreakTracker = new AdBreakTracker(lifecycle, pluginRegistry);
        // Setup runs at construction only when config.m() is non-null; otherwise nothing is sent
        // until applyConfig is called.
        if (config.m() != null) {
            applyConfig(config);
        }
    }

    // Remembers the playback state and pauses the web view, unless picture-in-picture is active.
    private void handleBackground() {
        // Setting paused first lets onResume and onCast tell that a background pass happened.
        this.paused = true;
        PipController controller = this.deviceInfo;
        // The state is recorded unless picture-in-picture is actually showing. No controller, no
        // activity, API level below 26, PiP disabled or the activity not in PiP mode all count as
        // not showing, so a PiP session keeps the state saved before it.
        if (controller == null || controller.activity == null || Build.VERSION.SDK_INT < 26 || !controller.isPipEnabled()
                || !controller.activity.isInPictureInPictureMode()) {
            this.stateBeforePause = this.model.state;
        }
        if (this.webView != null) {
            PipController deviceInfo = this.deviceInfo;
            // Unlike the check above, this one needs a non-null controller, so the web view is
            // paused only when a PipController is set and PiP is not showing.
            if (deviceInfo != null
                    && (deviceInfo.activity == null || Build.VERSION.SDK_INT < 26
                    || !deviceInfo.isPipEnabled()
                    || !deviceInfo.activity.isInPictureInPictureMode())) {
                // WebView methods are posted through the handler rather than called directly from
                // the lifecycle callback.
                this.handler.post(new Runnable() {

                    public final void run() {
                        WebPlayerController.this.pauseWebView();
                    }
                });
            }
        }
        final WebView webView = this.webView;
        if (webView != null) {
            this.handler.post(new Runnable() {

                public final void run() {
                    // The stored mute flag is cleared on every background pass, whatever the PiP
                    // state.
                    webView.evaluateJavascript("localStorage.removeItem('jwplayer.mute');", null);
                }
            });
        }
        // Playback is paused through playbackControl only when not suspended and, as with the web
        // view, only with a controller present and PiP not showing.
        if (!this.suspended) {
            PipController pip = this.deviceInfo;
            if (pip != null && (pip.activity == null || Build.VERSION.SDK_INT < 26
                    || !pip.isPipEnabled()
                    || !pip.activity.isInPictureInPictureMode())) {
                this.playbackControl.b();
            }
        }
    }

    private void resumeWebView() {
        this.webView.onResume();
    }

    private void pauseWebView() {
        this.webView.onPause();
    }

    private void destroyWebView() {
        this.webView.destroy();
    }

    // Holds the setup script until the web player is configured, otherwise sends it right away.
    private void runSetup(String script, PlayerModule... modules) {
        WebViewCommandQueue commandQueue = this.commandQueue;
        // A null playerConfig means the web config is not set yet. The script then becomes the
        // queue's current entry, replacing any earlier one, instead of joining the items flushed
        // by onReady.
        if (commandQueue.playerConfig == null) {
            commandQueue.queue.current = new SourceSet(script, true, modules);
        } else {
            // Passing false for queueWhenNotReady sends the script even before onReady, subject
            // only to the module policy check in WebViewCommandQueue.a.
            commandQueue.a(script, true, false, modules);
        }
    }

    @Override
    public final void onReady(ReadyEvent event) {
        // Setting ready before the flush below matters because WebViewCommandQueue.a stores again
        // any script sent with queueing requested while ready is false.
        this.commandQueue.ready = true;
        // 0 is View.VISIBLE, so the controls appear once the player reports ready.
        this.controls.setVisibility(0);

        PlaylistStore playlistStore = commandQueue.queue;
        for (SourceSet source : playlistStore.items) {
            // Each held script is replayed in insertion order with its required flag and modules.
            // The list is emptied afterwards so a later ready event does not resend them.
            playlistStore.host.a(source.groupName, source.required, true, source.tracks);
        }
        playlistStore.items.clear();

        // Screen size is reported only when the context is an Activity.
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            NetworkMonitor monitor = this.networkMonitor;
            monitor.setScreenSize(ScreenUtils.describe(ScreenUtils.measure(activity)));
        }
        // The tracker is built on the first ready event and reused after later ones, such as those
        // following a new applyConfig.
        if (this.tracker == null) {
            this.tracker = new NetworkChangeTracker(this.context, this.lifecycle, this.networkMonitor);
        }
        // Maps the active network type to a connection category.
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService("connectivity");
        NetworkInfo info = cm.getActiveNetworkInfo();
        int connectionType;
        // No active network gives category 0.
        if (info == null) {
            connectionType = 0;
        } else {
            int type = info.getType();
            // ConnectivityManager type 0 (mobile) and types 4 and 5 (other mobile variants) give
            // 2, type 1 (Wi-Fi) gives 3, and anything else, such as Ethernet, gives 1.
            if (type == 0) {
                connectionType = 2;
            } else if (type == 1) {
                connectionType = 3;
            } else if (type == 4 || type == 5) {
                connectionType = 2;
            } else {
                connectionType = 1;
            }
        }
        // The category is then remapped to the monitor's own codes: 1 to 0, 2 to 3, 3 to 2, and 0
        // to 1. For example, Wi-Fi (type 1) becomes category 3 and is reported as 2.
        switch (connectionType) {
        case 1:
            this.networkMonitor.setConnectionType(0);
            break;
        case 2:
            this.networkMonitor.setConnectionType(3);
            break;
        case 3:
            this.networkMonitor.setConnectionType(2);
            break;
        default:
            this.networkMonitor.setConnectionType(1);
            break;
        }
        StatsReporter reporter = this.statsReporter;
        // The stats event is sent only when a reporter is present.
        if (reporter != null) {
            reporter.sender.send("se");
        }
    }

    @Override
    public final void onCast(CastEvent event) {
        // Acts only when a cast session ends while the app is backgrounded. suspended is cleared
        // and the background pass runs again, which can now pause the web view and call
        // playbackControl.b().
        if (this.paused && !event.isCasting()) {
            this.suspended = false;
            handleBackground();
        }
    }

    public final void applyConfig(PlayerConfig config) {
        // Works on a builder copy of the passed config; when castSupport.a() reports true, the
        // castSupport value is written in through builder.D before building.
        PlayerConfig.c_2 builder = new PlayerConfig.c_2(config);
        if (this.castSupport != null && this.castSupport.a()) {
            builder.D(this.castSupport.a.a());
        }
        PlayerConfig playerConfig = builder.f();
        // Required modules are taken from the config before IMA mapping and travel with the setup
        // script to the module policy check.
        PlayerModule[] modules = ModuleChecker.requiredModules(playerConfig);

        // All readiness flags are cleared before the new setup, so scripts sent with queueing
        // requested are held until the next onReady.
        this.commandQueue.ready = false;
        this.configLoaded = false;
        this.ready = false;
        this.model.config = playerConfig;

        // The player from the provider is stopped and the model reset before the new config takes
        // effect.
        JsPlayer player = (JsPlayer) this.playerProvider.a();
        player.stop();

        this.model.resetForNewPlaylist();
        // The previous ad config is dropped first, so a config whose o() is null leaves the ads
        // controller with none.
        this.adsController.currentConfig = null;
        if (playerConfig.o() != null) {
            this.adsController.load(playerConfig.o());
        }

        CastImaFeature imaFeature = CastImaFeature.IMA;
        // Availability is cached on the enum: once true it is never checked again, while a false
        // result is rechecked on every applyConfig.
        if (!imaFeature.available) {
            imaFeature.available = FeatureChecker.isAvailable(imaFeature.dependency);
        }
        boolean imaSupported = imaFeature.available;

        CastImaFeature castFeature = CastImaFeature.CHROMECAST;
        if (!castFeature.available) {
            castFeature.available = FeatureChecker.isAvailable(castFeature.dependency);
        }
        boolean castImaSupported = castFeature.available;

        // Only the IMA flag changes the config itself; both flags are passed to the serializer.
        if (imaSupported) {
            playerConfig = ImaConfigMapper.mapAdConfig(playerConfig);
        }

        String jsonConfig = ConfigSerializer.toJson(playerConfig, this.trackingSettings, this.uiSettings,
                this.featureSettings, this.advertisingSettings, imaSupported, castImaSupported);
        // The result looks like
        // playerInstance.setup({...});vpaidAdSkipWorkaround.registerCallback(); with the
        // serialized JSON in place of the braces.
        String script = "playerInstance.setup(" + jsonConfig + ");";
        script = script + "vpaidAdSkipWorkaround.registerCallback();";

        PlayerConfigEvent evt = new PlayerConfigEvent(this.playerView.getPlayer(), playerConfig);
        // SETUP is posted with the final, possibly IMA-mapped config before the script is sent or
        // held.
        this.events.post(SetupEventType.SETUP, evt);
        runSetup(script, modules);
    }

    @Override
    public final void onLoading() {
        // Loading is reported as a BUFFER event with state IDLE and reason LOADING.
        BufferEvent evt = new BufferEvent(this.playerView.getPlayer(), PlayerState.IDLE, BufferReason.LOADING);
        this.eventSink.post(PlaybackEventType.BUFFER, evt);
    }

    @Override
    public final void onDestroy() {
        // With no web view nothing is done here, and the controller stays in the listener
        // registry.
        if (this.webView != null) {
            this.listenerHub.listeners.remove(this);
            this.handler.post(new Runnable() {

                public final void run() {
                    WebPlayerController.this.destroyWebView();
                }
            });
        }
    }

    public final void setFullscreen(boolean fullscreen) {
        this.analytics.onFullscreen(fullscreen);
        // The two FULLSCREEN bus events go out only while the player is in the ERROR state; the
        // tracker call above and the property below happen on every call.
        if (this.playerView.getPlayer().getState() == PlayerState.ERROR) {
            this.primaryBus.post(DisplayEventType.FULLSCREEN,
                    new FullscreenEvent(this.playerView.getPlayer(), fullscreen));
            this.secondaryBus.post(DisplayEventType.FULLSCREEN,
                    new FullscreenEvent(this.playerView.getPlayer(), fullscreen));
        }
        this.jsBridge.getPromiseResolver().setProperty("fullscreen", fullscreen);
    }

    @Override
    public final void onResume() {
        if (this.webView != null) {
            // The web view is resumed on every onResume, even without a preceding background pass.
            this.handler.post(new Runnable() {

                public final void run() {
                    WebPlayerController.this.resumeWebView();
                }
            });
        }
        // Playback restarts only after a background pass that found the player PLAYING outside
        // PiP, and not while suspended.
        if (this.paused && this.stateBeforePause == PlayerState.PLAYING && !this.suspended) {
            this.playbackControl.a();
        }
        // Resetting both fields means a repeated onResume does not restart playback again.
        this.paused = false;
        this.stateBeforePause = PlayerState.IDLE;
    }

    @Override
    public final void onPause() {
        // Pause and stop share the same background handling, so a stop after a pause runs it a
        // second time.
        handleBackground();
    }

    @Override
    public final void onStop() {
        handleBackground();
    }
}
