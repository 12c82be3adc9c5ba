package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.melsadex.utils.ResourceUtils;

/**
 * A control of an ad (its icon and countdown, found by name); it takes clicks once enabled, and
 * one click only.
 */
public class BaseComponentView extends FrameLayout {

    protected View iconView;
    protected TextView countDownView;
    protected int animationDuration;
    protected boolean clickEnabled;

    public BaseComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseComponentView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(ResourceUtils.getIdentifier(getContext(), "id", "melsadex_ic_image"));
        countDownView = findViewById(ResourceUtils.getIdentifier(getContext(), "id", "melsadex_countdown"));
    }

    public TextView getCountDownView() {
        return countDownView;
    }

    /** Fades the icon in (or out) and takes clicks (or not). */
    public void enableButton(boolean enable) {
        clickEnabled = enable;
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setAlpha(enable ? 0f : 1f);
            iconView.animate().alpha(enable ? 1f : 0f).setDuration(animationDuration);
        }
    }

    public void enableImmediately() {
        clickEnabled = true;
        if (iconView != null) {
            iconView.setAlpha(1f);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    protected void onClickHandled() {
        clickEnabled = false;
    }
}
