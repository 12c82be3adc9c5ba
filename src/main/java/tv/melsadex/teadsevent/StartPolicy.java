package tv.melsadex.teadsevent;

import android.content.Context;

import tv.melsadex.teadsevent.store.EventStore;

/** The event service is started only when an event waits to be sent. */
public class StartPolicy {

    private static final StartPolicy instance = new StartPolicy();

    public static StartPolicy getInstance() {
        return instance;
    }

    public boolean shouldStart(Context context) {
        return EventStore.getInstance(context).getNextEvent() != null;
    }
}
