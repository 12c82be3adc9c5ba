/*
 * Shows the close/skip button from ad settings and controls its clicks. Any listener the caller
 * sets is wrapped in ClickDelegate, which passes a click on only while the base class's
 * clickEnabled flag is set and then calls onClickHandled. Passing null removes the listener from
 * the view entirely.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import tv.melsadex.adserver.adData.setting.components.CloseButton;
import tv.melsadex.utils.ResourceUtils;

public class CloseButtonView extends BaseComponentView {

	private final ClickDelegate clickDelegate = new ClickDelegate();

	public CloseButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CloseButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CloseButtonView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (iconView != null) {
			((ImageView) iconView).setImageResource(ResourceUtils.getIdentifier(getContext(), "drawable", "ic_melsadex_sdk_skip_ad"));
		}
		animationDuration = 500;
	}

	public void setButton(CloseButton button) {
		if (button != null) {
			if (iconView != null) {
				// INVISIBLE hides the icon but keeps its layout space, unlike GONE.
				iconView.setVisibility(View.INVISIBLE);
			}
			setVisibility(button.isDisplay() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		clickDelegate.setListener(onClickListener);
		if (onClickListener == null) {
			super.setOnClickListener(null);
		} else {
			super.setOnClickListener(clickDelegate);
		}
	}

	/**
	 * Reads the enclosing view's clickEnabled on each click, so clicks made while the button is
	 * disabled are dropped without reaching the listener or onClickHandled.
	 */
	private class ClickDelegate implements OnClickListener {

		private OnClickListener listener;

		void setListener(OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			if (clickEnabled) {
				if (listener != null) {
					listener.onClick(v);
				}
				onClickHandled();
			}
		}
	}
}
