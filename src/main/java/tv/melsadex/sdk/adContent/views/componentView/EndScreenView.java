/*
 * A RelativeLayout for the end screen that wires its child views by resource name once inflated
 * and then applies server-side end-screen settings: countdown, auto-close, button texts and a
 * call-button icon chosen from a type string. Button clicks go through a ClickDelegate that hides
 * the donut progress before forwarding to the caller's listener. setStyleMode switches between a
 * light and a dark palette for the overlay, button icons, button text and donut. onFinishInflate
 * must have run before any setter, because most of them dereference the child view fields without
 * a null check.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.melsadex.adserver.adData.setting.components.EndScreen;
import tv.melsadex.utils.ResourceUtils;

public class EndScreenView extends RelativeLayout {

    private DonutProgress donutProgress;
    private TextView replayButton;
    private TextView callButton;
    /**
     * Defaults to "watchMore", so the learn-more icon is used until applyEndScreen stores the call
     * button's own type.
     */
    private String callButtonType = "watchMore";
    /**
     * Held in seconds; setCountDown scales it by 1000 for the donut's maximum.
     */
    public int countDown;
    private ImageView blurringView;
    private View overlayView;

    public boolean autoclose;
    public static int defaultCountDown = 500;

    /**
     * Each delegate is created once and stays attached; changing the listener only swaps the
     * target it forwards to.
     */
    private final ClickDelegate callClickHandler = new ClickDelegate();
    private final ClickDelegate replayClickHandler = new ClickDelegate();

    public EndScreenView(Context context) {
        super(context);
    }

    public EndScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @TargetApi(21)
    public EndScreenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // IDs are looked up by name at runtime, and findViewById returns null for any view the
        // inflated layout lacks.
        donutProgress = (DonutProgress) findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_end_screen_donut_progress"));
        replayButton = (TextView) findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_end_screen_replay_btn"));
        callButton = (TextView) findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_end_screen_call_btn"));
        blurringView = (ImageView) findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_end_screen_blurring_view"));
        overlayView = findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_end_screen_overlay_view"));
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
        // For example, a countdown of 5 sets the donut's maximum to 5000.
        donutProgress.setMax(this.countDown * 1000);
    }

    /**
     * A null listener detaches the delegate, so the button stops reacting; otherwise clicks go
     * through the delegate, which hides the donut first.
     */
    public void setReplayClickListener(View.OnClickListener listener) {
        replayClickHandler.setListener(listener);
        if (listener == null) {
            replayButton.setOnClickListener(null);
        } else {
            replayButton.setOnClickListener(replayClickHandler);
        }
    }

    public void setCallClickListener(View.OnClickListener listener) {
        callClickHandler.setListener(listener);
        if (listener == null) {
            callButton.setOnClickListener(null);
        } else {
            callButton.setOnClickListener(callClickHandler);
        }
    }


    public void setReplayText(String text) {
        replayButton.setText(text);
    }

    public void setCallButtonText(String text) {
        callButton.setText(text);
    }

    /**
     * Show the donut progress.
     */
    public void showProgress() {
        donutProgress.setVisibility(View.VISIBLE);
        // Clears any blurred frame by showing the transparent system color instead.
        if (blurringView != null) blurringView.setImageResource(android.R.color.transparent);
    }

    public void setDrawableResCallBtn(Drawable drawable) {
        callButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setDrawableResReplayBtn(Drawable drawable) {
        replayButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Hide the donut progress.
     */
    public void hideProgress() {
        donutProgress.setVisibility(View.GONE);
    }

    public int getCountDown() {
        return countDown;
    }

    public boolean isAutoclose() {
        return autoclose;
    }

    public void setAutoclose(boolean autoclose) {
        this.autoclose = autoclose;
    }

    public DonutProgress getDonutProgress() {
        return donutProgress;
    }

    /**
     * Null settings leave the view unchanged. The replay and call button sub-objects are read
     * directly, and a null text keeps the label already on the button.
     */
    public void applyEndScreen(EndScreen endScreenSettings) {
        if (endScreenSettings != null) {

            this.setAutoclose(endScreenSettings.getAutoclose());
            this.setCountDown(endScreenSettings.getCountdown());

            String mTextReplay = endScreenSettings.getReplayButton().mText;
            if (mTextReplay != null) {
                this.setReplayText(mTextReplay);
            }

            String mTextCallButton = endScreenSettings.getCallButton().mText;
            if (mTextCallButton != null) {
                this.setCallButtonText(mTextCallButton);
            }

            // The type is stored before applyButtonIcon runs, because that method picks the icon
            // from this field.
            this.callButtonType = endScreenSettings.getCallButton().mType;
            // Style 0 means any later setStyleMode call retints with its own style.
            this.applyButtonIcon(0);
        }
    }

    /**
     * Maps callButtonType to a call icon, loads the replay icon, tints both and sets the text
     * color of both buttons. Style 1 uses the dark text color; every other value uses -1.
     */
    private void applyButtonIcon(int style) {
        int callIcon;
        // callButtonType must be non-null here, since switching on a null String throws
        // NullPointerException. "watchMore" and any unknown type share the learn-more icon.
        switch (callButtonType) {
            case "bookNow":
                callIcon = ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_book_now");
                break;
            case "contactUs":
                callIcon = ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_contact_us");
                break;
            case "download":
                callIcon = ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_download");
                break;
            case "learnMore":
                callIcon = ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_learn_more");
                break;
            case "shopNow":
                callIcon = ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_shop_now");
                break;
            case "subscribe":
                callIcon = ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_subscribe");
                break;
            case "watchMore":
                callIcon = ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_learn_more");
                break;
            default:
                callIcon = ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_learn_more");
                break;

        }

        Drawable myIcon;
        Drawable myIcon2;
        // From API 21 the theme-aware overload is used with no theme; older versions fall back to
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            myIcon = getResources().getDrawable(callIcon, null);
            myIcon2 = getResources().getDrawable(ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_replay"), null);
        } else {
            myIcon = getResources().getDrawable(callIcon);
            myIcon2 = getResources().getDrawable(ResourceUtils.getResourceId(getContext(), "drawable", "ic_melsadex_sdk_replay"));
        }

        int color;

        if (style == 1)
            color = android.graphics.Color.parseColor((String) getResources().getString(ResourceUtils.getResourceId(getContext(), "color", "melsadex_endscreen_text_dark")));
        else {
            // the light text color is parsed but white is used
            android.graphics.Color.parseColor((String) getResources().getString(ResourceUtils.getResourceId(getContext(), "color", "melsadex_endscreen_text_light")));
            color = -1;
        }


        // MULTIPLY scales each icon pixel by the color, so white leaves the icons unchanged and
        // the dark color darkens them. Icons are replaced only if both drawables load, but the
        // text color below is applied either way.
        if (myIcon != null && myIcon2 != null) {
            myIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            myIcon2.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            setDrawableResCallBtn(myIcon);
            setDrawableResReplayBtn(myIcon2);
        }

        replayButton.setTextColor(color);
        callButton.setTextColor(color);
    }

    /**
     * Style 1 gives a light background with dark text. Any other value gives a dark background
     * with the parsed light color on the donut, while applyButtonIcon keeps the buttons at -1.
     * applyButtonIcon runs first so the buttons are restyled before the overlay and donut.
     */
    public void setStyleMode(int styleMode) {
        applyButtonIcon(styleMode);

        int color = android.graphics.Color.parseColor((String) getResources().getString(ResourceUtils.getResourceId(getContext(), "color", "melsadex_endscreen_text_light")));

        if (styleMode == 1) {
            overlayView.setBackgroundResource(ResourceUtils.getResourceId(getContext(), "color", "melsadex_endscreen_background_light"));
            color = android.graphics.Color.parseColor((String) getResources().getString(ResourceUtils.getResourceId(getContext(), "color", "melsadex_endscreen_text_dark")));
        } else {
            overlayView.setBackgroundResource(ResourceUtils.getResourceId(getContext(), "color", "melsadex_endscreen_background_dark"));
        }
        donutProgress.setTextColor(color);
        donutProgress.setFinishedStrokeColor(color);
        donutProgress.setInnerBottomTextColor(color);
        donutProgress.setTextColor(color);
    }

    /**
     * Requires layout params to exist already, for example after the view is added to a parent.
     * For a height of 300 and a ratio of 1.777, the height becomes 302 and the width (int)533.1 +
     * 2 = 535. A null ratio keeps the current width.
     */
    public void resize(int height, Float videoRatio) {

        //Set the height
        this.getLayoutParams().height = height + 2;

        //Set the width if needed
        if (videoRatio != null) {
            this.getLayoutParams().width = ((int) (height * videoRatio)) + 2;
        }
        // Mutating the params alone does not request a new layout; setting them again does.
        this.setLayoutParams(this.getLayoutParams());
    }


    /**
     * A null bitmap is ignored and the previous image stays.
     */
    public void setBlurBitmap(Bitmap bmp) {
        if (bmp != null) {
            if (blurringView != null) blurringView.setImageBitmap(bmp);
        }
    }


    /**
     * An inner class, so onClick can call the outer view's hideProgress before forwarding the
     * click.
     */
    private class ClickDelegate implements View.OnClickListener {
        private View.OnClickListener listener;

        @Override
        public void onClick(View v) {
            hideProgress();
            if (listener != null) {
                listener.onClick(v);
            }
        }

        void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }
}
