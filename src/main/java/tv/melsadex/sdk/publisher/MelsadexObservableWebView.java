/*
 * WebView that forwards each change of its scroll position to at most one listener. Every
 * constructor hands WebView the application context instead of the context it was given. Setting a
 * new listener replaces the previous one, and null turns the callbacks off.
 */
package tv.melsadex.sdk.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MelsadexObservableWebView extends WebView {

    private MelsadexObservableWebView.OnScrollListener scrollListener;

    public MelsadexObservableWebView(Context context) {
        super(context.getApplicationContext());
    }

    public MelsadexObservableWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }

    public MelsadexObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
    }

    /**
     * Lets WebView do its own scroll handling first, then passes on only the new left and top
     * offsets; the old offsets are not forwarded.
     */
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);

        if (this.scrollListener != null) {
            this.scrollListener.onScroll(left, top);
        }

    }

    public MelsadexObservableWebView.OnScrollListener getOnScrollChangedCallback() {
        return this.scrollListener;
    }

    /**
     * Takes effect for the next scroll change; no callback is fired for the current position.
     */
    public void setOnScrollChangedCallback(MelsadexObservableWebView.OnScrollListener onScrollChangedListener) {
        this.scrollListener = onScrollChangedListener;
    }

    /**
     * Receives the new horizontal and vertical scroll offsets after each change.
     */
    public static interface OnScrollListener {
        void onScroll(int left, int top);
    }

}
