/*
 * Lazily creates one shared Otto bus that delivers every post on the main thread, whatever thread
 * calls post.
 */
package com.solrodor.library.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public enum MirrorBus {

    INSTANCE;

    public Bus getBus() {
        if (bus == null) {
            bus = new BusWrapper();
        }

        return bus;
    }

    private BusWrapper bus;

    private static class BusWrapper extends Bus {

        Handler handler;

        public BusWrapper() {
            // ThreadEnforcer.ANY lets the base bus accept calls from any thread; post below then
            // moves delivery onto the main looper.
            super(ThreadEnforcer.ANY);
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void post(final Object event) {
            // Post returns at once; subscribers run later, in posting order, from the main
            // thread's message queue.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    BusWrapper.super.post(event);
                }
            });
        }
    }
}
