/*
 * Coordinates tracking of one ad. It sends the measured request, searches the ad view for a web
 * view, injects the tag into that web view and samples viewability, reacting to callbacks from the
 * searcher, tag and viewability threads and from the visit request. The bootstrap mode decides
 * which step starts viewability sampling: publisher mode starts it in the display subclass's load,
 * agency mode after the tag reports an impression id, and advertiser mode after the tag reports
 * its info. Data sent to the API manager is keyed by adIdHash. The scheduled futures are the
 * shared state that start and stop guard, and the playback event hooks are empty here.
 */
package com.valsalor.dvsdk.managers;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.LogLevel;
import com.valsalor.dvsdk.entities.ModeDefinition;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.threads.JSInjectionThreadCallback;
import com.valsalor.dvsdk.threads.TagThread;
import com.valsalor.dvsdk.threads.ViewabilityThread;
import com.valsalor.dvsdk.threads.ViewabilityThreadCallback;
import com.valsalor.dvsdk.threads.WebViewSearcherCallback;
import com.valsalor.dvsdk.threads.WebViewSearcherThread;
import com.valsalor.dvsdk.utils.BucketsSelector;
import com.valsalor.dvsdk.utils.FlowStateDefinition;
import com.valsalor.dvsdk.utils.LayoutTraverserUtil;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A general implementation for manager class, which holds most of the basic functionality
 * for FlowManagers.
 *
 */
