/*
 * Assembles one player instance from a host view, web view, lifecycle owner and configuration, and
 * returns it once all the wiring is done. The one public entry point first probes for cast
 * support. It then builds a pair of event dispatchers and a parser-driven handler for each event
 * kind, and groups them into a provider set. Those dispatchers go, in a fixed order, to the model,
 * coordinator, controllers, bridges and the optional cast and ad subsystems it creates. A raw list
 * of player listeners is shared by many of these parts; after the player object exists, a
 * fullscreen step runs and then each non-null listener in that list is told the player was
 * created.
 */
package app.player.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Rational;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.mediarouter.media.MediaRouter;

import app.events.AdEventDispatcher;

import analytics.AnalyticsReporter;

import api.PlayerApi;

import apis.AudioPlayerApi;
import apis.BufferApi;

import bridges.ContextBridge;
import bridges.EventBridge;
import bridges.ModelBridge;
import bridges.PlayerBridge;
import bridges.StateBridge;
import bridges.UiBridge;
import bridges.ViewBridge;
import bridges.WebBridge;

import caching.CachePolicy;
import caching.PlaylistCache;

import callbacks.ComponentCallbacks;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.b.f_2;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;

import common.CastImaFeature;
import common.ClassAvailability;
import common.FeatureCheck;
import common.PlayerEventObserver;
import common.StringHelper;
import common.TimeProvider;
import common.ViewFinder;

import components.Component;
import evleto.ComponentHolder;
import components.GeneralEventComponent;

import controllers.AccessibilityHelper;
import controllers.ControlsLifecycleBinding;
import controllers.PlayerControllerImpl;

import controls.ControlsController;
import controls.ControlsEventRelay;

import core.AdQualityMonitor;
import core.AnalyticsUUIDProvider;
import core.BreadcrumbStore;
import core.ControlsWebBridge;
import core.PlaybackObserver;
import core.PlayerComponents;
import core.PlayerCoordinator;
import evleto.PlayerModel;
import core.SettingsUpdater;
import core.WebViewHolder;

import dispatchers.AdvertisingEventDispatcher;
import app.events.AudioEventDispatcher;
import app.events.BufferEventDispatcher;
import app.events.CaptionsEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.ControlsEventDispatcher;
import dispatchers.EventDispatcher;
import app.events.FilteredEventDispatcher;
import dispatchers.GeneralEventDispatcher;
import dispatchers.MetadataEventDispatcher;
import dispatchers.PipEventDispatcher;
import dispatchers.PlaybackEventDispatcher;
import dispatchers.PlaylistEventDispatcher;
import dispatchers.QualityEventDispatcher;
import dispatchers.RelatedEventDispatcher;
import dispatchers.ResizeEventDispatcher;
import dispatchers.SeekEventDispatcher;
import dispatchers.ViewabilityEventDispatcher;
import dispatchers.VolumeEventDispatcher;

import events.AdvertisingEventParser;
import events.AudioEventParser;
import events.BufferEventParser;
import events.CaptionsEventParser;
import events.CastEventParser;
import events.ControlsEventParser;
import events.DispatcherSet;
import events.EventHandlerSet;
import player.events.ExceptionTracker;
import events.GeneralEventParser;
import player.events.MetadataEventParser;
import events.PipEventParser;
import events.PlaybackEventParser;
import player.events.PlaylistEventParser;
import player.events.ProviderSet;
import player.events.QualityEventParser;
import events.RelatedEventParser;
import events.ResizeEventParser;
import player.events.SeekEventParser;
import events.ViewabilityEventParser;
import player.events.VolumeEventParser;

import eventtypes.AdvertisingEvent;
import eventtypes.AudioEvent;
import eventtypes.BufferEvent;
import eventtypes.CaptionsEvent;
import eventtypes.CastEvent;
import eventtypes.ControlsEvent;
import eventtypes.GeneralEvent;
import eventtypes.PipEvent;
import eventtypes.PlaylistEvent;
import eventtypes.RelatedEvent;
import eventtypes.ResizeEvent;
import eventtypes.SeekEvent;
import eventtypes.ViewabilityEvent;
import eventtypes.VolumeEvent;

import feedback.FeedbackStorage;

import formatters.TimeFormatter;

import fullscreen.FullscreenHandlerFactory;
import fullscreen.FullscreenManager;
import fullscreen.LayoutHelper;
import fullscreen.OrientationHelper;
import fullscreen.SystemUiHelper;

import fullscreen.FullscreenDialog;
import fullscreenui.FullscreenHandler;

import handlers.MetadataEventHandler;
import handlers.PlaybackEventHandler;
import handlers.PlayerEventHandler;
import handlers.QualityEventHandler;
import handlers.RelatedEventHandler;

import impl.PlayerDefaults;
import impl.PlayerImpl;
import impl.PlayerOptions;

import java.util.ArrayList;
import java.util.List;

import lifecycle.LifecycleEvent;

import loaders.ResourceLoader;

import media.MediaViewHelper;

import messaging.ContextService;
import messaging.ContextServices;
import messaging.EventQueue;
import messaging.EventQueueCallback;
import messaging.EventQueueHandler;
import messaging.NativePipSupplier;

import overlay.OverlayAnimator;
import overlay.OverlayController;
import overlay.OverlayLayout;
import overlay.OverlayLifecycle;
import overlay.OverlayStyle;
import overlay.OverlayTimer;

