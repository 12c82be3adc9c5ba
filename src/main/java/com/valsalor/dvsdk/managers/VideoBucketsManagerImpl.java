/*
 * Accumulates sampled viewing time for a video ad and hands it to the API manager. Each
 * recordBuckets call adds one bootstrap viewability interval to a bucket chosen by BucketsSelector
 * from the viewability percentage, to the audio total when audio is on, and to portrait or
 * landscape totals read from the activity's current orientation. sendBuckets sends all figures,
 * then resets the buckets and the audio total, while the four orientation sums keep growing for
 * the life of the object.
 */
package com.valsalor.dvsdk.managers;

import android.app.Activity;
import android.content.res.Configuration;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.utils.BucketsSelector;
import com.valsalor.dvsdk.utils.LogsDispatcher;

import java.lang.ref.WeakReference;

public class VideoBucketsManagerImpl implements BucketsManager {

    private final BucketsSelector bucketsSelector;
    private final BootstrapData bootstrapData;
    private final APIManager apiManager;
    private final LogsDispatcher logsDispatcher;
    /**
     * Seven slots indexed by the selector's bucket number, so that number must fall within 0 to 6;
     * all slots are zeroed after each send.
     */
    private long[] viewabilityBuckets;
    /**
     * Sum of intervals sampled while audio was on; cleared by sendBuckets.
     */
    private long audioBucket;
    /**
     * The orientation sums are never reset by sendBuckets, so each report carries the totals since
     * construction.
     */
    private long viewablePortraitAccumulation;
    private long viewableLandscapeAccumulation;
    private long totalPortraitAccumulation;
    private long totalLandscapeAccumulation;
    private final WeakReference<Activity> activity;

    public VideoBucketsManagerImpl(WeakReference<Activity> activity, BootstrapData bootstrapData, APIManager apiManager, BucketsSelector bucketsSelector, LogsDispatcher logsDispatcher) {
        this.bootstrapData = bootstrapData;
        this.apiManager = apiManager;
        this.bucketsSelector = bucketsSelector;
        this.logsDispatcher = logsDispatcher;
        this.viewabilityBuckets = new long[7];
        this.activity = activity;
        this.viewablePortraitAccumulation = 0;
        this.totalPortraitAccumulation = 0;
        this.viewableLandscapeAccumulation = 0;
        this.totalLandscapeAccumulation = 0;
    }

    @Override
    public long getTotalLandscapeAccumulation() {
        return this.totalLandscapeAccumulation;
    }

    @Override
    public long getTotalPortraitAccumulation() {
        return this.totalPortraitAccumulation;
    }

    @Override
    public long getViewableLandscapeAccumulation() {
        return this.viewableLandscapeAccumulation;
    }

    @Override
    public long getViewablePortraitAccumulation() {
        return this.viewablePortraitAccumulation;
    }


    /**
     * Called once per sample, adding one bootstrap interval to each matching total. Returns
     * whether bucketNumber, after a zero percentage has been mapped to 6, differs from 12.
     */
    @Override
    public boolean recordBuckets(float viewabilityPercentage, boolean isAudio, int droppedFrameCount) {
        int bucketNumber = bucketsSelector.getBucket(viewabilityPercentage);

        viewabilityBuckets[bucketNumber] += bootstrapData.getViewabilityInterval();

        // Accumulate portrait/landscape measurements
        if (viewabilityPercentage == 0.0f) bucketNumber = 6;
        if (isAudio) audioBucket += bootstrapData.getViewabilityInterval();
        Activity currentActivity = activity.get();
        // Viewable time needs a reachable activity and at least 50 percent; a zero percentage,
        // already mapped to bucket 6 above, can never pass the 50 percent test.
        if ((currentActivity != null) && (bucketNumber != 12) && (viewabilityPercentage >= 50)) {
            // Anything but portrait counts as landscape. Nothing is accumulated once the activity
            // has been collected.
            if (currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                viewablePortraitAccumulation += bootstrapData.getViewabilityInterval();
            } else {
                viewableLandscapeAccumulation += bootstrapData.getViewabilityInterval();
            }
        }
        // Total time counts every sample whatever its percentage, while the activity can still be
        // reached. Example: with a 200 ms interval, five portrait samples at 30 percent add 1000
        // ms to the portrait total and nothing to the viewable portrait sum.
        if (currentActivity != null && currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            totalPortraitAccumulation += bootstrapData.getViewabilityInterval();
        } else if (currentActivity != null) {
            totalLandscapeAccumulation += bootstrapData.getViewabilityInterval();
        }

        // The dispatcher is handed the buckets array field itself, together with the dropped frame
        // count.
        logsDispatcher.dispatchBucketsEvent(viewabilityBuckets, droppedFrameCount);
        return ((bucketNumber != 12));
    }

    /**
     * Sends the current buckets, audio total and four orientation sums, then zeroes all seven
     * buckets and the audio total, so the next report covers only the span since this one.
     */
    @Override
    public void sendBuckets(int impressionIdHash, BucketsType type, String impressionId) {
        this.apiManager.executeVideoBucketsRequest(impressionIdHash, viewabilityBuckets, audioBucket, impressionId, type,
                viewablePortraitAccumulation, viewableLandscapeAccumulation, totalPortraitAccumulation, totalLandscapeAccumulation);
        for (int i = 0; i < 7; i++) viewabilityBuckets[i] = 0L;
        audioBucket = 0L;
    }
}
