/*
 * RecyclerView that keeps a running vertical scroll total by adding up each dy reported to
 * onScrolled. A call to scrollBy resets the total to zero before scrolling. Callers can read or
 * overwrite the total through the get and set methods.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TacoCardContentRecyclerView extends RecyclerView {

    public final static String TAG = TacoCardContentRecyclerView.class.getSimpleName();
    private int scrollY = 0;

    public TacoCardContentRecyclerView(Context context) {
        super(context);
        addScrollTracking();
    }

    public TacoCardContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addScrollTracking();
    }

    public TacoCardContentRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addScrollTracking();
    }

    private void addScrollTracking() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, scrolls of 30 and -10 leave 20. The total counts from the last
                // reset or set, not from the list's top.
                scrollY += dy;
            }
        });
    }

    @Override
    public void scrollBy(int x, int y) {
        // The reset comes before super.scrollBy, so that call's own scroll is counted from zero:
        // scrollBy(0, 50) leaves 50 once onScrolled reports it.
        scrollY = 0;
        super.scrollBy(x, y);
    }

    public int getScrollAmountY() {
        return scrollY;
    }

    public void setScrollAmountY(int y) {
        this.scrollY = y;
    }

    public interface ChildTouchFilter {
        boolean onChildTouch(View child, int motionAction);
    }
}
