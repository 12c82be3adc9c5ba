/*
 * Turns video player events into measurement requests on top of the base flow manager. load marks
 * the flow as loaded, refreshes location and sends a visit request, and start begins viewability
 * sampling. Quartile, complete, duration and volume events send a bucket snapshot of a matching
 * type through bucketsManager, and mute and pause send the four orientation sums. Pause cancels
 * the scheduled sampling and resume schedules it again. Null checks on the inherited
 * bucketsManager and viewabilityThread fields let events that arrive before sampling has been set
 * up pass without error.
 */
package com.valsalor.dvsdk.managers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.threads.ViewabilityThread;
import com.valsalor.dvsdk.utils.BucketsSelector;
import com.valsalor.dvsdk.utils.FlowStateDefinition;
import com.valsalor.dvsdk.utils.LayoutTraverserUtil;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class VideoFlowManagerImpl extends FlowManagerImpl {

    VideoFlowManagerImpl(Context context, LocationService locationService, APIManager apiManager, String apiKey, BootstrapData bootstrapData, ScheduledThreadPoolExecutor viewabilityExecutor, long initTimeMilliseconds, WeakReference<View> inspectedWebView, WeakReference<Activity> currentActivity, RequestUrlBuilder requestUrlBuilder, BucketsSelector bucketsSelector, ViewabilityManager viewabilityManager, LogsDispatcher logsDispatcher, LayoutTraverserUtil layoutTraverserUtil, ErrorManager errorManager, int webViewsFoundCount, String mainWindowName) {
        super(context, locationService, apiManager, apiKey, bootstrapData, viewabilityExecutor, initTimeMilliseconds, inspectedWebView, currentActivity, requestUrlBuilder, bucketsSelector, viewabilityManager, logsDispatcher, layoutTraverserUtil, errorManager, webViewsFoundCount, mainWindowName);
    }


    /**
     * Impression events are ignored for video; the visit request is sent from load instead.
     */
    @Override
    public void adImpression() {
        // Do Nothing
    }

    @Override
    public void complete(String impressionId) {
        if (bucketsManager != null) {
            bucketsManager.sendBuckets(this.adIdHash, BucketsManager.BucketsType.CompleteVideoBuckets, impressionId);
        }
        if (viewabilityThread != null) {
            viewabilityThread.QuartileViewabilityEventSent(ViewabilityThread.QuartileEnum.ForthQuartile);
        }
    }

    @Override
    public void durationChange() {
        if (bucketsManager != null) {
            bucketsManager.sendBuckets(this.adIdHash, BucketsManager.BucketsType.DurationChangedBuckets, "");
        }
    }

    @Override
    public void firstQuartile(String impressionId) {
        if (bucketsManager != null) {
            bucketsManager.sendBuckets(this.adIdHash, BucketsManager.BucketsType.FirstQuartileVideoBuckets, impressionId);
        }
        if (viewabilityThread != null) {
            viewabilityThread.QuartileViewabilityEventSent(ViewabilityThread.QuartileEnum.FirstQuartile);
        }
    }

    @Override
    public void load(String impressionId) {
        // The status is set before the visit request goes out, and the location refresh uses the
        // bootstrap minimum refresh time.
        status = FlowStateDefinition.adLoadedDef;
        locationService.refreshLocation(this.context, this.bootstrapData.getLocationMinimumRefreshTime());
        // The manager passes itself into the visit request, along with the ad id hash and the
        // count of web views found.
        this.apiManager.executeVisitRequest(this.apiKey, this.inspectedWebView, this.adIdHash, this.currentActivity, this, this.webViewsFoundCount, impressionId);
    }

    /**
     * Each quartile sends buckets tagged with its own type, then marks the matching quartile on
     * the sampling thread; the midpoint maps to SecondQuartile.
     */
    @Override
    public void midpoint(String impressionId) {
        if (bucketsManager != null) {
            bucketsManager.sendBuckets(this.adIdHash, BucketsManager.BucketsType.MidQuartileVideoBuckets, impressionId);
        }
        if (viewabilityThread != null) {
            viewabilityThread.QuartileViewabilityEventSent(ViewabilityThread.QuartileEnum.SecondQuartile);
        }
    }

    @Override
    public void mute(String impressionId) {
        // Mute totals come from the buckets manager, which exists only once the video has started;
        // before that every total is still 0.
        if (bucketsManager != null) {
            this.apiManager.executeMuteRequest(this.adIdHash, impressionId, bucketsManager.getViewablePortraitAccumulation(), bucketsManager.getViewableLandscapeAccumulation(), bucketsManager.getTotalPortraitAccumulation(), bucketsManager.getTotalLandscapeAccumulation());
        } else {
            this.apiManager.executeMuteRequest(this.adIdHash, impressionId, 0, 0, 0, 0);
        }
    }

    /**
     * Base pause handling runs first. The pause request goes out only when sampling had been
     * scheduled, and bucketsManager is used there without a null check, so a scheduled future must
     * come with a buckets manager.
     */
    @Override
    public void paused(String impressionId) {
        super.paused(impressionId);
        if (viewabilityFuture != null) {
            // cancel(true) also interrupts a sample that is running at that moment.
            viewabilityFuture.cancel(true);
            this.apiManager.executePauseRequest(this.adIdHash, impressionId, bucketsManager.getViewablePortraitAccumulation(), bucketsManager.getViewableLandscapeAccumulation(), bucketsManager.getTotalPortraitAccumulation(), bucketsManager.getTotalLandscapeAccumulation());
        }
    }

    @Override
    public void resumed() {
        // Restarts sampling immediately at the bootstrap interval; the new future replaces the one
        // cancelled on pause, or one still running when no pause came first.
        if (viewabilityFuture != null) {
            viewabilityFuture.cancel(true);
        }
        // If one run of the thread throws, scheduleAtFixedRate stops all later runs, so the thread
        // has to handle its own errors for sampling to continue.
        viewabilityFuture = viewabilityExecutor.scheduleAtFixedRate(viewabilityThread, 0, bootstrapData.getViewabilityInterval(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void start(View view, String impressionId) {
        // The base class handles start before inspection is launched.
        super.start(view, impressionId);
        // Start viewability when video is started
        this.startViewabilityInspection();
    }

    @Override
    public void thirdQuartile(String impressionId) {
        if (bucketsManager != null) {
            bucketsManager.sendBuckets(this.adIdHash, BucketsManager.BucketsType.ThirdQuartileVideoBuckets, impressionId);
        }
        if (viewabilityThread != null) {
            viewabilityThread.QuartileViewabilityEventSent(ViewabilityThread.QuartileEnum.ThirdQuartile);
        }
    }

    @Override
    public void volumeChange() {
        if (bucketsManager != null) {
            bucketsManager.sendBuckets(this.adIdHash, BucketsManager.BucketsType.VolumeChangedBuckets, "");
        }
    }

}