import pip.PipController;

import pipstate.PipStore;

import preload.PreloadManager;
import preload.PreloadPolicy;

import privacy.PrivacyObfuscator;

import providers.ConfigProvider;
import providers.ConfigProviderFactory;
import providers.ParserProvider;
import providers.ResourceResolver;

import scheduling.TaskScheduler;

import state.PlayerServices;
import state.PlayerStateHolder;
import state.StateObserver;

import storage.DiskStore;

import tracking.BuildInfo;
import tracking.PlaybackStateTracker;

import views.WebViewController;
import views.WebviewApi;
import views.WebviewApiAdapter;

/**
 * Holds no fields of its own. All wiring lives in local variables of the static methods, so each
 * call builds a new object graph. The exceptions are shared instances it fetches, such as the cast
 * context, the media router and the availability flags cached on the CastImaFeature enum
 * constants.
 */
public final class PlayerFactory {

    /**
     * Must run on the main thread; partway through it throws IllegalStateException otherwise.
     * Construction order matters because later objects take earlier ones as arguments: for
     * example, the playback, metadata and seek dispatchers need the first playlist and advertising
     * dispatchers. componentCallbacks is passed through to the component factory and the controls
     * controller. The given playerListener is appended to the shared list after the entries this
     * method adds earlier, and it may be null because null entries are skipped during
     * notification.
     */
    public static PlayerApi createPlayer(
            Context context,
            LifecycleOwner owner,
            JWPlayerView view,
            ViewGroup providerContainer,
            WebView webView,
            PlayerConfig playerConfig,
            PlayerApi.PlayerListener playerListener,
            ComponentCallbacks componentCallbacks) {
        new FeatureCheck();
        CastImaFeature castFeature = CastImaFeature.CHROMECAST;
        // The availability flag lives on the enum constant, so once a class lookup has succeeded
        // it stays true for the process and later calls skip ClassAvailability. A false result is
        // looked up again on every call.
        if (!castFeature.available) {
            castFeature.available = ClassAvailability.isAvailable(castFeature.className);
        }
        boolean castSupported;
        // Cast counts as supported only when the cast classes are present and f_2.a(context)
        // returns true. If the classes are missing, that static call is never made.
        if (castFeature.available) {
            new f_2();
            castSupported = f_2.a(context);
        } else {
            castSupported = false;
        }
        String model = Build.MODEL;
        // Fire TV devices report a model name starting with "AFT"
        boolean isFireTv = model.startsWith("AFT");
        SessionManager sessionManager = null;
        CastContext castContext;
        MediaRouter mediaRouter;
        // The cast context and media router are fetched with the application context, not the
        // passed context. For models starting with "AFT", or when cast is unsupported, both stay
        // null, and every later use must accept null, as the session manager argument further down
        // does.
        if (!isFireTv && castSupported) {
            castContext = CastContext.getSharedInstance(context.getApplicationContext());
            mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        } else {
            castContext = null;
            mediaRouter = null;
        }
        // The no-argument Handler binds to the calling thread's Looper. Because the method also
        // demands the main thread, this handler, and every dispatcher built on it, ends up on the
        // main looper in any call that completes.
        Handler playerHandler = new Handler();
        // Raw list shared by many parts. This method adds, in order: player services, the cast
        // player when cast is set up, the playback state tracker, then the caller's listener. The
        // same list also goes to the handler set, the component factory and the player controller,
        // and whatever it holds when fullscreen setup finishes gets onPlayerCreated.
        ArrayList playerListeners = new ArrayList<>();
        FilteredEventDispatcher filteredDispatcher = new FilteredEventDispatcher(playerHandler);
        // Built from context.getMainLooper() explicitly, so the event queue handler is tied to the
        // main thread whichever thread created it.
        Handler mainHandler = new Handler(context.getMainLooper());
        // The queue chain runs handler, then queue, then callback. The callback is what gets
        // registered on dispatchers and passed around, and ControlsController later reaches the
        // queue itself through the callback's queue field.
        EventQueueHandler eventQueueHandler = new EventQueueHandler(mainHandler);
        EventQueue eventQueue = new EventQueue(eventQueueHandler);
        EventQueueCallback eventQueueCallback = new EventQueueCallback(eventQueue);
        // One holder wraps the application context and the web view. It is shared by every API,
        // bridge, ad, pip, feedback and cast object below that needs the web view.
        WebViewHolder webViewHolder = new WebViewHolder(context.getApplicationContext(), webView);
        // Ad events get the filtered dispatcher, which runs on the same playerHandler as all the
        // typed dispatchers.
        AdEventDispatcher adEventDispatcher = new AdEventDispatcher(webViewHolder, filteredDispatcher);
        WebviewApi webviewApi = new WebviewApi(webViewHolder);
        AudioPlayerApi audioPlayerApi = new AudioPlayerApi(webViewHolder);
        BufferApi bufferApi = new BufferApi(webViewHolder);

        // Every event type gets a primary and a secondary dispatcher
        AdvertisingEventDispatcher[] advertisingDispatchers = {new AdvertisingEventDispatcher(playerHandler), new AdvertisingEventDispatcher(playerHandler)};
        AdvertisingEventParser advertisingEventParser = new AdvertisingEventParser();
        // Each typed handler gets its own fresh Handler on the calling thread, plus the shared
        // playerHandler, the web view, a tag naming it, the event class, its parser and both
        // dispatchers of its pair. The same shape repeats for every event kind below; the
        // playback, metadata, quality and related handlers use their own handler classes.
        PlayerEventHandler advertisingEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "AdvertisingEventHandler", AdvertisingEvent.class, advertisingEventParser, advertisingDispatchers);
        PlaylistEventDispatcher[] playlistDispatchers = {new PlaylistEventDispatcher(playerHandler), new PlaylistEventDispatcher(playerHandler)};
        // Only the playlist and related parsers take the shared parser from ParserProvider; the
        // other parsers are built with no arguments.
        PlaylistEventParser playlistEventParser = new PlaylistEventParser(ParserProvider.get());
        PlayerEventHandler playlistEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "PlaylistEventHandler", PlaylistEvent.class, playlistEventParser, playlistDispatchers);
        // Both playback dispatchers are given index 0 of the playlist and advertising pairs, never
        // index 1, so those two pairs must already exist. The metadata and seek pairs below depend
        // on them the same way.
        PlaybackEventDispatcher[] playbackDispatchers = {new PlaybackEventDispatcher(playerHandler, playlistDispatchers[0], advertisingDispatchers[0]), new PlaybackEventDispatcher(playerHandler, playlistDispatchers[0], advertisingDispatchers[0])};
        ExceptionTracker exceptionTracker = new ExceptionTracker();
        PlaybackEventParser playbackEventParser = new PlaybackEventParser();
        // The playback handler alone also gets the exception tracker. Later it is reached as
        // providerSet.handlers.playbackHandler by the web view controller, module factory,
        // coordinator, pip controller and player.
        PlaybackEventHandler playbackEventHandler = new PlaybackEventHandler(new Handler(), playerHandler, webView, "PlaybackEventHandler", playbackEventParser, playbackDispatchers, exceptionTracker);
        AudioEventDispatcher[] audioDispatchers = {new AudioEventDispatcher(playerHandler), new AudioEventDispatcher(playerHandler)};
        AudioEventParser audioEventParser = new AudioEventParser();
        PlayerEventHandler audioEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "AudioEventHandler", AudioEvent.class, audioEventParser, audioDispatchers);
        BufferEventDispatcher[] bufferDispatchers = {new BufferEventDispatcher(playerHandler), new BufferEventDispatcher(playerHandler)};
        BufferEventParser bufferEventParser = new BufferEventParser();
        PlayerEventHandler bufferEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "BufferEventHandler", BufferEvent.class, bufferEventParser, bufferDispatchers);
        CaptionsEventDispatcher[] captionsDispatchers = {new CaptionsEventDispatcher(playerHandler), new CaptionsEventDispatcher(playerHandler)};
        CaptionsEventParser captionsEventParser = new CaptionsEventParser();
        PlayerEventHandler captionsEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "CaptionsEventHandler", CaptionsEvent.class, captionsEventParser, captionsDispatchers);
        ControlsEventDispatcher[] controlsDispatchers = {new ControlsEventDispatcher(playerHandler), new ControlsEventDispatcher(playerHandler)};
        ControlsEventParser controlsEventParser = new ControlsEventParser();
        PlayerEventHandler controlsEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "ControlsEventHandler", ControlsEvent.class, controlsEventParser, controlsDispatchers);
        MetadataEventDispatcher[] metadataDispatchers = {new MetadataEventDispatcher(playerHandler, playlistDispatchers[0], advertisingDispatchers[0]), new MetadataEventDispatcher(playerHandler, playlistDispatchers[0], advertisingDispatchers[0])};
        MetadataEventParser metadataEventParser = new MetadataEventParser();
        MetadataEventHandler metadataEventHandler = new MetadataEventHandler(new Handler(), playerHandler, webView, "MetadataEventHandler", metadataEventParser, metadataDispatchers);
        QualityEventDispatcher[] qualityDispatchers = {new QualityEventDispatcher(playerHandler), new QualityEventDispatcher(playerHandler)};
        QualityEventParser qualityEventParser = new QualityEventParser();
        QualityEventHandler qualityEventHandler = new QualityEventHandler(new Handler(), playerHandler, webView, "QualityEventHandler", qualityEventParser, qualityDispatchers);
        RelatedEventDispatcher[] relatedDispatchers = {new RelatedEventDispatcher(playerHandler), new RelatedEventDispatcher(playerHandler)};
        RelatedEventParser relatedEventParser = new RelatedEventParser(ParserProvider.get());
        // The related handler takes one extra string argument, "related", beyond the common ones.
        RelatedEventHandler relatedEventHandler = new RelatedEventHandler<>(new Handler(), playerHandler, webView, "RelatedEventHandler", RelatedEvent.class, relatedEventParser, relatedDispatchers, "related");
        PipEventDispatcher[] pipDispatchers = {new PipEventDispatcher(playerHandler), new PipEventDispatcher(playerHandler)};
        PipEventParser pipEventParser = new PipEventParser();
        PlayerEventHandler pipEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "PipEventHandler", PipEvent.class, pipEventParser, pipDispatchers);
        SeekEventDispatcher[] seekDispatchers = {new SeekEventDispatcher(playerHandler, playlistDispatchers[0], advertisingDispatchers[0]), new SeekEventDispatcher(playerHandler, playlistDispatchers[0], advertisingDispatchers[0])};
        SeekEventParser seekEventParser = new SeekEventParser();
        PlayerEventHandler seekEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "SeekEventHandler", SeekEvent.class, seekEventParser, seekDispatchers);
        ViewabilityEventDispatcher[] viewabilityDispatchers = {new ViewabilityEventDispatcher(playerHandler), new ViewabilityEventDispatcher(playerHandler)};
        ViewabilityEventParser viewabilityEventParser = new ViewabilityEventParser();
        PlayerEventHandler viewabilityEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "ViewabilityEventHandler", ViewabilityEvent.class, viewabilityEventParser, viewabilityDispatchers);
        VolumeEventDispatcher[] volumeDispatchers = {new VolumeEventDispatcher(playerHandler), new VolumeEventDispatcher(playerHandler)};
        VolumeEventParser volumeEventParser = new VolumeEventParser();
        PlayerEventHandler volumeEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "VolumeEventHandler", VolumeEvent.class, volumeEventParser, volumeDispatchers);
        GeneralEventDispatcher[] generalDispatchers = {new GeneralEventDispatcher(playerHandler), new GeneralEventDispatcher(playerHandler)};
        GeneralEventParser generalEventParser = new GeneralEventParser();
        PlayerEventHandler generalEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "GeneralEventHandler", GeneralEvent.class, generalEventParser, generalDispatchers);
        ResizeEventDispatcher[] resizeDispatchers = {new ResizeEventDispatcher(playerHandler), new ResizeEventDispatcher(playerHandler)};
        ResizeEventParser resizeEventParser = new ResizeEventParser();
        PlayerEventHandler resizeEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "ResizeEventHandler", ResizeEvent.class, resizeEventParser, resizeDispatchers);
        CastEventDispatcher[] castDispatchers = {new CastEventDispatcher(playerHandler), new CastEventDispatcher(playerHandler)};
        CastEventParser castEventParser = new CastEventParser();
        PlayerEventHandler castEventHandler = new PlayerEventHandler<>(new Handler(), playerHandler, webView, "CastEventHandler", CastEvent.class, castEventParser, castDispatchers);
        // The handler set takes all seventeen handlers plus the listener list. The two dispatcher
        // sets below take the index 0 and index 1 dispatcher of every pair in the same order, so
        // adding an event kind means extending the pair arrays and all three constructors
        // together.
        EventHandlerSet eventHandlers = new EventHandlerSet(
                advertisingEventHandler,
                playlistEventHandler,
                playbackEventHandler,
                audioEventHandler,
                bufferEventHandler,
                captionsEventHandler,
                controlsEventHandler,
                metadataEventHandler,
                qualityEventHandler,
                relatedEventHandler,
                pipEventHandler,
                seekEventHandler,
                viewabilityEventHandler,
                volumeEventHandler,
                generalEventHandler,
                resizeEventHandler,
                castEventHandler,
                playerListeners);
        // Primary dispatchers feed the model, coordinator, controllers, bridges and the cast and
        // ad subsystems built below.
        DispatcherSet primaryDispatchers = new DispatcherSet(
                advertisingDispatchers[0],
                playlistDispatchers[0],
                playbackDispatchers[0],
                audioDispatchers[0],
                bufferDispatchers[0],
                captionsDispatchers[0],
                controlsDispatchers[0],
                metadataDispatchers[0],
                qualityDispatchers[0],
                relatedDispatchers[0],
                pipDispatchers[0],
                seekDispatchers[0],
                viewabilityDispatchers[0],
                volumeDispatchers[0],
                generalDispatchers[0],
                resizeDispatchers[0],
                castDispatchers[0]);
        // Secondary dispatchers go mainly to PlayerImpl, which gets all seventeen of them. A few
        // are also passed elsewhere: seek to the cast player, resize to the coordinator, playback
        // to the pip controller, viewability to the controls relay, and the whole set to the
        // player controller.
        DispatcherSet secondaryDispatchers = new DispatcherSet(
                advertisingDispatchers[1],
                playlistDispatchers[1],
                playbackDispatchers[1],
                audioDispatchers[1],
                bufferDispatchers[1],
                captionsDispatchers[1],
                controlsDispatchers[1],
                metadataDispatchers[1],
                qualityDispatchers[1],
                relatedDispatchers[1],
                pipDispatchers[1],
                seekDispatchers[1],
                viewabilityDispatchers[1],
                volumeDispatchers[1],
                generalDispatchers[1],
                resizeDispatchers[1],
                castDispatchers[1]);
        // From here on, dispatchers and handlers are reached through providerSet.primary,
        // providerSet.secondary and providerSet.handlers instead of the pair arrays.
        ProviderSet providerSet = new ProviderSet(eventHandlers, primaryDispatchers, secondaryDispatchers);
        PlayerStateHolder playerStateHolder = new PlayerStateHolder();
        PlayerServices playerServices = new PlayerServices();
        // Player services is the first entry this method adds to the listener list, so among those
        // entries it is notified of creation first.
        playerListeners.add(playerServices);
        ExoPlayerSettingImpl exoPlayerSettings = new ExoPlayerSettingImpl();
        PlayerOptions playerOptions = new PlayerOptions();
        ControlsContainerView controlsContainer = view.getControlsContainer();
        new ComponentFactory();
        new ModuleFactory();
        Lifecycle lifecycle = owner.getLifecycle();
        // One lifecycle dispatcher wraps the owner's lifecycle. It is shared by the cast, overlay,
        // controls, coordinator, accessibility, pip, player and ad objects below.
        LifecycleEventDispatcher lifecycleDispatcher = new LifecycleEventDispatcher(lifecycle);
        AppLifecycleObserver lifecycleObserver = new AppLifecycleObserver();
        // The same observer instance is registered for both create and destroy, then handed to the
        // web view controller and playlist cache. The overlay gets a separate observer instance.
        lifecycleDispatcher.addObserver(LifecycleEvent.ON_CREATE, lifecycleObserver);
        lifecycleDispatcher.addObserver(LifecycleEvent.ON_DESTROY, lifecycleObserver);
        WebViewController webViewController = new WebViewController(context, providerSet.primary.playback, providerSet.primary.playlist, providerSet.handlers.playbackHandler, new WebviewApiAdapter(webviewApi), lifecycleObserver);
        com.longtailvideo.jwplayer.f.b_2 playerEvents = new com.longtailvideo.jwplayer.f.b_2();
        // The guard comes before the first addListener calls, so a call from another thread fails
        // before the event queue callback is attached to any dispatcher.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called from the main thread!");
        }
        EventDispatcher playlistDispatcher = providerSet.primary.playlist;
        EventDispatcher generalDispatcher = providerSet.primary.general;
        // At this point the event queue callback is subscribed to playlist-item events on the
        // primary playlist dispatcher and to setup errors on the primary general dispatcher.
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, eventQueueCallback);
        generalDispatcher.addListener(GeneralEvent.SETUP_ERROR, eventQueueCallback);
        DispatcherSet primary = providerSet.primary;
        // The model is built from thirteen primary dispatchers plus the config. The metadata,
        // related, pip and viewability dispatchers are not among them.
        PlayerModel playerModel = new PlayerModel(primary.playback, primary.advertising, primary.audio, primary.buffer, primary.captions, primary.playlist, primary.quality, primary.seek, primary.volume, primary.controls, primary.resize, primary.general, primary.cast, playerConfig);
        FullscreenManager fullscreenManager = new FullscreenManager(playerHandler);
        FeedbackStorage feedbackStorage = new FeedbackStorage(context);
        PrivacyObfuscator privacyObfuscator = new PrivacyObfuscator(context);
        // The ad quality monitor and its UUID provider share the web view holder, and the
        // breadcrumb store below is built on top of the monitor.
        AdQualityMonitor adQualityMonitor = new AdQualityMonitor(webViewHolder, new AnalyticsUUIDProvider(webViewHolder));
        com.longtailvideo.jwplayer.f.c.a_2 feedbackRequestFactory = new com.longtailvideo.jwplayer.f.c.a_2(webViewHolder, new com.jwplayer.a.c.a.h_2());
        com.longtailvideo.jwplayer.f.c.d_2 feedbackUploader = new com.longtailvideo.jwplayer.f.c.d_2(webViewHolder);
        new WebviewApi(webViewHolder);
        BreadcrumbStore breadcrumbStore = new BreadcrumbStore(adQualityMonitor);
        new PlaybackObserver(context, primary.playback, primary.advertising);
        PipStore pipStore = new PipStore(webViewHolder);
        NativePipSupplier nativePipSupplier = new NativePipSupplier(webViewHolder);
        new FeatureCheck();
        boolean isFireTvDevice = model.startsWith("AFT");
        if (!castFeature.available) {
            castFeature.available = ClassAvailability.isAvailable(castFeature.className);
        }
        boolean castAvailable;
        if (castFeature.available) {
            new f_2();
            castAvailable = f_2.a(context);
        } else {
            castAvailable = false;
        }
        com.jwplayer.b.g_2 castManager;
        // Cast objects are built only when this model and availability test passes; otherwise
        // castManager stays null and is passed as null to the player bridge and coordinator. When
        // built, the cast player also joins the listener list after player services, so it is told
        // about player creation.
        if (!isFireTvDevice && castAvailable) {
            com.jwplayer.b.a_2 cast = new com.jwplayer.b.a_2(webViewHolder);
            com.jwplayer.b.h_2 castPlaybackManager = new com.jwplayer.b.h_2(castContext, mediaRouter, cast, playerHandler, lifecycleDispatcher, providerSet.primary.general, feedbackUploader, webView);
            com.jwplayer.b.i castPlayer = new com.jwplayer.b.i(castContext, cast, playerHandler, ParserProvider.get(), new com.jwplayer.b.d_2(new com.jwplayer.a.c.a.h_2()), providerSet.primary.seek, providerSet.secondary.seek, providerSet.primary.advertising, filteredDispatcher, providerSet.primary.playback, feedbackRequestFactory, webView, playerEvents);
            playerListeners.add(castPlayer);
            castManager = new com.jwplayer.b.g_2(castPlayer, castPlaybackManager);
        } else {
            castManager = null;
        }
        ConfigProvider configProvider = ConfigProviderFactory.create();
        // The returned modules supply the view, UI and coordinator modules that the coordinator
        // and UI bridge use later. The factory is given the event queue callback and the playback
        // handler.
        ModuleFactory.Modules modules = ModuleFactory.create(webView, context, playerHandler, providerSet, eventQueueCallback, providerSet.handlers.playbackHandler, webViewHolder);
        GeneralEventComponent generalEventComponent = new GeneralEventComponent(providerSet.primary.general);

        // The component list and the holder are built from the same arguments, except that only
        // the list also takes the web view. The list goes into the component registry, which the
        // coordinator, IMA objects and player components share.
        List<Component> components = ComponentFactory.createComponents(lifecycleDispatcher, webView, playerHandler, context, view, exoPlayerSettings, providerSet, playerModel, playerServices, eventQueueCallback, playerStateHolder, isFireTvDevice, playerListeners, breadcrumbStore, generalEventComponent, filteredDispatcher, feedbackRequestFactory, componentCallbacks);
        AppLifecycleObserver overlayObserver = new AppLifecycleObserver();
        com.jwplayer.c.b.b_2 componentRegistry = new com.jwplayer.c.b.b_2(components, playerHandler, webView);
        ComponentHolder componentHolder = ComponentFactory.createHolder(lifecycleDispatcher, playerHandler, context, view, exoPlayerSettings, providerSet, playerModel, playerServices, eventQueueCallback, playerStateHolder, isFireTvDevice, playerListeners, breadcrumbStore, generalEventComponent, filteredDispatcher, feedbackRequestFactory, componentCallbacks);
        // The overlay controller is not kept in a local. It is given its own lifecycle observer
        // wrapped in OverlayLifecycle together with the shared lifecycle dispatcher, and the
        // primary advertising, volume, resize and general dispatchers.
        new OverlayController(view, "4.14.0+" + BuildInfo.buildId, context.getApplicationContext(), providerSet.primary.advertising, providerSet.primary.volume, providerSet.primary.resize, providerSet.primary.general, new OverlayLifecycle(context, overlayObserver, lifecycleDispatcher), lifecycleDispatcher, new OverlayAnimator(), new OverlayLayout(), new ViewFinder(), new OverlayStyle(), playerOptions, new OverlayTimer());
        ContextService contextService = ContextServices.get(context);
        PlayerBridge playerBridge = new PlayerBridge(webViewHolder, playerModel, castManager, webViewController);
        TimeProvider timeProvider = new TimeProvider();
        // The coordinator takes most services built so far, including the component registry and
        // holder, the player bridge and castManager, which may be null. Its pipController field is
        // filled in later, once the pip controller exists.
        PlayerCoordinator coordinator = new PlayerCoordinator(context, lifecycleDispatcher, playerHandler, webView, view, playerConfig, providerSet.handlers.playbackHandler, primary.playback, primary.playlist, primary.seek, primary.viewability, primary.general, primary.cast, primary.resize, providerSet.secondary.resize, playerModel, fullscreenManager, playerOptions, contextService, modules.viewModule, nativePipSupplier, eventQueueCallback, feedbackStorage, privacyObfuscator, webViewHolder, adQualityMonitor, breadcrumbStore, modules.uiModule, configProvider, modules.coordinatorModule, controlsContainer, webViewController, castManager, componentRegistry, componentHolder, playerBridge, timeProvider);
        MediaViewHelper mediaViewHelper = new MediaViewHelper(context, view, playerHandler, playerModel);
        // Controls get the raw event queue through eventQueueCallback.queue rather than the
        // callback itself.
        ControlsController controlsController = new ControlsController(context, lifecycleDispatcher, view, playerHandler, playerModel, exoPlayerSettings, primary.advertising, primary.controls, mediaViewHelper, eventQueueCallback.queue, componentCallbacks);
        CastImaFeature imaFeature = CastImaFeature.IMA;
        // Same cached-flag probe as for cast, this time for the IMA classes. When they are absent,
        // none of the objects in this branch are built, and nothing after the branch refers to
        // them.
        if (!imaFeature.available) {
            imaFeature.available = ClassAvailability.isAvailable(imaFeature.className);
        }
        if (imaFeature.available) {
            com.jwplayer.d.e_2 imaComponents = new com.jwplayer.d.e_2(componentRegistry);
            com.jwplayer.a.c.a.l_2 imaParser = new com.jwplayer.a.c.a.l_2();
            com.jwplayer.a.c.a.a_2 adParser = new com.jwplayer.a.c.a.a_2();
            // The ad container is given the provider container and the running platform level from
            // Build.VERSION.SDK_INT.
            com.jwplayer.d.m_2 adContainer = new com.jwplayer.d.m_2(providerContainer, Build.VERSION.SDK_INT);
            // Neither this object nor the one built at the end of the branch is stored in a local.
            // Both receive the coordinator, the pip store, the web view holder and the shared
            // lifecycle dispatcher among their arguments.
            new com.jwplayer.d.j_2(context, lifecycleDispatcher, webView, playerHandler, webViewHolder, providerContainer, imaComponents, adContainer, controlsController, coordinator, playerModel, primary.viewability, primary.advertising, imaParser, adParser, new com.jwplayer.d.b.d_2(), new com.jwplayer.d.b.e_2(), ImaSdkFactory.getInstance(), generalEventComponent, pipStore);
            com.jwplayer.a.c.a.k imaConfigParser = new com.jwplayer.a.c.a.k();
            new com.jwplayer.d.a.c_2(providerContainer, webView, playerHandler, context, lifecycleDispatcher, coordinator, playerBridge, webViewHolder, new com.jwplayer.d.a.b_2(), primary.playback, primary.playlist, primary.seek, playerOptions, componentRegistry, imaConfigParser, primary.general, pipStore, owner);
        }
        new PlayerEventObserver(webView, coordinator, playerBridge, primary.advertising, primary.general);
        ResourceLoader resourceLoader = new ResourceLoader();
        TimeFormatter timeFormatter = new TimeFormatter();
        StringHelper stringHelper = new StringHelper();
        ResourceResolver resourceResolver = new ResourceResolver();
        UiBridge uiBridge = new UiBridge(context, webView, modules.viewModule, modules.uiModule, contextService, resourceLoader, timeFormatter, stringHelper, resourceResolver);
        // Groups the coordinator, UI bridge, registry and player bridge. Later code reads the
        // coordinator, state holder, event registry and UI bridge back from this object rather
        // than from the locals.
        PlayerComponents playerComponents = new PlayerComponents(coordinator, uiBridge, componentRegistry, playerBridge);
        PlayerCoordinator playerCoordinator = playerComponents.coordinator;
        PrivacyObfuscator controllerPrivacyObfuscator = new PrivacyObfuscator(context);
        PlayerModel coordinatorModel = playerCoordinator.playerModel;
        WebBridge webBridge = new WebBridge(webViewHolder);
        ModelBridge modelBridge = new ModelBridge(webViewHolder, coordinatorModel);
        ViewBridge viewBridge = new ViewBridge(playerCoordinator.viewState, playerCoordinator.layoutState);
        FullscreenManager coordinatorFullscreen = playerCoordinator.fullscreenManager;
        com.jwplayer.a.c.a.t_2 parser = ParserProvider.get();
        // The settings source is read once here via get(), so the updater starts from whatever
        // value that source returns at this moment.
        SettingsUpdater settingsUpdater = new SettingsUpdater(playerHandler, webView, playerCoordinator.settingsSource.get(), parser);
        ControlsEventRelay controlsEventRelay = new ControlsEventRelay(lifecycleDispatcher, view, new ControlsWebBridge(webViewHolder), primary.general, primary.advertising);
        // The tracker and the later StateObserver share playerComponents.stateHolder. The tracker
        // also joins the listener list ahead of the caller's listener.
        PlaybackStateTracker playbackStateTracker = new PlaybackStateTracker(primary.seek, primary.playback, primary.playlist, playerComponents.stateHolder);
        playerListeners.add(playbackStateTracker);
        // "accessibility" is the value of Context.ACCESSIBILITY_SERVICE, so the cast yields the
        // platform AccessibilityManager.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        AccessibilityHelper accessibilityHelper = new AccessibilityHelper(lifecycleDispatcher, playerHandler, primary.playback, primary.playlist, primary.advertising, primary.cast, accessibilityManager);
        // Both the primary and the secondary viewability dispatcher are appended to the relay's
        // list, in that order.
        controlsEventRelay.viewabilityDispatchers.add(providerSet.primary.viewability);
        controlsEventRelay.viewabilityDispatchers.add(providerSet.secondary.viewability);
        AnalyticsReporter analyticsReporter = new AnalyticsReporter(primary.general, primary.playback, primary.playlist, primary.advertising);
        PlaylistCache playlistCache = new PlaylistCache(context, primary.playlist, lifecycleObserver, new CachePolicy());
        // The preload manager gets an observer from AppLifecycleObserver.obtain(context) rather
        // than either observer instance built above.
        PreloadManager preloadManager = new PreloadManager(AppLifecycleObserver.obtain(context), primary.playlist, primary.seek, primary.general, new PreloadPolicy(), new TaskScheduler(), new DiskStore(context));
        EventBridge eventBridge = new EventBridge(webViewHolder);
        ContextBridge contextBridge = new ContextBridge(context, playerComponents.eventRegistry, eventBridge, primary.advertising, primary.playlist, primary.general, coordinatorModel);
        // The session manager argument is castContext.getSessionManager() when a cast context was
        // fetched. Otherwise it is the local sessionManager, which holds null.
        PlayerControllerImpl playerController = new PlayerControllerImpl(controllerPrivacyObfuscator, analyticsReporter, providerSet.primary, providerSet.secondary, playerCoordinator, playerComponents.eventRegistry, playerHandler, accessibilityHelper, playerListeners, playlistCache, mediaRouter,
                castContext != null ? castContext.getSessionManager() : sessionManager, filteredDispatcher, preloadManager, adEventDispatcher, webBridge, modelBridge, audioPlayerApi,
                viewBridge, webViewController, eventBridge, contextBridge, playerEvents);
        // The controls binding gets the player controller and the lifecycle owner itself, not the
        // lifecycle dispatcher.
        ControlsLifecycleBinding controlsLifecycleBinding = new ControlsLifecycleBinding(controlsContainer, playerHandler, playerController, owner);
        // As width to height, 42/100 = 0.42 and 23/10 = 2.3. Both lie inside Android's
        // picture-in-picture range of about 0.418 (1:2.39) to 2.39.
        Rational minPipAspectRatio = new Rational(42, 100);
        Rational maxPipAspectRatio = new Rational(23, 10);
        PipController pipController = new PipController(playerComponents.eventRegistry, playerController, coordinatorModel, providerSet.handlers.playbackHandler, providerSet.secondary.playback, primary.advertising, bufferApi, view, minPipAspectRatio, maxPipAspectRatio, lifecycleDispatcher);
        // The pip controller needs the player controller, which needs the coordinator, so it is
        // created after both and set on the coordinator's field here. Anything that reads that
        // field before this line sees its earlier value.
        playerCoordinator.pipController = pipController;
        StateObserver stateObserver = new StateObserver(playerComponents.stateHolder);
        StateBridge stateBridge = new StateBridge(webViewHolder, coordinatorModel);
        new PlayerDefaults();
        UiBridge componentsUiBridge = playerComponents.uiBridge;
        PlaybackEventHandler playbackHandler = providerSet.handlers.playbackHandler;
        ViewabilityEventDispatcher viewabilityDispatcher = providerSet.primary.viewability;
        DispatcherSet secondary = providerSet.secondary;
        // PlayerImpl receives every secondary dispatcher as its own argument. It also gets the
        // primary viewability dispatcher, the playback handler, and the controllers, bridges and
        // state objects built above.
        PlayerImpl player = new PlayerImpl(lifecycleDispatcher, playerHandler, view, webView, playerCoordinator, componentsUiBridge, coordinatorModel, coordinatorFullscreen, playbackStateTracker, playerStateHolder, settingsUpdater, playerServices, exoPlayerSettings, playerOptions,
                eventQueueCallback, controlsEventRelay, playbackHandler, viewabilityDispatcher, secondary.playback, secondary.advertising, secondary.audio, secondary.buffer, secondary.captions, secondary.controls, secondary.metadata, secondary.playlist, secondary.quality, secondary.related, secondary.pip, secondary.seek, secondary.viewability, secondary.volume, secondary.general, secondary.resize, secondary.cast,
                playerController, accessibilityHelper, controlsLifecycleBinding, pipController, stateObserver, adEventDispatcher, eventBridge, contextBridge, webBridge, modelBridge, viewBridge, webviewApi, stateBridge, playerComponents.eventRegistry);
        // The caller's listener is added only after the player exists, so it is the last entry
        // this method adds.
        playerListeners.add(playerListener);

        // On the main looper, fullscreen setup and listener notification finish before
        // createPlayer returns. The posted branch would instead run them later on playerHandler's
        // thread, after the caller already holds the player.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setupFullscreen(coordinatorFullscreen, view, context, playerHandler, owner, playerListeners, player);
        } else {
            playerHandler.post(() -> setupFullscreen(coordinatorFullscreen, view, context, playerHandler, owner, playerListeners, player));
        }
        return player;
    }

    /**
     * Makes sure the fullscreen manager has a handler if it can. It then calls onPlayerCreated on
     * each non-null listener in the shared list, in list order. Listeners are notified even when
     * no fullscreen handler could be created.
     */
    private static void setupFullscreen(
            FullscreenManager fullscreenManager,
            JWPlayerView view,
            Context context,
            Handler handler,
            LifecycleOwner lifecycleOwner,
            ArrayList playerListeners,
            PlayerImpl player) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        FullscreenHandler fullscreenHandler = fullscreenManager.fullscreenHandler;
        // An existing handler only receives the view's current layout params; the manager's
        // options are not applied to it here.
        if (fullscreenHandler != null) {
            fullscreenHandler.updateLayoutParams(layoutParams);
        }
        if (fullscreenManager.fullscreenHandler == null) {
            // A default handler is built only when the context is an Activity, because the dialog
            // and handler factory need the activity. Any other context leaves the manager without
            // a handler and only logs a warning.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                OrientationHelper orientationHelper = new OrientationHelper();
                SystemUiHelper systemUiHelper = new SystemUiHelper();
                LayoutHelper layoutHelper = new LayoutHelper();
                FullscreenDelegate fullscreenDelegate = new FullscreenDelegate();
                FullscreenHandlerFactory handlerFactory = new FullscreenHandlerFactory(orientationHelper, systemUiHelper, layoutHelper, fullscreenDelegate);
                // The dialog uses the platform black full-screen theme without a title bar, and
                // takes the view's own context alongside the activity.
                FullscreenDialog fullscreenDialog = new FullscreenDialog(activity, view.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                // The new handler is stored on the manager before applyOptions runs, so the stored
                // options are applied to the same handler the manager keeps.
                fullscreenManager.fullscreenHandler = handlerFactory.create(activity, handler, lifecycleOwner.getLifecycle(), view, fullscreenDialog);
                fullscreenManager.fullscreenHandler.applyOptions(fullscreenManager.options);
            } else {
                Log.w("JWPlayer",
                        "Can't create a default fullscreen handler, fullscreen disabled.  To re-enable provide a fullscreen handler via JWPlayerView.SetFullScreenHandler() ");
            }
        }
        // The list is raw, so each element is cast to PlayerListener only as the loop reaches it.
        // An entry of another type would throw ClassCastException here, and listeners after it
        // would not be notified.
        for (PlayerApi.PlayerListener listener : (ArrayList<PlayerApi.PlayerListener>) playerListeners) {
            if (listener != null) {
                listener.onPlayerCreated(player);
            }
        }
    }

}