class FlowManagerImpl implements FlowManager, VisitRequestCallback,
        JSInjectionThreadCallback, ViewabilityThreadCallback, WebViewSearcherCallback {

    protected final Context context;
    protected final LocationService locationService;
    protected final String apiKey;
    protected final BootstrapData bootstrapData;
    /**
     * Weak, so the ad view may be cleared while tracking still runs.
     */
    protected final WeakReference<View> inspectedView;
    protected final WeakReference<Activity> currentActivity;
    protected final int webViewsFoundCount;
    protected final LogsDispatcher logsDispatcher;
    /**
     * Set when the view search succeeds in advertiser mode; the tag thread and the visit requests
     * use it.
     */
    protected WeakReference<WebView> inspectedWebView;
    final APIManager apiManager;
    /**
     * Not final so it can be set after construction; start dereferences it, so it must be set
     * before start runs.
     */
    BucketsManager bucketsManager;
    ViewabilityThread viewabilityThread;
    /**
     * Key under which this ad's measured request, visit, impression id and additional parameters
     * go to the API manager.
     */
    final int adIdHash;
    final ScheduledExecutorService viewabilityExecutor;
    protected FlowStateDefinition status = FlowStateDefinition.adStoppedDef;
    private final ScheduledExecutorService tagInjectionExecutor;
    private final LayoutTraverserUtil layoutTraverserUtil;
    private final ErrorManager errorManager;
    private final String adId;
    private final ScheduledExecutorService viewSearchExecutor;
    /**
     * Package-visible so the display subclass can cancel and reschedule sampling; null means
     * nothing was scheduled, which startViewabilityInspection checks to avoid a second task.
     */
    ScheduledFuture viewabilityFuture;
    /**
     * Guards against starting a second tag thread when the searcher reports success more than
     * once.
     */
    private boolean startedTagInspection;
    private ScheduledFuture scheduledViewSearchThread;
    private WebViewSearcherThread webViewSearcherThread;
    private TagThread jsInjectionThread;
    private ScheduledFuture scheduledTagThread;

    /**
     * Instantiates FlowManage.
     *
     * @param context               the application context.
     * @param apiManager            the API manager.
     * @param apiKey                the api key.
     * @param bootstrapData         the SDK bootstrap data.
     * @param viewabilityInspector  the viewability inspector.
     * @param jsInjectorExecutor    the JS injection thread executor.
     * @param intervalFrequency     the viewability check interval frequency.
     * @param inspectedView         view of the ad.
     * @param layoutTraverserUtil   the layout traversing helper.
     * @param errorManager          the application error manager.
     * @param webViewsFoundCount    the number of web views discovered in the application.
     */
    FlowManagerImpl(final Context context,
                    final LocationService locationService,
                    final APIManager apiManager, final ViewabilityThread viewabilityThread,
                    final BucketsManager bucketsManager, final String apiKey,
                    final BootstrapData bootstrapData, final ScheduledExecutorService viewabilityInspector,
                    final ScheduledExecutorService jsInjectorExecutor,
                    final ScheduledExecutorService viewSearchInspector,
                    final long intervalFrequency, final WeakReference<View> inspectedView,
                    final WeakReference<Activity> currentActivity,
                    final RequestUrlBuilder requestUrlBuilder,
                    final BucketsSelector bucketsSelector,
                    final ViewabilityManager viewabilityManager,
                    final LogsDispatcher logsDispatcher,
                    final LayoutTraverserUtil layoutTraverserUtil,
                    final ErrorManager errorManager,
                    final int webViewsFoundCount,
                    final String adId) {
        this.apiKey = apiKey;
        this.bootstrapData = bootstrapData;
        this.inspectedView = inspectedView;
        this.currentActivity = currentActivity;
        this.apiManager = apiManager;
        this.bucketsManager = bucketsManager;
        this.viewabilityThread = viewabilityThread;
        this.adId = adId;
        // Without an ad id the view's hash is used, so the view must still be reachable here or
        // this throws NullPointerException.
        this.adIdHash = (this.adId == null) ? inspectedView.get().hashCode() : adId.hashCode();
        if (this.viewabilityThread != null) {
            // Registering this object lets viewabilityCheckFinished run after each sample.
            this.viewabilityThread.setViewabilityThreadCallback(this);
        }
        this.webViewsFoundCount = webViewsFoundCount;
        this.viewabilityExecutor = viewabilityInspector;
        this.tagInjectionExecutor = jsInjectorExecutor;
        this.layoutTraverserUtil = layoutTraverserUtil;
        this.logsDispatcher = logsDispatcher;
        this.errorManager = errorManager;
        this.viewSearchExecutor = viewSearchInspector;
        this.context = context;
        this.locationService = locationService;
    }

    /**
     * Instantiates FlowManager.
     *
     * @param context               the application context.
     * @param apiManager            the API manager.
     * @param apiKey                the api key.
     * @param bootstrapData         the SDK bootstrap data.
     * @param viewabilityInspector  the viewability inspector.
     * @param intervalFrequency     the viewability check interval frequency.
     * @param inspectedView         the ad view.
     * @param layoutTraverserUtil   the layout traversing helper.
     * @param errorManager          the application error manger.
     * @param webViewsFoundCount    the number of web views discovered in the application.
     */
    FlowManagerImpl(final Context context,
                    final LocationService locationService,
                    final APIManager apiManager, final String apiKey,
                    final BootstrapData bootstrapData,
                    final ScheduledExecutorService viewabilityInspector,
                    final long intervalFrequency, final WeakReference<View> inspectedView,
                    final WeakReference<Activity> currentActivity,
                    final RequestUrlBuilder
                            requestUrlBuilder, final BucketsSelector bucketsSelector,
                    final ViewabilityManager viewabilityManager,
                    final LogsDispatcher logsDispatcher,
                    final LayoutTraverserUtil layoutTraverserUtil,
                    final ErrorManager errorManager,
                    final int webViewsFoundCount, final String adId) {

        // Managers built this way have no viewability thread, buckets manager, tag executor or
        // search executor. setViewabilityThread and setBucketsManager must be called before
        // sampling or start, and tag inspection and view search need the other constructor.
        this(context, locationService, apiManager, null, null,
                apiKey, bootstrapData, viewabilityInspector, null, null,
                intervalFrequency, inspectedView, currentActivity, requestUrlBuilder,
                bucketsSelector, viewabilityManager, logsDispatcher, layoutTraverserUtil,
                errorManager, webViewsFoundCount, adId);
    }

    /**
     * Starts tag inspection flow by calling tag thread and tag injector.
     */
    private void startTagInspection() {

        logsDispatcher.dispatchMessage("startTagInspection ",
                LogLevel.VERBOSE);

        // A new tag thread is made on each call and targets the web view found by the search.
        this.jsInjectionThread = new TagThread(this.bootstrapData, this.inspectedWebView, this,
                this.logsDispatcher, this.errorManager);
        // Runs at once and then every JS interval in milliseconds, until a tag callback cancels it
        // or stop runs.
        this.scheduledTagThread = this.tagInjectionExecutor.scheduleAtFixedRate(this.jsInjectionThread,
                0, bootstrapData.getJsInterval(), TimeUnit.MILLISECONDS);
    }

    /**
     * Stops inspectors and clears JavaScript impression id.
     */
    private void stopInspectorsAndDeleteJSImpressionId() {
        // The futures are also nulled, so a later startViewabilityInspection can schedule sampling
        // again.
        if (this.viewabilityFuture != null) {
            this.viewabilityFuture.cancel(true);
            this.viewabilityFuture = null;
        }

        if (this.scheduledTagThread != null) {
            this.scheduledTagThread.cancel(true);
            this.scheduledTagThread = null;
        }

        this.apiManager.setJsImpressionId(null, null);
        this.apiManager.setAdditionalParams(null, null);
    }

    /**
     * Starts viewability inspector.
     */
    void startViewabilityInspection() {

        logsDispatcher.dispatchMessage("startViewabilityInspection ",
                LogLevel.VERBOSE);

        // Prevent re-running checks.
        if (this.viewabilityFuture == null && this.viewabilityThread != null) {
            // Starts at once and repeats every viewability interval in milliseconds; with no
            // viewability thread nothing is scheduled.
            this.viewabilityFuture = this.viewabilityExecutor.scheduleAtFixedRate(
                    this.viewabilityThread, 0, bootstrapData.getViewabilityInterval(), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Starts web view search inspector.
     *
     * @param view      view to inspect.
     */
    void startViewSearch(WeakReference<View> view) {
        logsDispatcher.dispatchMessage("startSearchWebView ", LogLevel.DEBUG);

        // Each call makes a new searcher. The executor must not have been shut down by an earlier
        // success or failure, because a shut-down executor rejects new tasks.
        this.webViewSearcherThread = new WebViewSearcherThread(view, layoutTraverserUtil, logsDispatcher,
                errorManager, this);

        // Start inspection.
        this.scheduledViewSearchThread = this.viewSearchExecutor
                .scheduleAtFixedRate(this.webViewSearcherThread, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * The playback event hooks are empty in this class; subclasses override the ones they need.
     */
    @Override
    public void adImpression() {
    }

    @Override
    public void complete(String additionalParams) {
    }

    @Override
    public void durationChange() {
    }

    @Override
    public void firstQuartile(String additionalParams) {
    }

    @Override
    public BucketsManager getBucketsManager() {
        return bucketsManager;
    }

    @Override
    public FlowStateDefinition getStatus() {
        return null;
    }

    @Override
    public void linearChange() {
    }

    @Override
    public void load(String additionalParams) {
    }

    @Override
    public void midpoint(String additionalParams) {
    }

    @Override
    public void mute(String additionalParams) {
    }

    @Override
    public void paused(String additionalParams) {
        status = FlowStateDefinition.adPausedDef;
    }

    @Override
    public void resumed() {
        // Only the status changes here; the display subclass reschedules sampling instead.
        status = FlowStateDefinition.adStartedDef;
    }

    @Override
    public void setBucketsManager(BucketsManager bucketsManager) {
        this.bucketsManager = bucketsManager;
    }

    @Override
    public void setViewabilityThread(ViewabilityThread viewabilityThread) {
        // The new thread is registered with this object as callback, as the constructor does.
        this.viewabilityThread = viewabilityThread;
        if (this.viewabilityThread != null) {
            this.viewabilityThread.setViewabilityThreadCallback(this);
        }
    }

    @Override
    public void start(View view, String additionalParams) {

        // Sizes go out in density-independent pixels: a view 640 px wide at density 2.0 is sent as
        // 320.0.
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        status = FlowStateDefinition.adStartedDef;
        // The stored ad view wins over the argument, which is used only once the weak reference
        // has been cleared; with neither, no measured request is sent.
        if (inspectedView != null && inspectedView.get() != null) {
            // The current totals come from the buckets manager, which must already be set or this
            // throws.
            apiManager.executeMeasuredRequest(adIdHash,
                    (inspectedView.get().getWidth() / displayMetrics.density),
                    (inspectedView.get().getHeight() / displayMetrics.density),
                    additionalParams,
                    bucketsManager.getViewablePortraitAccumulation(),
                    bucketsManager.getViewableLandscapeAccumulation(),
                    bucketsManager.getTotalPortraitAccumulation(),
                    bucketsManager.getTotalLandscapeAccumulation());
        } else if (view != null) {
            apiManager.executeMeasuredRequest(adIdHash,
                    (view.getWidth() / displayMetrics.density),
                    (view.getHeight() / displayMetrics.density),
                    additionalParams,
                    bucketsManager.getViewablePortraitAccumulation(),
                    bucketsManager.getViewableLandscapeAccumulation(),
                    bucketsManager.getTotalPortraitAccumulation(),
                    bucketsManager.getTotalLandscapeAccumulation());
        }
    }

    @Override
    public void stop() {
        status = FlowStateDefinition.adStoppedDef;
        // The view search is not stopped here; it ends only through its own success or failure
        // callbacks.
        stopInspectorsAndDeleteJSImpressionId();
    }

    @Override
    public void tagInjectorFailed(WeakReference<WebView> webView) {
        // The task is cancelled but jsInjectionThread is not cleared, so viewabilityCheckFinished
        // will not start a second tag thread afterwards.
        if (this.scheduledTagThread != null) {
            this.scheduledTagThread.cancel(true);
        }
    }

    @Override
    public void tagInjectorFinishedAllInjections(WeakReference<WebView> webView) {
        if (this.scheduledTagThread != null) {
            this.scheduledTagThread.cancel(true);
        }
    }

    @Override
    public void tagInjectorFinishedTagInfoInjection(WeakReference<WebView> webView, String additionalParams) {
        // The parameters are stored under adIdHash in every mode, and in advertiser mode they also
        // go with the visit request.
        this.apiManager.setAdditionalParams(adIdHash, additionalParams);
        if (this.bootstrapData.getMode() == ModeDefinition.AdvertiserMode) {
            this.apiManager.executeVisitRequest(apiKey, this.inspectedWebView, this.adIdHash,
                    currentActivity, this, this.webViewsFoundCount, additionalParams);
            startViewabilityInspection();
        }
    }

    @Override
    public void tagInjectorSucceeded(WeakReference<WebView> webView, String jsImpressionId) {
        String cleanImpressionId;

        // Strips every single and double quote, so a value reported as '"abc"' becomes abc.
        cleanImpressionId = jsImpressionId.replace("'", "").replace("\"", "");
        this.apiManager.setJsImpressionId(this.adIdHash, cleanImpressionId);

        // Only agency mode starts sampling here; advertiser mode waits for the tag info callback,
        // and publisher mode starts sampling in load.
        if (this.bootstrapData.getMode() == ModeDefinition.AgencyMode) {
            startViewabilityInspection();
        }
    }

    @Override
    public void thirdQuartile(String additionalParams) {
    }

    @Override
    public void viewSearchFailed() {
        logsDispatcher.dispatchMessage("viewSearchFailed", LogLevel.ERROR);
        if (this.scheduledViewSearchThread != null) {
            this.scheduledViewSearchThread.cancel(true);
            this.scheduledViewSearchThread = null;

            // shutdownNow ends the whole search executor, not only this task, and runs only while
            // a search was still scheduled.
            this.viewSearchExecutor.shutdownNow();
        }
    }

    @Override
    public void viewSearchSucceeded(WeakReference<WebView> webView) {
        logsDispatcher.dispatchMessage("viewSearchSucceeded", LogLevel.ERROR);
        if (this.scheduledViewSearchThread != null) {
            this.scheduledViewSearchThread.cancel(true);
            this.scheduledViewSearchThread = null;

            this.viewSearchExecutor.shutdownNow();
        }

        // In advertiser mode the found web view is kept and tag inspection starts once; other
        // modes ignore the web view here.
        if (!this.startedTagInspection && bootstrapData.getMode() == ModeDefinition.AdvertiserMode) {
            this.startedTagInspection = true;
            this.inspectedWebView = webView;
            startTagInspection();
        }
    }

    /**
     * @see ViewabilityThreadCallback
     */
    @Override
    public void viewabilityCheckFinished(WeakReference<View> view) {
        // In publisher mode, start tag inspection once a web view was found and no tag thread runs yet.
        if (this.bootstrapData.getMode() == ModeDefinition.PublisherMode) {
            // jsInjectionThread is never cleared, so this check lets at most one tag thread start
            // for the manager's lifetime.
            if (this.inspectedWebView != null && this.jsInjectionThread == null) {
                startTagInspection();
            }
        }
    }

    @Override
    public void visitRequestFailed(String errorMessage) {
        // A failed visit is reported through the API error request with the failure message.
        apiManager.executeErrorRequest(errorMessage);
    }

    @Override
    public void visitRequestFinished(Visit visit) {
        apiManager.setVisit(adIdHash, visit);
        // A tag thread created after this call is built without the visit; only one that already
        // exists receives it here.
        if (jsInjectionThread != null) {
            jsInjectionThread.setVisit(visit);
        }
    }

    @Override
    public void volumeChange() {
    }
}
