/*
 * Turns viewability checks of one ad view into bucket records and IAB "viewed" reports. run()
 * checks that the view still exists, reads the activity's window focus and hands the view to
 * ViewabilityManager with this object as its callback. The reply in viewabilityCheckFinished is
 * scaled to a percentage, recorded in BucketsManager and added to millisecond counters while the
 * view stays viewable. A display ad gets one viewed request once its counter reaches the
 * threshold. A video ad gets one request per quartile, re-armed by QuartileViewabilityEventSent.
 */
package com.valsalor.dvsdk.threads;

import android.app.Activity;
import android.media.AudioManager;
import android.view.View;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.LogLevel;
import com.valsalor.dvsdk.entities.ViewWrapper;
import com.valsalor.dvsdk.managers.APIManager;
import com.valsalor.dvsdk.managers.BucketsManager;
import com.valsalor.dvsdk.managers.ErrorManager;
import com.valsalor.dvsdk.managers.ViewabilityManager;
import com.valsalor.dvsdk.managers.ViewabilityManagerCallback;
import com.valsalor.dvsdk.utils.LogsDispatcher;

import java.lang.ref.WeakReference;

public class ViewabilityThread extends Thread implements ViewabilityManagerCallback {
    /**
     * Public IAB thresholds in milliseconds; the comparisons in this class use
     * viewableThreasholdMS from the constructor.
     */
    public static final int IAB_DISPLAY_VIEWABLE_THRESHOLD_MS = 1000;
    public static final int IAB_VIDEO_VIEWABLE_THRESHOLD_MS = 2000;


    private boolean didSendQuartileViewabilityReport;
    /**
     * Milliseconds a video ad has been viewable within the current quartile; reset on each
     * quartile change and on each non-viewable tick.
     */
    private long quartileViewabilityCount;
    /**
     * Milliseconds of continuous display viewability, increased by one viewability interval per
     * counted tick.
     */
    private long iabViewabilityCount;
    private boolean didSendIABViewabilityReport;
    /**
     * Quartiles advance in this order through QuartileViewabilityEventSent.
     */
    public enum QuartileEnum {FirstQuartile, SecondQuartile,ThirdQuartile,ForthQuartile}


    private final AudioManager audioManager;
    private final ViewWrapper inspectedView;
    private final APIManager apiManager;
    private final BucketsManager bucketsManager;
    private final ViewabilityManager viewabilityManager;
    private WeakReference<Activity> currentActivity;

    private final int inspectedViewHashCode;
    private ViewabilityThreadCallback viewabilityThreadCallback;
    private final BootstrapData bootstrapData;
    private final String adId;
    private final LogsDispatcher logsDispatcher;
    private final ErrorManager errorManager;
    private final int viewableThreasholdMS;
    private QuartileEnum quartileIndex;
    private final boolean isVideo;
    /**
     * Latches to true the first time the music stream volume is above 0 and is never cleared.
     */
    private boolean isVolumeEnabled;

    public ViewabilityThread(BootstrapData bootstrapData, WeakReference<Activity> currentActivity, final ViewWrapper inspectedView,
                             APIManager apiManager, BucketsManager bucketsManager, ViewabilityManager viewabilityManager,
                             AudioManager audioManager, LogsDispatcher logsDispatcher, ErrorManager errorManager, int viewableThreasholdMS, String adId, boolean isVideo) {

        this.bootstrapData = bootstrapData;
        this.currentActivity = currentActivity;
        this.inspectedView = inspectedView;
        this.apiManager = apiManager;
        this.bucketsManager = bucketsManager;
        this.viewabilityManager = viewabilityManager;
        this.audioManager = audioManager;
        this.viewableThreasholdMS = viewableThreasholdMS;
        this.isVideo = isVideo;
        this.iabViewabilityCount = 0L;
        this.didSendIABViewabilityReport = false;
        this.logsDispatcher = logsDispatcher;
        this.errorManager = errorManager;
        this.adId = adId;
        // The view is keyed by the ad id's hash when one is given, otherwise by the view's own
        // hash; the key is shared by buckets, API requests and logs.
        this.inspectedViewHashCode =  this.adId == null ? inspectedView.getView().get().hashCode() : adId.hashCode();
        this.isVolumeEnabled = false;
        this.quartileIndex = QuartileEnum.FirstQuartile;
        this.quartileViewabilityCount = 0L;
        this.didSendQuartileViewabilityReport = false;

    }


