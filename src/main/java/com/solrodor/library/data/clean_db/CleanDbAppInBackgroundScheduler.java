/*
 * Schedules the clean-db alarm once the app goes to the background. Registered as a listener, it
 * waits for the callback saying all activities have stopped, unregisters itself so it acts only
 * once per registration, then sets the alarm 5 minutes ahead through scheduleAlarmIn.
 */
package com.solrodor.library.data.clean_db;

import android.content.Context;

import com.solrodor.library.utils.MirrorActivityLifecycleCallbacks;

import java.util.Calendar;

/**
 * Helper for scheduler {@link CleanDbJobReceiver#scheduleAlarmIn(Context, int, int)} when app goes into background.
 */
public class CleanDbAppInBackgroundScheduler implements MirrorActivityLifecycleCallbacks.OnAllActivitiesStoppedListener {
    /**
     * The value counts minutes only because it is passed together with Calendar.MINUTE.
     */
    private static final int CLEAN_JOB_DELAY_AFTER_APP_IN_BACKGROUND = 5;//jobs are running 5 minutes after app stopped notification
    private final Context context;
    private final MirrorActivityLifecycleCallbacks mirrorActivityLifecycleCallbacks;

    public CleanDbAppInBackgroundScheduler(Context context, MirrorActivityLifecycleCallbacks mirrorActivityLifecycleCallbacks) {
        this.context = context;
        this.mirrorActivityLifecycleCallbacks = mirrorActivityLifecycleCallbacks;
    }

    @Override
    public void onAllActivitiesStopped() {
        mirrorActivityLifecycleCallbacks.removeListener(this);
        CleanDbJobReceiver.scheduleAlarmIn(context, Calendar.MINUTE, CLEAN_JOB_DELAY_AFTER_APP_IN_BACKGROUND);
    }
}
