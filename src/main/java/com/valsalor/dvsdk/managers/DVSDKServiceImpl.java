/*
 * Central singleton that takes ad lifecycle calls from the host app and routes each one to a
 * FlowManager created for that ad. Video ads are keyed by the hash of their ad id string, and
 * display ads by the hash of their View. init builds the shared helpers and sends a bootstrap
 * request, either at once or after connectivity returns. The bootstrap callbacks store the result,
 * save it as JSON in SharedPreferences and broadcast "bootstrap_received". Until bootstrapData is
 * set, every ad call is rejected. A video ad must go loaded, then started, as recorded in
 * adidToVideoStateMap, before its pause, quartile, complete and stop calls are accepted.
 */
package com.valsalor.dvsdk.managers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.valsalor.dvsdk.DVCallback;
import com.valsalor.dvsdk.DVException;
import com.valsalor.dvsdk.DVSDKInitCallback;
import com.valsalor.dvsdk.LoggerMode;
import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.LogLevel;
import com.valsalor.dvsdk.entities.ModeDefinition;
import com.valsalor.dvsdk.entities.ViewWrapper;
import com.valsalor.dvsdk.threads.ViewabilityThread;
import com.valsalor.dvsdk.utils.BucketsSelector;
import com.valsalor.dvsdk.utils.DisplayBucketsSelectorImpl;
import com.valsalor.dvsdk.utils.FlowStateDefinition;
import com.valsalor.dvsdk.utils.GZipUtil;
import com.valsalor.dvsdk.utils.LayoutTraverserUtil;
import com.valsalor.dvsdk.utils.LayoutTraverserUtilImpl;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.LogsDispatcherImpl;
import com.valsalor.dvsdk.utils.NetworkUtils;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;
import com.valsalor.dvsdk.utils.RequestUrlBuilderImpl;
import com.valsalor.dvsdk.utils.VastFileReader;
import com.valsalor.dvsdk.utils.VideoBucketsSelectorImpl;
import com.valsalor.dvsdk.utils.ViewUtils;
import com.valsalor.dvsdk.utils.ViewUtilsImpl;
import com.google.gson.Gson;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Implements ActivityLifecycleCallbacks so it can follow the started activity, and
 * BootstrapRequestCallback so the API manager can hand back the bootstrap result or failure.
 */
public class DVSDKServiceImpl implements Application.ActivityLifecycleCallbacks, BootstrapRequestCallback {

    /**
     * The lint warning is suppressed because the static singleton keeps the Application context
     * and activity references for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static DVSDKServiceImpl instance = null;

    /**
     * Set only at the end of a successful init and reset by clear(). It is static, so it describes
     * the process, not one instance. A second init on the same instance skips all setup while this
     * is true.
     */
    private static boolean wasInit = false;
    /**
     * Set to true in handleBootstrapReturn and to false in stopTracking. isRunning() reports it.
     */
    private static boolean sdkRunning = false;
    /**
     * Key under which the last successful bootstrap response is stored as JSON.
     */
    private static final String DV_BOOTSTRAP_DATA_KEY = "DV_BOOTSTRAP_DATA_KEY";
    /**
     * Name of the SharedPreferences file that holds the saved bootstrap data.
     */
    private static final String DV_SHARED_PREFERENCES_KEY = "DV_SHARED_PREFERENCES";
    /**
     * Each failure increments bootstrapRetryCount before it is compared with this limit. Failures
     * 1 to 4 resend the request, and the fifth failure falls back to the saved data.
     */
    private static final int BOOTSTRAP_MAX_RETRY_COUNT = 5;

    /**
     * Weak, so the SDK does not keep a finished activity alive. onActivityStarted replaces it, and
     * flows and viewability threads are given this same reference.
     */
    private WeakReference<Activity> currentActivity;

    private LocationService locationService;
    private ErrorManagerImpl errorManager;
    private RequestManager requestManager;
    private LayoutTraverserUtil layoutTraverserUtil;
    private ViewUtils viewUtils;

    /**
     * The class is responsible to discover when connection was restored
     */
    private NetworkStateReceiver networkStateReceiver;
    /**
     * GZip utility used by the error manager
     */
    private GZipUtil gZipUtil;
    private LogsDispatcher logsDispatcher;