    /**
     * derivationFactor is a visibility percentage, compared against 50.
     */
    private void handleBucketsAndIABViewed(float derivationFactor) {

        int playerVolume = -1;
        if (audioManager != null) {
            playerVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (playerVolume > 0) {
                isVolumeEnabled = true;
            }
        }

        // Counting advances only when recordBuckets returns true and at least half the view is
        // visible.
        boolean shouldClearCountForNextRoll = bucketsManager.recordBuckets(derivationFactor,
                isVolumeEnabled,
                inspectedViewHashCode);

        if (shouldClearCountForNextRoll && derivationFactor >= 50) {
            if (!isVideo) {
                // The check runs before the increment. With a 200 ms interval and a 1000 ms
                // threshold, the counter reads 0, 200, …, 1000 on consecutive ticks, so the
                // request goes out on the sixth tick.
                if (iabViewabilityCount >= viewableThreasholdMS) {
                    if (!didSendIABViewabilityReport) {
                        apiManager.executeViewedRequest(inspectedViewHashCode,
                                bucketsManager.getViewablePortraitAccumulation(),
                                bucketsManager.getViewableLandscapeAccumulation(),
                                bucketsManager.getTotalPortraitAccumulation(),
                                bucketsManager.getTotalLandscapeAccumulation(),
                                inspectedView.isNative());
                        // Only one viewed request is sent per instance; the counter keeps growing
                        // afterwards.
                        didSendIABViewabilityReport = true;
                    }
                }
                iabViewabilityCount += bootstrapData.getViewabilityInterval(); // increase display viewable counter by the viewability interval.
            } else { // video
                // Same timing as the display case, but for the current quartile and reported once
                // per quartile.
                if (quartileViewabilityCount >= viewableThreasholdMS) {
                    if (!didSendQuartileViewabilityReport) {
                        apiManager.executeViewedQuartileRequest(inspectedViewHashCode,
                                bucketsManager.getViewablePortraitAccumulation(),
                                bucketsManager.getViewableLandscapeAccumulation(),
                                bucketsManager.getTotalPortraitAccumulation(),
                                bucketsManager.getTotalLandscapeAccumulation(),
                                inspectedView.isNative(),
                                quartileIndex);
                        didSendQuartileViewabilityReport = true;
                    }
                }
                quartileViewabilityCount += bootstrapData.getViewabilityInterval(); // increase quartile viewable counter by the viewability interval.
            }
        } else if (derivationFactor <= 50) { // reset counters while the view is not viewable
            iabViewabilityCount = 0;
            quartileViewabilityCount = 0;
        }


        logsDispatcher.dispatchViewabilityChangedNotification(derivationFactor, inspectedViewHashCode);

        // The IAB counter is logged for video ads as well.
        logsDispatcher.dispatchViewabilityStateChangedNotification(iabViewabilityCount, inspectedViewHashCode);

    }

    /**
     * Acts on the quartile passed in, not the stored field. It resets the quartile counter, moves
     * to the next quartile and re-arms the report. After ForthQuartile the report stays marked as
     * sent, so no further quartile requests are made.
     */
    public void QuartileViewabilityEventSent(QuartileEnum quartileIndex) {

        this.quartileViewabilityCount = 0L;

        if (quartileIndex == QuartileEnum.FirstQuartile) {
            this.quartileIndex = QuartileEnum.SecondQuartile;
            this.didSendQuartileViewabilityReport = false;
        }
        else if (quartileIndex == QuartileEnum.SecondQuartile) {
            this.quartileIndex = QuartileEnum.ThirdQuartile;
            this.didSendQuartileViewabilityReport = false;
        }
        else if (quartileIndex == QuartileEnum.ThirdQuartile) {
            this.quartileIndex = QuartileEnum.ForthQuartile;
            this.didSendQuartileViewabilityReport = false;
        }
        else if (quartileIndex == QuartileEnum.ForthQuartile) {
            this.didSendQuartileViewabilityReport = true;
        }
    }



    @Override
    public void run() {

        try {

            // A collected view ends the run with a log only; no callback is invoked.
            if (inspectedView.getView().get() == null) {
                logsDispatcher.dispatchMessage("inspectedView == null, aborting js inspection", LogLevel.ERROR);
                return;
            }

            WeakReference<Activity> activityReference = currentActivity;
            // Focus counts as false when no activity is held or it has been collected.
            final boolean hasWindowFocus = (activityReference != null && activityReference.get() != null && activityReference.get().hasWindowFocus());

            viewabilityManager.startViewabilityCheck(inspectedView.getView(), hasWindowFocus, this);

        } catch (Exception ex) {
            errorManager.handleError(ex);
        }

    }

    public void setViewabilityThreadCallback(ViewabilityThreadCallback viewabilityThreadCallback) {
        this.viewabilityThreadCallback = viewabilityThreadCallback;
    }

    @Override
    public void viewabilityCheckFinished(View view, float v) {
        // The manager's value is multiplied by 100, so 0.75 becomes 75, which the 50 comparisons
        // treat as a percentage.
        handleBucketsAndIABViewed(100 * v);
        if (viewabilityThreadCallback != null) {
            viewabilityThreadCallback.viewabilityCheckFinished(inspectedView.getView());
        }
    }


}
