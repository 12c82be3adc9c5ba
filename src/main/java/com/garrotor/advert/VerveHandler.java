/*
 * Runs execute() after a delay on an Android Handler, once or repeatedly, with each repeat posted
 * only after the previous run finishes. Every run drops the old Handler and RepeatTask and makes
 * new ones, so a cancelled task cannot fire again. A stopRepeat call made while execute() runs is
 * deferred through stopPending and applied when that run ends.
 */
package com.garrotor.advert;

import android.os.Handler;

/**
 * Convenience class for scheduling commands using {@link Handler}.
 * Every implementation of {@link VerveHandler} must be stopped as soon as it's not used.
 */
public abstract class VerveHandler {

    private RepeatTask task;

    private int delayMillis;
    private boolean running;
    private boolean singleShot;
    private volatile boolean executing;
    private volatile boolean stopPending;

    public abstract void execute();

    public void repeatDelayed(int delayMillis) {

        if (!running) {

            running = true;
            this.delayMillis = delayMillis;
            createTask();
            postTask();
        }
    }

    /**
     * If the handler is already running, only the flag changes, so a repeating schedule stops
     * after its next run.
     */
    public void single(int delayMillis) {

        singleShot = true;
        repeatDelayed(delayMillis);
    }

    private void postTask() {

        if (handler != null && task != null) {

            handler.postDelayed(task, delayMillis);
        }
    }

    public void stopRepeat() {

        if (!executing) {

            running = false;
            singleShot = false;
            stop();
        } else {

            stopPending = true;
        }
    }

    private void createTask() {

        stop();
        // new Handler() binds to the calling thread's Looper, so the first call must come from a
        // thread that has one.
        handler = new Handler();
        task = new RepeatTask();
    }

    private Handler handler;

    private void stop() {

        if (task != null) {

            task.cancel();
            if (handler != null) {

                handler.removeCallbacks(task);
            }

            task = null;
        }

        handler = null;
    }

    public boolean isRunning() {

        return running;
    }

    /**
     * {@link Runnable} for the recurrent task.
     */
    private class RepeatTask implements Runnable {
        /**
         * Set false by cancel, so a run that is already queued does nothing.
         */
        private volatile boolean enabled = true;

        @Override
        public void run() {

            if (enabled) {

                executing = true;
                execute();
                executing = false;
                if (stopPending) {

                    stopPending = false;
                    stopRepeat();
                } else if (!singleShot) {

                    createTask();
                    postTask();
                } else {

                    stopRepeat();
                }
            }
        }

        public void cancel() {
            enabled = false;
        }
    }
}
