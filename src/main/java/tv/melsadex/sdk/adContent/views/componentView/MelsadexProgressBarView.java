/*
 * A ProgressBar driven by playback position: updateProgress turns each position and total time
 * into thousandths of the total and either jumps or animates linearly from the last position.
 * lastPosition and duration are shared by updating, animating and the save/restore path. Whether
 * state survives recreation depends on SaveStateFlags.enabled at save time.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import tv.melsadex.adserver.adData.setting.components.ProgressBarMelsadex;
import tv.melsadex.sdk.adContent.video.ui.state.SaveStateFlags;

public class MelsadexProgressBarView extends ProgressBar {


    /**
     * The position last shown, which is the start of the next animation and sets its length in
     * milliseconds.
     */
    protected long lastPosition;
    protected float duration;

    public MelsadexProgressBarView(Context context) {
        super(context);
    }

    public MelsadexProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MelsadexProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public MelsadexProgressBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected ObjectAnimator animator;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lastPosition = 0;
        this.setProgress(1);
    }

    public void updateProgress(long currentPosition, float totaltime) {
        // Positions of 1000 or more are pushed 500 ahead, e.g. 3000 becomes 3500; smaller ones
        // pass unchanged. A position equal to the last one triggers nothing.
        if (currentPosition >= 1000) {
            currentPosition = currentPosition + 500;
        }
        duration = totaltime;

        if (lastPosition != currentPosition) animateProgress(currentPosition, totaltime);
    }

    private void animateProgress(long currentPosition, float totaltime) {
        // Example: last 3500, current 4500 gives a difference of 1000, which is not over 1000, so
        // it animates for 1000 ms. A jump to 9000 is set at once. A backward seek has a negative
        // difference, so it animates with a duration of 0.
        if (currentPosition - lastPosition > 1000 || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            this.setProgress(computeProgress((float) currentPosition, totaltime));
        } else {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                // The animator sets the "progress" property through setProgress, starting from the
                // bar's current progress.
                animator = ObjectAnimator.ofInt(this, "progress", computeProgress((float) currentPosition, totaltime));
                if (currentPosition - lastPosition >= 0)
                    animator.setDuration(currentPosition - lastPosition);
                else animator.setDuration(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            }
        }

        // Updated on both paths, so the next call measures from this position.
        lastPosition = currentPosition;
    }

    private int computeProgress(float position, float duration) {
        // For example, 4500 of 30000 gives (4500 / 30000) * 1000 = 150. Because this is float
        // division, a duration of 0 gives Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        return (int) ((position / duration) * 1000);
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelState) {

        Parcelable parcel = parcelState;
        // Only a Bundle built by getSaveInstanteStateBundle carries these keys; any other state
        // goes straight to super. The bar is redrawn from the restored values, and super gets the
        // nested parent state.
        if (parcelState instanceof Bundle) {
            Bundle bundle = (Bundle) parcelState;
            lastPosition = bundle.getLong("mLastPosition");
            duration = bundle.getFloat("mDuration");
            animateProgress(lastPosition, duration);
            parcel = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(parcel);
    }

    /**
     * The enabled path calls super.onSaveInstanceState inside the helper rather than here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public Parcelable onSaveInstanceState() {

        Parcelable parcelable;

        if (SaveStateFlags.enabled) {
            parcelable = getSaveInstanteStateBundle();
        } else {
            // With saving disabled, the bar is zeroed before super records its state, so a restore
            // shows an empty bar.
            setProgress(0);
            setSecondaryProgress(0);
            parcelable = super.onSaveInstanceState();
        }

        return parcelable;
    }

    protected Bundle getSaveInstanteStateBundle() {
        Bundle state = new Bundle();
        state.putParcelable("instanceState", super.onSaveInstanceState());

        //last video position
        state.putLong("mLastPosition", lastPosition);
        state.putFloat("mDuration", duration);

        return state;
    }


    /**
     * Cancelling first keeps a running animation from writing progress after it is set to zero.
     * INVISIBLE is used only when the view is not GONE, so a GONE set by applySettings survives.
     */
    public void reset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (animator != null) {
                animator.cancel();
            }
        }
        this.setProgress(0);
        if (this.getVisibility() != GONE) this.setVisibility(INVISIBLE);
    }

    public void applySettings(ProgressBarMelsadex progressBarSettings) {
        if (progressBarSettings != null) {
            this.setVisibility(progressBarSettings.isDisplay() ? VISIBLE : GONE);
        }
    }
}
