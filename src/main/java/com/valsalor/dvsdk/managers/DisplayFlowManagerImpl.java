/*
 * Drives tracking for display ads on top of the shared flow manager. load marks the ad loaded and
 * refreshes the location. It sends a visit request in every mode except advertiser mode, then
 * calls start, which sends the measured request and begins searching the inspected view for a web
 * view. Publisher mode also starts viewability sampling at once. Pausing cancels the sampling
 * task, resuming schedules a fresh one, and stop ends the inspectors before sending the collected
 * display buckets.
 */
package com.valsalor.dvsdk.managers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.ModeDefinition;
import com.valsalor.dvsdk.threads.ViewabilityThread;
import com.valsalor.dvsdk.utils.BucketsSelector;
import com.valsalor.dvsdk.utils.FlowStateDefinition;
import com.valsalor.dvsdk.utils.LayoutTraverserUtil;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Manages the tracking flow for display type ad formats.
 *
 */
class DisplayFlowManagerImpl extends FlowManagerImpl {
    /**
     * Everything is passed straight to the base constructor, so the view-search and tag executors
     * given here must be non-null for start and tag inspection to work.
     */
    DisplayFlowManagerImpl(final Context context,
                           final LocationService locationService, final APIManager apiManager,
                           final ViewabilityThread viewabilityThread, final BucketsManager bucketsManager,
                           final String apiKey,
                           final BootstrapData bootstrapData,
                           final ScheduledExecutorService viewInspector,
                           final ScheduledExecutorService jsInjectorExecutor,
                           final ScheduledExecutorService viewSearchInspector,
                           final long intervalFrequency, final WeakReference<View> inspectedView,
                           final WeakReference<Activity> currentActivity,
                           final RequestUrlBuilder requestUrlBuilder,
                           final BucketsSelector bucketsSelector,
                           final ViewabilityManager viewabilityManager,
                           final LogsDispatcher logsDispatcher,
                           final LayoutTraverserUtil layoutTraverserUtil,
                           final ErrorManager errorManager, final int webViewsFoundCount, final String adId) {
        super(context, locationService,
                apiManager,
                viewabilityThread,
                bucketsManager,
                apiKey,
                bootstrapData,
                viewInspector,
                jsInjectorExecutor,
                viewSearchInspector,
                intervalFrequency,
                inspectedView,
                currentActivity,
                requestUrlBuilder,
                bucketsSelector,
                viewabilityManager,
                logsDispatcher,
                layoutTraverserUtil,
                errorManager,
                webViewsFoundCount, adId);
    }

    @Override
    public void load(String additionalParams) {

        status = FlowStateDefinition.adLoadedDef;

        // The location service itself skips the refresh when its minimum wait has not yet passed.
        locationService.refreshLocation(context, bootstrapData.getLocationMinimumRefreshTime());

        // In advertiser mode the visit request is sent later, from the callback that fires once
        // the tag info has been injected into the found web view.
        if (bootstrapData.getMode() != ModeDefinition.AdvertiserMode) {
            apiManager.executeVisitRequest(apiKey, inspectedWebView, adIdHash, currentActivity, this,
                    webViewsFoundCount, additionalParams);
        }

        // If the weak reference is already cleared, both the argument and the stored view are
        // null, so start sends no measured request.
        start(inspectedView.get(), additionalParams);
        // Agency and advertiser modes start sampling from the tag injection callbacks instead of
        // here.
        if (bootstrapData.getMode() == ModeDefinition.PublisherMode) {
            startViewabilityInspection();
        }
    }

    @Override
    public void paused(String additionalParams) {
        super.paused(additionalParams);
        // The future is cancelled but kept non-null, so startViewabilityInspection will not
        // reschedule it; resumed is the path that restarts sampling.
        if (viewabilityFuture != null) {
            viewabilityFuture.cancel(true);
        }
    }

    @Override
    public void resumed() {
        // Any existing task is cancelled before a new one is scheduled, so the thread runs once
        // per interval. The status set by the base resumed() is also skipped here.
        if (viewabilityFuture != null) {
            viewabilityFuture.cancel(true);
        }
        // Sampling restarts immediately and then repeats every viewability interval, in
        // milliseconds.
        viewabilityFuture = viewabilityExecutor.scheduleAtFixedRate(viewabilityThread, 0,
                this.bootstrapData.getViewabilityInterval(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void start(View view, String additionalParams) {
        super.start(view, additionalParams);
        // The search walks the stored inspected view, not the view argument.
        startViewSearch(inspectedView);
    }

    @Override
    public void stop() {
        super.stop();
        // Buckets are sent after the base stop has cancelled the sampling task, with the empty
        // payload type used for display.
        if (bucketsManager != null) {
            bucketsManager.sendBuckets(adIdHash, BucketsManager.BucketsType.DisplayBuckets, "");
        }
    }
}
