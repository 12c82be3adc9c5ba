package tv.melsadex.sdk.adContent.timer;

import android.os.Handler;
import android.os.Looper;

/** Tells its listener every period, on the main thread, how many periods it has run in all. */
public class TickTimer {

    public interface Listener {
        void onTimerTick(int ticks);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final long periodMs;
    private int ticks;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticks++;
            listener.onTimerTick(ticks);
            handler.postDelayed(this, periodMs);
        }
    };

    public TickTimer(Listener listener, long periodMs) {
        this.listener = listener;
        this.periodMs = periodMs;
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, periodMs);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
