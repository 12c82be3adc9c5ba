/*
 * Counts activities across the whole application to tell when the app enters and leaves the
 * foreground. The first activity to start re-arms the idle alarm through IdleAlarmReceiver. When
 * the started count drops back to zero, each registered non-null listener is told that all
 * activities have stopped.
 */
package com.solrodor.library.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MirrorActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int createdCount = 0;
    /**
     * Number of activities between onStart and onStop. It moves from 0 to 1 when the app comes
     * forward and from 1 to 0 when it leaves.
     */
    private int startedCount = 0;
    private List<OnAllActivitiesStoppedListener> listeners;

    public MirrorActivityLifecycleCallbacks() {
        // Copy-on-write, so a listener can add or remove listeners during
        // notifyAllActivitiesStopped without a ConcurrentModificationException.
        listeners = new CopyOnWriteArrayList<OnAllActivitiesStoppedListener>();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdCount--;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // the app comes into use: the idle flag is cleared and armed again for the idle hours from now
        if (startedCount == 1) {
            IdleAlarmReceiver.scheduleIdleAlarm(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // When moving from activity A to B, B starts (count 2) before A stops (count 1). Switching
        // screens therefore notifies nobody; only stopping the last visible activity does.
        if (startedCount == 0) {
            notifyAllActivitiesStopped();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public int getStartedCount() {
        return startedCount;
    }

    private void notifyAllActivitiesStopped() {
        for (OnAllActivitiesStoppedListener listener : listeners) {
            // addListener accepts null, so null entries are skipped here.
            if (listener != null) {
                listener.onAllActivitiesStopped();
            }
        }
    }

    public void addListener(OnAllActivitiesStoppedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnAllActivitiesStoppedListener listener) {
        listeners.remove(listener);
    }

    public interface OnAllActivitiesStoppedListener {
        void onAllActivitiesStopped();
    }
}