    private ViewabilityManager viewabilityManager;

    /**
     * Weak reference for initCallback
     */
    private WeakReference<DVSDKInitCallback> initCallback;

    /**
     * Maps ad id / view hash codes to their flow managers
     */
    private Map<Integer, FlowManager> flowManagers;

    private APIManager apiManager;
    private RequestUrlBuilder requestUrlBuilder;
    /**
     * The display buckets selector
     */
    private BucketsSelector displayBucketsSelector;

    /**
     * The video buckets selector
     */
    private BucketsSelector videoBucketsSelector;


    /**
     * The saved application context
     */
    private Application appContext;

    /**
     * apiKey holds the apiKey saved from init
     */
    private String apiKey;

    /**
     * Bootstrap values saved from bootstrap request response
     */
    private BootstrapData bootstrapData;

    /*
    Number of failed bootstrap requests so far
     */
    private int bootstrapRetryCount;
    /**
     * initializedMs keeps the time of the SDK init
     */
    private long initializedMs;

    /**
     * audioManager holds the reference for the audio manager
     */
    private AudioManager audioManager;

    /**
     * The last view passed to startMeasuringAd. While it is set, stopMeasuringAd accepts only that
     * view.
     */
    private WeakReference<View> detectedView = null;

    /**
     * Maps an ad id to event name and value pairs read from its VAST XML. It is filled only in
     * advertiser mode and is read through getParamsForEvent.
     */
    private  Map<String, Map<String, String>> adVastMap;

    /**
     * Maps an ad id to the ordinal of its FlowStateDefinition. adLoaded writes the loaded state,
     * adStarted writes the started state, and adStopped removes the entry.
     */
    private Map<String, Integer> adidToVideoStateMap;


    /**
     * Private, so getInstance is the only way to build one. Only the flow map and the two bucket
     * selectors exist before init. Every other collaborator, including logsDispatcher, is created
     * in init, so init must run before any ad call.
     */
    private DVSDKServiceImpl() {
        this.flowManagers = new HashMap<>();
        this.displayBucketsSelector = new DisplayBucketsSelectorImpl();
        this.videoBucketsSelector = new VideoBucketsSelectorImpl();
    }


    /**
     * Forwards to the flow manager with no check on the loaded or started state.
     */
    public void adDurationChange(String adid){
        logsDispatcher.dispatchMessage("adDurationChange call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)) {
            flowManagers.get(adid.hashCode()).durationChange();
        }
    }

    /**
     * On ad impression call report
     */
    public void adImpression(String adid){
        // Accepted only while the ad is still in the loaded state. Once adStarted moves it to
        // started, impressions are rejected.
        logsDispatcher.dispatchMessage("adImpression call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)
        && assertAdidToVideoStateMap(adid) && assertAdIdHasLoaded(adid)) {
            // Flow managers are looked up by the hash of the ad id, the same key used when
            // adLoaded stores them.
            int adidHash = adid.hashCode();
            flowManagers.get(adidHash).adImpression();
        }
    }

    /**
     * On ad linear change call report
     */
    public void adLinearChange(String adid){
        logsDispatcher.dispatchMessage("adLinearChange call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)) {
            flowManagers.get(adid.hashCode()).linearChange();
        }
    }

