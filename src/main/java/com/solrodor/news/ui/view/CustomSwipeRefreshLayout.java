/*
 * Defers setRefreshing calls made before the first measure pass. Until onMeasure has run once, the
 * requested state is only stored, and the first measure applies the last stored value to the
 * spinner.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

	private boolean layoutReady = false;
	private boolean pendingRefreshing = false;

	public CustomSwipeRefreshLayout(Context context) {
		super(context);
	}

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!layoutReady) {
			layoutReady = true;
			// Goes back through the override, which now sees layoutReady as true and passes the
			// value on to the superclass.
			setRefreshing(pendingRefreshing);
		}
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		if (layoutReady) {
			super.setRefreshing(refreshing);
		} else {
			this.pendingRefreshing = refreshing;
		}
	}
}
