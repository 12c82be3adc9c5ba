package tv.melsadex.sdk.adContent.video;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the screens attached to a video ad when it closes or completes. */
public class VideoAdController {

    public interface Listener {
        void onAdEvent();

        void onAdClosed();

        void onAdComplete();

        void onMessage(String message, String... args);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void attach(Listener listener) {
        listeners.add(listener);
    }

    public void detach(Listener listener) {
        listeners.remove(listener);
    }

    void adClosed() {
        for (Listener listener : listeners) {
            listener.onAdClosed();
        }
    }
}