    /**
     * On ad loaded call report
     */
    public void adLoaded(View playerView , DVCallback callback, InputStream vastXmlStream, String adid) {
        logsDispatcher.dispatchMessage("adLoaded call adid " + adid, LogLevel.VERBOSE);
        // The ad id must be non-empty, but a flow manager does not need to exist yet, since this
        // call is what creates it.
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid)) {
            if (vastXmlStream != null) {
                // VAST is parsed only in advertiser mode. In other modes adVastMap gets no entry,
                // so the DV_TAG lookup below returns "" and no flow manager is created.
                if (bootstrapData.getMode() == ModeDefinition.AdvertiserMode) {
                    //parse file

                    Map<String, String> vastUrlsMap = VastFileReader.GetVastUrlParams(vastXmlStream);
                    adVastMap.put(adid, vastUrlsMap);
                }
            }
            // Written before the flow manager check, so calling adLoaded again for an existing ad
            // puts its state back to loaded.
            adidToVideoStateMap.put(adid, FlowStateDefinition.adLoadedDef.ordinal());
            int adidHash = adid.hashCode();
            if (!assertExistingFlowManager(adid)) {
                // Thread pool with three core threads, handed to the new video flow manager.
                ScheduledThreadPoolExecutor flowScheduledExecutorService = new ScheduledThreadPoolExecutor(3);

                WeakReference<View> playerViewWeakReference = new WeakReference<>(playerView);
                // Returns "" when the VAST had no DV_TAG entry, which leads to the else branch.
                String vastXmlDvAdId = getParamsForEvent(adid, "DV_TAG");
                if (vastXmlDvAdId != null && !vastXmlDvAdId.isEmpty()) {
                    FlowManager flowManager = new VideoFlowManagerImpl(appContext, locationService, apiManager, apiKey, bootstrapData,
                            flowScheduledExecutorService, initializedMs, playerViewWeakReference, currentActivity,
                            requestUrlBuilder, videoBucketsSelector, viewabilityManager, logsDispatcher, layoutTraverserUtil, errorManager, 1, adid);
                    flowManagers.put(adidHash, flowManager);
                    // The host callback is registered with the request manager under the ad id
                    // before load sends any request.
                    requestManager.setDVCallback(adid, callback);
                    // The flow is loaded with the VAST value stored under "start", or "" if there
                    // is none.
                    flowManager.load(getParamsForEvent(adid, "start"));
                } else {
                    // Without a DV tag the ad still gets a loaded state but no flow manager, so
                    // every later event for it fails assertExistingFlowManager.
                    logsDispatcher.dispatchMessage("DV tag was not found in VAST", LogLevel.VERBOSE);
                }
            }
        }
    }

    /**
     * On ad muted value changed call report
     */
    public void adMute(String adid) {
        logsDispatcher.dispatchMessage("adMute call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)) {
            // Mute value from the VAST map, or "" when the ad has no entry for it.
            String mute = getParamsForEvent(adid, "mute");
            flowManagers.get(adid.hashCode()).mute(mute);
        }
    }

    /**
     * On ad video pause call report
     */
    public void adPaused(String adid){
        logsDispatcher.dispatchMessage("adPaused call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid) &&
        assertAdidToVideoStateMap(adid) && assertAdIdHasStarted(adid)) {
            // Pause is accepted only after adStarted, and it passes the VAST "pause" value along.
            String pause = getParamsForEvent(adid, "pause");
            flowManagers.get(adid.hashCode()).paused(pause);
        }
    }

    /**
     * On ad playing event call report
     */
    public void adPlaying(String adid){
        logsDispatcher.dispatchMessage("adPlaying call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)) {
        }
    }

    /**
     * On ad resume from pause call report
     */
    public void adResumed(View playerView , String adid){
        // Resume needs the ad to be started. It then builds a new viewability thread for the given
        // player view before telling the flow it has resumed.
        logsDispatcher.dispatchMessage("adResumed call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertExistingFlowManager(adid) &&
        assertAdidToVideoStateMap(adid) && assertAdIdHasStarted(adid)) {
            WeakReference<View> weakReferenceView = new WeakReference<>(playerView);
            ViewWrapper viewWrapper = new ViewWrapper(weakReferenceView, false);
            int adIdHash = adid.hashCode();
            BucketsManager bucketsManager = flowManagers.get(adIdHash).getBucketsManager();
            // A buckets manager should exist from adStarted. If the flow returns null, a new video
            // buckets manager is built so the thread always has one.
            if(bucketsManager == null){
                bucketsManager = new VideoBucketsManagerImpl(currentActivity, bootstrapData, apiManager, videoBucketsSelector, logsDispatcher);
            }
            ViewabilityThread viewabilityThread = new ViewabilityThread(
                    bootstrapData, currentActivity, viewWrapper, apiManager, bucketsManager, viewabilityManager,
                    audioManager, logsDispatcher, errorManager,2000, adid, true);
            // The new thread and buckets manager are set on the flow before resumed() so that
            // resume works with them.
            flowManagers.get(adIdHash).setViewabilityThread(viewabilityThread);
            flowManagers.get(adIdHash).setBucketsManager(bucketsManager);
            flowManagers.get(adIdHash).resumed();
        }
    }

    /**
     * On ad video play start call report
     */
    public void adStarted( View playerView,String adid){
        logsDispatcher.dispatchMessage("adStarted call", LogLevel.VERBOSE);
        // The player view must be non-null here because it is wrapped for viewability measurement.
        // The ad must also be in the loaded state.
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertNonEmptyPlayerView(playerView)
        && assertExistingFlowManager(adid) && assertAdidToVideoStateMap(adid) && assertAdIdHasLoaded(adid) ) {

            // The state moves to started first, so pause, quartile, complete and stop calls become
            // valid for this ad.
            adidToVideoStateMap.put(adid, FlowStateDefinition.adStartedDef.ordinal());
            FlowManager flowManager = flowManagers.get(adid.hashCode());
            WeakReference<View> weakReferenceView = new WeakReference<>(playerView);
            ViewWrapper viewWrapper = new ViewWrapper(weakReferenceView, false);
            // Each start gets a new video buckets manager. adResumed reuses it through
            // getBucketsManager.
            VideoBucketsManagerImpl videoBucketsManager = new VideoBucketsManagerImpl(currentActivity, bootstrapData, apiManager, videoBucketsSelector,logsDispatcher);
            ViewabilityThread vt = new ViewabilityThread(
                    bootstrapData, currentActivity, viewWrapper, apiManager,
                    videoBucketsManager, viewabilityManager,
                    audioManager, logsDispatcher, errorManager,2000, adid, true);
            flowManager.setViewabilityThread(vt);
            flowManager.setBucketsManager(videoBucketsManager);
            // The flow starts with the player view and the VAST "start" value.
            flowManager.start(playerView, getParamsForEvent(adid, "start"));
        }
    }

    /**
     * On ad finished report
     */
    public void adStopped(String adid){
        logsDispatcher.dispatchMessage("adStopped call", LogLevel.VERBOSE);
        // Stop needs the started state, so stopping an ad that was only loaded is rejected.
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid) &&
        assertAdidToVideoStateMap(adid) && assertAdIdHasStarted(adid) ) {

            int adidHash = adid.hashCode();
            flowManagers.get(adidHash).stop();
            // Both entries are removed, so later events for this ad id are rejected until adLoaded
            // is called again.
            flowManagers.remove(adidHash);
            adidToVideoStateMap.remove(adid);
        }
    }

    /**
     * On ad complete report
     */
    public void adVideoComplete(String adid){
        logsDispatcher.dispatchMessage("adVideoComplete call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)
                && assertAdidToVideoStateMap(adid) && assertAdIdHasStarted(adid)){
            // VAST "complete" value, or "" if there is none.
            String complete = getParamsForEvent(adid, "complete");
            flowManagers.get(adid.hashCode()).complete(complete);
            // After complete, adStopped runs its own checks. The state is still started, so it
            // stops the flow and removes the ad.
            adStopped(adid);
        }
    }

    /**
     * Executes a video event request for the ad
     */
    public void adVideoEvent(String url, Dictionary params, String adid){
        logsDispatcher.dispatchMessage("adVideoEvent call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)) {
            // The request is keyed by the hash of the ad id, matching the flow manager map key.
            apiManager.executeVideoRequest(adid.hashCode(), params);
        }
    }

    /**
     * On ad first quartile report
     */
    public void adVideoFirstQuartile(String adid) {
        logsDispatcher.dispatchMessage("adVideoFirstQuartile call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)
                && assertAdidToVideoStateMap(adid) && assertAdIdHasStarted(adid)) {
            // Quartile events need the started state and pass the matching VAST value, or "".
            String firstQuartile = getParamsForEvent(adid, "firstQuartile");
            flowManagers.get(adid.hashCode()).firstQuartile(firstQuartile);
        }
    }

    /**
     * On ad midpoint report
     */
    public void adVideoMidpoint(String adid) {
        logsDispatcher.dispatchMessage("adVideoMidpoint call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)
                && assertAdidToVideoStateMap(adid) && assertAdIdHasStarted(adid)) {
            // Same pattern as the first quartile, using the "midpoint" VAST value.
            String midpoint = getParamsForEvent(adid, "midpoint");
            flowManagers.get(adid.hashCode()).midpoint(midpoint);
        }
    }

    /**
     * On ad third quartile report
     */
    public void adVideoThirdQuartile(String adid) {
        logsDispatcher.dispatchMessage("adVideoThirdQuartile call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)
                && assertAdidToVideoStateMap(adid) && assertAdIdHasStarted(adid)) {
            // Same pattern, using the "thirdQuartile" VAST value.
            String thirdQuartile = getParamsForEvent(adid, "thirdQuartile");
            flowManagers.get(adid.hashCode()).thirdQuartile(thirdQuartile);
        }
    }

    /**
     * On ad volume change call report
     */
    public void adVolumeChange(String adid){
        logsDispatcher.dispatchMessage("adVolumeChange call", LogLevel.VERBOSE);
        if (assertNonEmptyBootstrap() && assertNonEmptyAdid(adid) && assertExistingFlowManager(adid)) {
            // Like duration changes, volume changes are forwarded with no state check.
            flowManagers.get(adid.hashCode()).volumeChange();
        }
    }

    /**
     * Stops all flow managers and clears the SDK instance
     */
    public void stopTracking() {
        logsDispatcher.dispatchMessage("stopTracking call", LogLevel.VERBOSE);
        // Does nothing until bootstrap data is present.
        if (bootstrapData != null){
            if (sdkRunning) {
                // Flows are stopped only while running. clear() still runs when not running, which
                // resets the static flags and drops the singleton.
                stopFlowManagers();
                sdkRunning = false;
            }
            // After this, getInstance builds a new instance with empty maps, and that instance
            // needs init again.
            clear();
        }
    }

    /**
     *  Resumes tracking, initializing the SDK again if needed
     */
    public void resumeTracking(Context context, String apiKey, DVSDKInitCallback callback) {
        logsDispatcher.dispatchMessage("resumeTracking call", LogLevel.VERBOSE);
        // Acts only on an instance that already holds bootstrap data.
        if (bootstrapData != null) {
            if (!wasInit){
                // After stopTracking has cleared wasInit, init runs its full setup again on this
                // object.
                init(context, apiKey, callback);
            }
            // wasInit is checked again because init does not set it if it throws for a
            // non-Activity context.
            if (!sdkRunning && wasInit) {
                sdkRunning = true;
            }
        }
    }

    /**
     * init is the SDK init event
     */
    public void init(Context context, String apiKey) {
        // Passes a null callback. The WeakReference then holds null, and handleBootstrapReturn
        // skips the notification.
        init(context, apiKey, null);
    }

    /**
     * init is the SDK init event and includes a initialization callback
     */
    public void init(Context context, String apiKey, DVSDKInitCallback callback) {
        // Replaced on every call, even when setup is skipped, so the latest callback is the one
        // notified. Since the reference is weak, the caller must keep its own reference.
        initCallback = new WeakReference<>(callback);
        if(!wasInit) {
            this.apiKey = apiKey;
            // Needs an Activity to get both the current activity and its Application. A
            // DVException is thrown after only apiKey and initCallback have been set.
            if (!(context instanceof Activity)) {
                throw new DVException("Context passed is not the activity context");
            }

            currentActivity = new WeakReference<>((Activity) context);
            appContext = ((Activity) context).getApplication();
            // All logging in this class goes through this dispatcher, so ad calls made before init
            // have no dispatcher to use.
            logsDispatcher = new LogsDispatcherImpl(appContext);

            // Start time of the SDK, passed to the API manager and to every flow manager.
            initializedMs = System.currentTimeMillis();

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            adVastMap = new HashMap<>();

            requestUrlBuilder = new RequestUrlBuilderImpl(appContext);
            requestUrlBuilder.fetchAdvertising();
            // A throwaway WebView is created only to read the platform user agent string, which
            // the request manager is given.
            WebView webView = new WebView(context);
            String userAgentString =  webView.getSettings().getUserAgentString();
            requestManager = new RequestManagerImpl(appContext, logsDispatcher, requestUrlBuilder, userAgentString);
            apiManager = new APIManagerImpl(appContext, null, initializedMs, requestUrlBuilder, logsDispatcher,requestManager);

            // When online, bootstrap is requested at once. When offline, a connectivity receiver
            // is registered and sends the request once the device is back online.
            if (NetworkUtils.isOnline(appContext)) {
                apiManager.executeBootstrapRequest(apiKey, this);
            } else {
                IntentFilter networkChangeIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                networkStateReceiver = new NetworkStateReceiver();
                appContext.registerReceiver(networkStateReceiver, networkChangeIntentFilter);
            }
            gZipUtil = new GZipUtil();

            // The error manager shares the API manager, and it gets bootstrap data later in
            // handleBootstrapReturn.
            errorManager = new ErrorManagerImpl(apiManager, gZipUtil);

            viewUtils = new ViewUtilsImpl();
            layoutTraverserUtil = new LayoutTraverserUtilImpl();
            viewabilityManager = new ViewabilityManagerImpl(viewUtils);
            locationService = new LocationService(logsDispatcher);

            adidToVideoStateMap = new HashMap<>();

            // Lets onActivityStarted keep currentActivity pointing at the activity most recently
            // started.
            appContext.registerActivityLifecycleCallbacks(this);
            // Set last, so an exception earlier in setup leaves the SDK marked as not initialized.
            wasInit = true;
        }
    }

    public static boolean isInitialized(){
        return wasInit;
    }

    public static boolean isRunning(){
        return sdkRunning;
    }

    /**
     * Sets the logger mode
     * @param mode The logger mode
     */
    public static void setLoggerMode(LoggerMode mode) {
        // Static and independent of init, so the logger mode can be set before the SDK starts.
        LogsDispatcherImpl.setLoggerMode(mode);
    }

    /**
     * Stops each flow but leaves the entries in the map.
     */
    private  void stopFlowManagers(){
        if(flowManagers != null){
            for (Map.Entry<Integer, FlowManager> stringFlowManagerEntry : this.flowManagers.entrySet()) {
                stringFlowManagerEntry.getValue().stop();
            }
        }
    }

    /**
     * static instance method
     */
    public static DVSDKServiceImpl getInstance() {
        // The instance is created on first use. After clear() nulls it, the next call creates a
        // new one.
        if (DVSDKServiceImpl.instance == null) {
            DVSDKServiceImpl.instance = new DVSDKServiceImpl();
        }
        return DVSDKServiceImpl.instance;
    }

    /**
     * Returns the SDK version number
     */
    public static float getVersion() {
        String versionName = "1.581";
        // The version string is parsed into a float for callers.
        float versionNum = Float.parseFloat(versionName);

        return versionNum;
    }

    /**
     * Display measurement is keyed by the hash of the ad view rather than an ad id. Each new view
     * gets three single-thread schedulers (flow, display buckets, viewability), a display buckets
     * manager and a viewability thread. A null ad id and the value false are passed where video
     * ads pass their id and true.
     */
    public void startMeasuringAd(Activity currentActivity, View adView) {
        logsDispatcher.dispatchMessage("startMeasuringAd call", LogLevel.VERBOSE);
        if (bootstrapData != null) {
            // A null activity or view is logged as an error and nothing is tracked.
            if (currentActivity == null || adView == null) {
                logsDispatcher.dispatchMessage("Empty Ad ID ", LogLevel.ERROR);
            } else {
                int adidHash = adView.hashCode();
                // Calling again for a view already tracked creates no second flow, but the view
                // still becomes detectedView.
                if (!flowManagers.containsKey(adidHash)) {
                    ScheduledExecutorService flowScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    ScheduledExecutorService displayBucketsScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    ScheduledExecutorService viewabilityScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    WeakReference<View> playerViewWeakReference = new WeakReference<>(adView);
                    ViewWrapper viewWrapper = new ViewWrapper(playerViewWeakReference, false);
                    DisplayBucketsManagerImpl displayBucketsManager = new DisplayBucketsManagerImpl(appContext, bootstrapData, apiManager, displayBucketsSelector, logsDispatcher);
                    ViewabilityThread vt = new ViewabilityThread(
                            bootstrapData, new WeakReference<>(currentActivity), viewWrapper, apiManager,
                            displayBucketsManager, viewabilityManager,
                            audioManager, logsDispatcher, errorManager,1000, null, false);

                    FlowManager flowManager = new DisplayFlowManagerImpl(appContext, locationService, apiManager, vt, displayBucketsManager, apiKey, bootstrapData, flowScheduledExecutorService, viewabilityScheduledExecutorService, displayBucketsScheduledExecutorService, initializedMs, playerViewWeakReference, new WeakReference<>(currentActivity), requestUrlBuilder, displayBucketsSelector, viewabilityManager, logsDispatcher, layoutTraverserUtil, errorManager, 1, null);
                    flowManagers.put(adidHash, flowManager);
                    // Display flows load with null because they have no VAST event value.
                    flowManager.load(null);
                }
                detectedView =  new WeakReference<>(adView);
            }
        }
    }

    public void stopMeasuringAd(View adView){
        logsDispatcher.dispatchMessage("stopMeasuringAd call", LogLevel.VERBOSE);
        if (bootstrapData != null) {
            // Rejected when the view is null or differs from the last view started. When
            // detectedView is null, any non-null view is accepted.
            if (adView == null || (detectedView != null && detectedView.get() != adView)) {
                logsDispatcher.dispatchMessage("Wrong Ad ID ", LogLevel.ERROR);
            } else {
                int adidHash = adView.hashCode();
                if (flowManagers.containsKey(adidHash)) {
                    flowManagers.get(adidHash).stop();
                    flowManagers.remove(adidHash);
                }
                // Cleared even when no flow was found for the view.
                detectedView = null;
            }
        }
    }

    /**
     * Returns the VAST value for the event, or "" when the ad id has no VAST entry or the event is
     * not in it.
     */
    private String getParamsForEvent(String adid, String eventName){
        String returnValue = "";
        if (adVastMap != null && adVastMap.containsKey(adid)) {
            Map<String, String> vastUrlsDict = adVastMap.get(adid);
            if (vastUrlsDict.containsKey(eventName)) {
                returnValue = vastUrlsDict.get(eventName);
            }
        }
        return returnValue;
    }

    /**
     * Shared first gate of every ad call. It blocks events until a bootstrap response or the saved
     * fallback has been applied.
     */
    private boolean assertNonEmptyBootstrap() {
        if (bootstrapData == null) {
            logsDispatcher.dispatchMessage("Ad actions called before SDK initialization finished", LogLevel.ERROR);
            return false;
        }
        return true;
    }

    private boolean assertNonEmptyAdid(String adId) {
        if (adId == null || adId.isEmpty()) {
            logsDispatcher.dispatchMessage("Empty AdId passed", LogLevel.ERROR);
            return false;
        }
        return true;
    }

    private boolean assertExistingFlowManager(String adId) {
        // Video and display flows share one map, so this looks up the hash of the ad id string.
        if (!flowManagers.containsKey(adId.hashCode())) {
            logsDispatcher.dispatchMessage("No video found for this AdId: " + adId, LogLevel.DEBUG);
            return false;
        }
        return true;
    }

    private boolean assertNonEmptyPlayerView(View playerView) {
        if (playerView == null) {
            logsDispatcher.dispatchMessage("Empty player view passed", LogLevel.ERROR);
            return false;
        }
        return true;
    }

    /**
     * Callers check this before assertAdIdHasLoaded or assertAdIdHasStarted, so those lookups find
     * an entry.
     */
    private boolean assertAdidToVideoStateMap(String adid){
        if (!adidToVideoStateMap.containsKey(adid)) {
            logsDispatcher.dispatchMessage("No state for this AdId: " + adid, LogLevel.DEBUG);
            return false;
        }
        return true;
    }

    private boolean assertAdIdHasLoaded(String adid){
        // The stored ordinal is turned back into the enum and must equal the loaded state exactly.
        // An ad that has started fails this check.
        if (FlowStateDefinition.adLoadedDef != FlowStateDefinition.fromInteger(adidToVideoStateMap.get(adid))) {
            logsDispatcher.dispatchMessage("Ad associated to AdId " + adid + " was not loaded yet", LogLevel.DEBUG);
            return false;
        }
        return true;
    }

    private boolean assertAdIdHasStarted(String adid){
        // Passes only in the started state, which adStarted sets.
        if (FlowStateDefinition.adStartedDef != FlowStateDefinition.fromInteger(adidToVideoStateMap.get(adid))) {
            logsDispatcher.dispatchMessage("Ad associated to AdId " + adid + " was not started yet", LogLevel.DEBUG);
            return false;
        }
        return true;
    }


    /**
     * Only static state is reset. The instance being dropped keeps its fields.
     */
    private static void clear() {
        wasInit = false;
        instance = null;
    }

    @Override
    public void bootstrapRequestFinished(BootstrapData bootstrapData) {
        // Stored before anything else, so the gate in assertNonEmptyBootstrap opens even before
        // the flag and callback are set in handleBootstrapReturn.
        this.bootstrapData = bootstrapData;
        SharedPreferences shared = appContext.getSharedPreferences(DV_SHARED_PREFERENCES_KEY, 0);
        SharedPreferences.Editor editor = shared.edit();
        Gson gson = new Gson();
        editor.putString(DV_BOOTSTRAP_DATA_KEY, gson.toJson(this.bootstrapData));
        // apply() writes the saved JSON in the background, and it becomes the fallback for a later
        // launch whose requests all fail.
        editor.apply();
        handleBootstrapReturn();
    }

    @Override
    public void bootstrapRequestFailed(String error) {
        bootstrapRetryCount++;
        if(bootstrapRetryCount < BOOTSTRAP_MAX_RETRY_COUNT){
            //retry
            apiManager.executeBootstrapRequest(apiKey, this);
        } else {
            //retries reached, we get the last bootstrap data we have from shared preferences.
            SharedPreferences shared = appContext.getSharedPreferences(DV_SHARED_PREFERENCES_KEY, 0);
            Gson gson = new Gson();
            // "" is the default, meaning no bootstrap data was ever saved.
            String jsonBootstrapData = shared.getString(DV_BOOTSTRAP_DATA_KEY, "");
            if(!jsonBootstrapData.isEmpty()){
                logsDispatcher.dispatchMessage("TAKING LAST SUCCESSFUL BOOTSTRAP DATA", LogLevel.DEBUG);
                // The JSON is turned back into BootstrapData, and only a non-null result is
                // applied.
                BootstrapData lastSuccessfulBootstrapData = gson.fromJson(jsonBootstrapData, BootstrapData.class);
                if(lastSuccessfulBootstrapData != null){
                    this.bootstrapData = lastSuccessfulBootstrapData;
                    handleBootstrapReturn();
                }
            } else {
                // bootstrapData stays null here, so every ad call is rejected and no init callback
                // is sent.
                logsDispatcher.dispatchMessage("NO PREVIOUS BOOTSTRAP DATA - BAILING", LogLevel.DEBUG);
            }
        }
    }

    /**
     * Runs for a fresh response and for the saved fallback alike. It shares the data with the
     * error and API managers, sends a local "bootstrap_received" broadcast, tells the request
     * manager, marks the SDK running and notifies the init callback if it is still alive.
     */
    private void handleBootstrapReturn(){
        errorManager.setBootstrapData(this.bootstrapData);
        apiManager.setBootstrapData(this.bootstrapData);
        Intent bootstrapReceivedIntent  = new Intent("bootstrap_received");
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(bootstrapReceivedIntent);
        if (requestManager != null){
            // The request manager is told that bootstrap data has arrived.
            requestManager.setBootstrapReceived();
        }
        sdkRunning = true;
        if(initCallback != null && initCallback.get() != null) {
            initCallback.get().initFinished();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Every activity start is logged at error level with the tag "DV".
        Log.e("DV", " onActivityStarted " + activity.getClass().getSimpleName());
        // Keeps the most recently started activity for flows created after this point.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Registered only when init runs offline. Every connectivity broadcast that arrives while the
     * device is online sends a new bootstrap request.
     */
    public class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isOnline(appContext)) {
                apiManager.executeBootstrapRequest(apiKey, DVSDKServiceImpl.this);
            }
        }
    }
}
