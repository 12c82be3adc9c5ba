/*
 * A sound toggle that shows either a mute/unmute icon or a VU meter, with the inherited activeView
 * recording which one is in use. applySettings chooses the mode and starts the inherited
 * countdown, and setMuted, setState and setVumeterPlayback each act differently depending on
 * whether activeView is the meter.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import tv.melsadex.adserver.adData.setting.components.SoundButton;
import tv.melsadex.utils.ResourceUtils;

public class SoundButtonView extends BaseCountdownView {
    private View vumeterView;
    private View iconView;

    public SoundButtonView(Context context) {
        super(context);
    }

    public SoundButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        vumeterView = findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_vumeter"));
        iconView = findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_ic_image"));
        // The icon is the default active view and starts with the unmute image; showVumeter can
        // replace it later.
        activeView = iconView;
        if (activeView != null)
            ((ImageView) activeView).setImageResource(ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_unmute"));

        countdownDelay = 500;
    }

    /**
     * In meter mode, unmuting hides the whole button and muting changes nothing. In icon mode the
     * image is swapped, which requires activeView to be an ImageView.
     */
    public void setMuted(boolean muted) {
        if (activeView instanceof VuMeterView) {
            if (!muted) {
                this.setVisibility(GONE);
            }
        } else {
            if (muted) {
                ((ImageView) activeView).setImageResource(ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_mute"));
            } else {
                ((ImageView) activeView).setImageResource(ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_unmute"));
            }
        }
    }

    /**
     * Hides only the icon; the meter keeps whatever visibility the layout gave it.
     */
    public void showVumeter() {
        (findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_ic_image"))).setVisibility(GONE);
        activeView = vumeterView;
    }

    /**
     * Reverses showVumeter, restores the selector background, then sets the icon image for the
     * given mute state.
     */
    public void showIcon(boolean isMuted) {
        (findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_vumeter"))).setVisibility(GONE);
        activeView = iconView;
        activeView.setVisibility(VISIBLE);
        this.setBackgroundResource(ResourceUtils.getResourceId(getContext(), "drawable", "melsadex_button_selector"));
        setMuted(isMuted);
    }

    @Override
    protected void setState(int state) {
        // The meter or the selector background is applied after the base class has handled the new
        // state.
        super.setState(state);
        if (activeView instanceof VuMeterView) {
            ((VuMeterView) activeView).b(true);
        } else {
            this.setBackgroundResource(ResourceUtils.getResourceId(getContext(), "drawable", "melsadex_button_selector"));
        }
    }

    public void setVumeterPlayback(boolean isPlaying) {
        if (activeView instanceof VuMeterView) {
            if (isPlaying) ((VuMeterView) activeView).b(true);
            else ((VuMeterView) activeView).a(true);

        }
    }

    public void applySettings(SoundButton soundButtonSettings) {
        if (soundButtonSettings != null) {
            if (soundButtonSettings.isDisplay()) {
                this.setVisibility(VISIBLE);
                // The type must be non-null, since equals is called on it. Any type other than
                // "equalizer" keeps the icon.
                if (soundButtonSettings.getType().equals("equalizer")) {
                    showVumeter();
                }
                // The countdown is given in seconds, e.g. 5 becomes 5000.
                startCountdown(soundButtonSettings.getCountdown() * 1000);
            } else {
                this.setVisibility(GONE);
            }
        }
    }

    public boolean isVumeterActive() {
        return activeView instanceof VuMeterView;
    }

    public boolean isIconVisible() {
        // Checks the icon view by ID, not activeView, so this reflects what is on screen even in
        // meter mode.
        return (findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_ic_image"))).getVisibility() == VISIBLE;
    }
}
