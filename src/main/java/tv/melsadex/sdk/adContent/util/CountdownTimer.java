package tv.melsadex.sdk.adContent.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Counts seconds down on the main thread, showing what is left in the view it is bound to; at
 * zero it hides the view and tells its listener.
 */
public class CountdownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;
    private TextView view;
    private CountdownListener listener;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                finished = true;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onCountdownFinished();
                }
                return;
            }
            if (view != null) {
                view.setText(String.valueOf(remaining));
            }
            remaining--;
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownTimer(int seconds) {
        this(seconds, null, null);
    }

    public CountdownTimer(int seconds, TextView view, CountdownListener listener) {
        this.remaining = seconds;
        bind(view, listener);
        handler.post(tick);
    }

    public void bind(TextView view, CountdownListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public boolean isBoundTo(TextView view) {
        return this.view == view;
    }

    public boolean isFinished() {
        return finished;
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
