/*
 * Shows the call-to-action button from ad settings: its visibility, its label text and a countdown
 * handled by the base countdown view. The button view is found by resource name after inflation,
 * and fades run for 500.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import tv.melsadex.adserver.adData.setting.components.CallToActionButton;
import tv.melsadex.utils.ResourceUtils;

public class CallToActionButtonView extends BaseCountdownView {

	public CallToActionButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CallToActionButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CallToActionButtonView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		buttonView = (View) findViewById(ResourceUtils.getResourceId(getContext(), "id", "melsadex_textbutton"));
		fadeDuration = 500;
	}

	public void setText(String text) {
		// The label is set only when the inflated button is a TextView; otherwise the text is
		// ignored.
		if (buttonView != null && buttonView instanceof TextView) {
			((TextView) buttonView).setText(text);
		}
	}

	public void setButton(CallToActionButton button) {
		// A null button leaves the view unchanged. The countdown value is multiplied by 1000
		// before it is passed on, so 5 becomes 5000.
		if (button != null) {
			setVisibility(button.isDisplay() ? View.VISIBLE : View.GONE);
			setCountdown(button.getCountdown() * 1000);
			setText(button.getText());
		}
	}
}
