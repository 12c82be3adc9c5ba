package tv.melsadex.teadsevent.model;

import tv.melsadex.network.HttpCall;
import tv.melsadex.network.HttpCallback;

/** An event being sent; two calls for the same stored event are the same pending call. */
public class PendingCall {

    private final ScheduledEvent event;
    private final HttpCall call;

    public PendingCall(ScheduledEvent event, HttpCall call) {
        this.event = event;
        this.call = call;
    }

    public ScheduledEvent getEvent() {
        return event;
    }

    public void enqueue(HttpCallback callback) {
        call.enqueue(callback);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PendingCall && ((PendingCall) other).event.getId() == event.getId();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(event.getId()).hashCode();
    }
}
