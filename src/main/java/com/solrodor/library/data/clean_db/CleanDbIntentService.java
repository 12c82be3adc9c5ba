/*
 * Runs CleanDbJob on the IntentService worker thread after the alarm receiver starts it with a
 * wake lock. On success it stores the completion time in private shared preferences and cancels
 * the repeating alarm. On a throwable it asks the job for a RetryConstraint, and on retry it
 * registers a one-shot background scheduler. jobRanMoreThan24hoursAgo reads the same stored time.
 */
package com.solrodor.library.data.clean_db;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.birbit.android.jobqueue.RetryConstraint;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.utils.MirrorActivityLifecycleCallbacks;

import app.logging.AppLogger;

import java.util.concurrent.TimeUnit;

/**
 * Service that runs {@link CleanDbJob}.
 *
 * <ul>
 * <li> After job is finished store timestamp for next run {@see {@link SharedPrefUtils#storeJobRunTimestamp(Context, long)}</li>
 * <li>Alarm is going to be cancelled</li>
 * </ul>
 */
public class CleanDbIntentService extends IntentService {
    private static final String TAG = CleanDbIntentService.class.getSimpleName();

    public CleanDbIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent has no wake lock to release, so the method returns before reaching
        // completeWakefulIntent.
        if (intent == null) {
            return;
        }
        AppLogger.debug("#onHandleIntent");
        try {
            handleIntent(intent);
        } finally {
            // This runs whether the job succeeds or throws, releasing the wake lock that
            // startWakefulService took in the receiver.
            CleanDbJobReceiver.completeWakefulIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        Context context = getApplicationContext();
        CleanDbJob job = new CleanDbJob();
        try {
            job.onRun();
            SharedPrefUtils.storeJobRunTimestamp(context, System.currentTimeMillis());
            // Cancelling also disables BootReceiver until the next setAlarm enables it again.
            CleanDbJobReceiver.cancelAlarm(context);
        } catch (Throwable throwable) {
            // Both run counts are passed as 0, so the decision rests only on the throwable's type:
            // recoverable exceptions get a retry, anything else gets CANCEL.
            RetryConstraint retryConstraint = job.shouldReRunOnThrowable(throwable, 0, 0);
            //Don't be helpless let's try running CleanDbJob after
            handleRetryConstrain(retryConstraint);
        }
    }

    private void handleRetryConstrain(RetryConstraint retryConstraint) {
        if (retryConstraint.shouldRetry()) {
            long delay = retryConstraint.getNewDelayInMs();
            retryCleanDb((int) delay);
        }
    }

    /**
     * Check last job run timestamp and compare it with "now" and threshold 24h
     *
     * @return true if timestamp is older than threshold from "now"
     */
    public static boolean jobRanMoreThan24hoursAgo(Context context) {
        // Because now is the default, a timestamp that was never stored gives a difference near 0
        // and a result of false. For example, a run stored 25 h ago gives 90,000,000 ms, which is
        // above 86,400,000, so the result is true.
        long lastTimeJobRunTimestamp = SharedPrefUtils.getLastJobRunTimestamp(context, System.currentTimeMillis());
        long now = System.currentTimeMillis();
        long threshold = TimeUnit.HOURS.toMillis(24);
        return now - lastTimeJobRunTimestamp > threshold;
    }

    private void retryCleanDb(int delayMs) {
        ObjectGraph component = new ObjectGraph();
        MirrorActivityLifecycleCallbacks mirrorActivityLifecycleCallbacks = component.getInstance(MirrorActivityLifecycleCallbacks.class);
        // Each retry adds a new listener. It removes itself on the first all-stopped callback.
        mirrorActivityLifecycleCallbacks.addListener(new CleanDbAppInBackgroundScheduler(getApplicationContext(), mirrorActivityLifecycleCallbacks));
    }

    public static class SharedPrefUtils {
        public static void storeJobRunTimestamp(Context context, long timeInMillis) {
            // The TAG string names both the preferences file and the key, so the store and get
            // methods must use the same value.
            SharedPreferences sharedPreferences = context.getSharedPreferences(CleanDbIntentService.TAG, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(CleanDbIntentService.TAG, timeInMillis);
            editor.apply();
        }

        public static long getLastJobRunTimestamp(Context context, long defaultTime) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CleanDbIntentService.TAG, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(CleanDbIntentService.TAG, defaultTime);
        }
    }
}
