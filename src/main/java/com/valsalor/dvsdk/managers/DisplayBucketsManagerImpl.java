/*
 * Adds up, per viewability sample, how long an ad spent in each of thirteen buckets, each chosen
 * from the percentage in view. It also keeps viewable time and total time, split by screen
 * orientation. recordBuckets runs once per sample: it adds one bootstrap viewability interval to
 * the chosen bucket and to the orientation totals, then forwards the bucket array to the logs
 * dispatcher. The getters expose the running totals, and sendBuckets hands the array and the
 * totals to the API manager. All counters start at zero and only grow; nothing in this class
 * resets them.
 */
package com.valsalor.dvsdk.managers;

import android.content.Context;
import android.content.res.Configuration;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.utils.BucketsSelector;
import com.valsalor.dvsdk.utils.LogsDispatcher;

/**
 * Manages the buckets of the display ad being tracked.
 *
 */
class DisplayBucketsManagerImpl implements BucketsManager {

    private final BootstrapData bootstrapData;
    private final APIManager apiManager;
    private final LogsDispatcher logsDispatcher;
    private final BucketsSelector bucketsSelector;
    private final Context appContext;
    /**
     * Time per bucket, indexed by the selector's result; each sample adds one viewability interval
     * to exactly one slot.
     */
    private long[] viewabilityBuckets;
    /**
     * Time counted while at least half of the ad was in view with the device in portrait; the
     * landscape field below is its counterpart.
     */
    private long viewablePortraitAccumulation;
    /**
     * Time sampled in portrait whatever the share in view, so viewable portrait time never exceeds
     * it; the landscape total works the same way.
     */
    private long totalPortraitAccumulation;
    private long viewableLandscapeAccumulation;
    private long totalLandscapeAccumulation;

    DisplayBucketsManagerImpl(final Context appContext,
                              final BootstrapData bootstrapData,
                              final APIManager apiManager,
                              final BucketsSelector bucketsSelector,
                              final LogsDispatcher logsDispatcher) {
        this.bootstrapData = bootstrapData;
        this.apiManager = apiManager;
        this.bucketsSelector = bucketsSelector;
        this.logsDispatcher = logsDispatcher;
        this.appContext = appContext;
        // Thirteen slots, indices 0 to 12; the selector must return a value in that range, or the
        // write in recordBuckets throws ArrayIndexOutOfBoundsException.
        this.viewabilityBuckets = new long[13];
        this.viewablePortraitAccumulation = 0;
        this.totalPortraitAccumulation = 0;
        this.viewableLandscapeAccumulation = 0;
        this.totalLandscapeAccumulation = 0;
    }

    @Override
    public long getTotalLandscapeAccumulation() {
        return totalLandscapeAccumulation;
    }

    @Override
    public long getTotalPortraitAccumulation() {
        return totalPortraitAccumulation;
    }

    @Override
    public long getViewableLandscapeAccumulation() {
        return viewableLandscapeAccumulation;
    }

    @Override
    public long getViewablePortraitAccumulation() {
        return viewablePortraitAccumulation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean recordBuckets(float percentAmountInViewOfAd, boolean isInViewport, int token) {
        boolean receiveMore;
        int currentBucket;
        int i;
        currentBucket = this.bucketsSelector.getBucket(percentAmountInViewOfAd);
        // Every sample counts toward some bucket, including one with nothing in view.
        this.viewabilityBuckets[currentBucket] = this.viewabilityBuckets[currentBucket] + bootstrapData.getViewabilityInterval();
        // Zero percent in view forces the terminal index 12 even if the selector picked another
        // slot; a selector result of 12 for a nonzero percentage has the same effect.
        if (percentAmountInViewOfAd == 0) {
            i = 12;
        } else {
            i = currentBucket;
        }
        // Viewable time needs at least 50 percent in view and a non-terminal index. With a 1000 ms
        // interval in portrait, 60 percent in bucket 5 adds 1000 to slot 5, to viewable portrait
        // and to total portrait, and returns true. Zero percent adds 1000 only to its slot and to
        // total portrait, and returns false.
        if (i != 12 && percentAmountInViewOfAd >= 50F) {
            if (this.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.viewablePortraitAccumulation += bootstrapData.getViewabilityInterval();
            } else {
                this.viewableLandscapeAccumulation += bootstrapData.getViewabilityInterval();
            }
        }
        // Total time grows on every call, so total minus viewable is the time sampled below the
        // threshold. Orientation is read again here, and any value other than portrait counts as
        // landscape.
        if (this.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.totalPortraitAccumulation += bootstrapData.getViewabilityInterval();
        } else {
            this.totalLandscapeAccumulation += bootstrapData.getViewabilityInterval();
        }
        this.logsDispatcher.dispatchBucketsEvent(this.viewabilityBuckets, token);
        // The caller learns from false that the sample landed on the terminal index.
        if (i == 12) {
            receiveMore = false;
        } else {
            receiveMore = true;
        }
        return receiveMore;
    }

    @Override
    public void sendBuckets(int id, BucketsType bucketsType, String payloadType) {
        // Sends the buckets and the four totals collected so far under the given id; calling it
        // again sends the larger totals accumulated since.
        this.apiManager.executeDisplayBucketsRequest(id, this.viewabilityBuckets, this.viewablePortraitAccumulation,
                this.viewableLandscapeAccumulation, this.totalPortraitAccumulation, this.totalLandscapeAccumulation);
    }
}
