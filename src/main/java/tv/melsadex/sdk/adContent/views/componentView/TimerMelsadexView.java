/*
 * A text view for the timer, shown or removed from layout according to its settings.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import tv.melsadex.adserver.adData.setting.components.TimerMelsadex;

public class TimerMelsadexView extends AppCompatTextView {

    public TimerMelsadexView(Context context) {
        super(context);
    }

    public TimerMelsadexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerMelsadexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Null settings are ignored. Otherwise isDisplay decides between VISIBLE and GONE, and GONE
     * also frees the view's layout space.
     */
    public void applySettings(TimerMelsadex timerMelsadexSettings) {
        if (timerMelsadexSettings != null) {
            this.setVisibility(timerMelsadexSettings.isDisplay() ? VISIBLE : GONE);
        }
    }
}
