/*
 * Links one WebView to the SDK's placeholder logic. The constructor wraps the publisher's
 * WebViewClient in a MelsadexWebViewClient that reports page events back to this object, and setup
 * installs that client, registers this object as a JavaScript interface and subscribes to
 * scrolling. When a page finishes loading, a bootstrap script is injected and a countdown started;
 * the page then calls back through the JavascriptInterface methods, which cancel the countdown,
 * record the placeholder's position in native pixels and post most listener callbacks to the main
 * thread. Native calls such as insertPlaceholder or showPlaceholder build javascript: URLs and
 * load them on the main thread. reset clears the per-placeholder state, while clean detaches from
 * the WebView entirely.
 */
package tv.melsadex.sdk.adContent.views.webview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tv.melsadex.logger.Logger;
import tv.melsadex.sdk.bootstrap.BootstrapInjector;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.publisher.MelsadexObservableWebView;
import tv.melsadex.sdk.publisher.WebViewStateListener;
import tv.melsadex.utils.CountdownTimer;

/**
 * The WebViewProxy acts as an interface between the SDK and the WebVIew.<br/>
 * Used to inject script in the WebView and receive callbacks.
 */
public class NativeWebViewProxy implements MelsadexJavascriptInterface, MelsadexObservableWebView.OnScrollListener, WebViewStateListener {

    private static final String LOG_TAG = NativeWebViewProxy.class.getSimpleName();

    public static final String JAVASCRIPT_INTERFACE_TAG = "MelsadexSDK";

    /**
     * Created by initTimeoutCountdown and started in onPageFinished and insertPlaceholder; the js
     * callbacks act only while it is still running, and its timeout reports no slot and calls
     * reset.
     */
    private CountdownTimer mTimeoutCountdownTimer;

    private NativeViewProxyListener mProxyListener;

    private WebView mWebView;

    private WebViewClient mExternalWebViewClient;

    private MelsadexWebViewClient mMelsadexWebViewClient;

    /**
     * Set by onPageFinished for any page other than about:blank and cleared only by clean, so it
     * survives reset.
     */
    private boolean mPageLoadFinished;
    /**
     * Set once per bootstrap by onMelsadexJsLibReady and cleared by reset; show, hide and remove
     * placeholder calls need it.
     */
    private boolean mIsBootstrapJsReady = false;
    /**
     * Written from the js bridge thread in updatePlaceholderPosition and read in onScroll and
     * insertPlaceholder, hence volatile.
     */
    private volatile boolean mPlaceholderReceived = false;

    private String mSelector;

    private ViewGroup mViewGroup;

    private final MelsadexConfiguration mMelsadexConfiguration;

    /**
     * Sent to the page as ratioVideo by updatePlaceholder until setRatio replaces it.
     */
    private float mRatio = 1.7777778F;
    /**
     * Offset from the last setRatio call, or null when none is pending; cleared by
     * updatePlaceholderPosition and clean.
     */
    private Integer mViewOffsetHeight;

    /**
     * Placeholder rectangle in native pixels from the last updatePlaceholderPosition, used as the
     * base for every scroll callback.
     */
    private int initialX;
    private int initialY;
    private int initialHeight;
    private int initialWidth;

    /**
     * Every js command and almost every listener callback is posted here so it runs on the main
     * thread whatever thread the trigger came from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Sent to the page only when it is above zero; zero leaves maxHeight out of the command.
     */
    private int mMaxHeight;
    /**
     * Last vertical scroll reported by onScroll, subtracted from initialY so a newly received
     * placeholder is reported at its on-screen offset.
     */
    private int mLastTop;

    /**
     * @param webView currently bound WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public NativeWebViewProxy(WebView webView, ViewGroup viewGroup,
                              MelsadexConfiguration configuration,
                              WebViewClient externalClient) {
        mWebView = webView;
        mViewGroup = viewGroup;
        mMelsadexConfiguration = configuration;
        mLastTop = 0;

        mExternalWebViewClient = externalClient;
        // The wrapping client is given this object as its listener, so page events reach
        // onPageFinished, onPageStarted and the other listener methods below.
        mMelsadexWebViewClient = new MelsadexWebViewClient(this, mExternalWebViewClient);

        // The countdown is only created here; nothing starts it until a page finishes or a
        // placeholder is requested.
        initTimeoutCountdown();

        if (mWebView != null) {
            // The bootstrap script and the javascript: commands below depend on JavaScript being
            // enabled.
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
    }

    /**
     * Attaches the WebViewClient, the javascript interface and the scroll callback to the bound WebView
     */
    @SuppressLint("addJavascriptInterface")
    public void setup() {
        if (mWebView != null) {
            String logMsg = "setup proxy on " + mWebView.getUrl();
            maybeAttachWebViewClient();

            // Page scripts reach this object as window.MelsadexSDK, for example
            // window.MelsadexSDK.onMelsadexJsLibReady().
            mWebView.addJavascriptInterface(this, JAVASCRIPT_INTERFACE_TAG);
            if (mWebView instanceof MelsadexObservableWebView) {
                ((MelsadexObservableWebView) mWebView).setOnScrollChangedCallback(this);
            }

            // After reset the page is still marked loaded but the bootstrap flag is cleared, so
            // setup injects the bootstrap again without waiting for another page load.
            if (mPageLoadFinished && !mIsBootstrapJsReady) {
                logMsg += " injectMelsadexBootstrap";
                BootstrapInjector.inject(mWebView);
            }

            Logger.info(LOG_TAG, logMsg);
        } else {
            Logger.warn(LOG_TAG, "Unable to setup proxy, null WebView.");
        }
    }

    /**
     * Attach the MelsadexWebViewClient to the current WebView if it is not attached yet
     */
    private void maybeAttachWebViewClient() {
        // A ClassCastException raised while installing the client is logged rather than passed to
        // the caller.
        try {
            // The attached flag keeps repeated setup calls from installing the client again; reset
            // and clean clear it.
            if (mMelsadexWebViewClient != null
                    && !mMelsadexWebViewClient.isAttached()) {
                if (mWebView != null) {
                    mWebView.setWebViewClient(mMelsadexWebViewClient);
                    mMelsadexWebViewClient.setIsAttached(true);
                } else {
                    Logger.warn(LOG_TAG, "Null WebView, unable to setWebViewClient");
                }
            }
        } catch (ClassCastException exception) {
            Logger.warn(LOG_TAG, "Unable to set internal WebViewClient, you should call MelsadexVideo.getWebViewClientListener() from your own specific WebViewClient object");
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.mMaxHeight = maxHeight;
    }

    @Override
    public void onScroll(final int x, final int y) {
        // Stored even when no callback is posted, so updatePlaceholderPosition can subtract the
        // current scroll.
        mLastTop = y;
        if (mViewGroup != null && mPlaceholderReceived && mProxyListener != null && mWebView != null && mWebView.getContext() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: with initialX 100, initialY 800 and a scroll to (0, 300), the
                    // listener gets x 100, y 500, plus the unchanged width and height.
                    mProxyListener.onWebViewScroll(initialX - x, initialY - y, initialWidth, initialHeight);
                }
            });
        }
    }

    /**
     * Called from js when the Melsadex js library is ready.
     */
    @Override
    @JavascriptInterface
    public void onMelsadexJsLibReady() {
        Logger.debug(LOG_TAG, "js -> onMelsadexJsLibReady");

        // Only acts while the countdown is not finished, so a late answer after a timeout is
        // ignored.
        if (mTimeoutCountdownTimer != null && !mTimeoutCountdownTimer.isFinished()) {
            mTimeoutCountdownTimer.cancel();
            // The flag stops onJsReady from firing twice if the page calls this again before
            // reset.
            if (!mIsBootstrapJsReady) {
                mIsBootstrapJsReady = true;
                mProxyListener.onJsReady();
            }
        }
    }

    /**
     * Called from js with the position of the placeholder in the page.
     *
     * @param top      top of the placeholder
     * @param left     left of the placeholder
     * @param bottom   bottom of the placeholder
     * @param right    right of the placeholder
     * @param dpiRatio pixel ratio used to convert the js position to native pixels
     */
    @Override
    @JavascriptInterface
    public void updatePlaceholderPosition(final int top, final int left, final int bottom, final int right, float dpiRatio) {
        if (mTimeoutCountdownTimer != null && !mTimeoutCountdownTimer.isFinished()) {
            mTimeoutCountdownTimer.cancel();
            // Example with dpiRatio 1.5, left 10, top 201, right 370, bottom 402: x is 15, y is
            // 301 (301.5 truncated by the cast), height 301 (201 times 1.5 truncated), width 540.
            initialX = (int) (left * dpiRatio);
            initialY = (int) (top * dpiRatio);
            initialHeight = (int) ((bottom - top) * dpiRatio);
            initialWidth = (int) ((right - left) * dpiRatio);
            String logMessage =
                    "js -> updatePlaceholderPosition: top:" + top + " left:" + left + " right:" + right + " bottom:" + bottom + " right:" + right + " pixelRatio:" + dpiRatio;
            logMessage +=
                    "\n Output Position: top:" + initialY + " left:" + initialX + " height:" + initialHeight + " width:" + initialWidth + " pixelRatio:" + dpiRatio;
            if (mWebView != null) {
                logMessage +=
                        " scrollPosition: " + mWebView.getScrollY();
            }
            Logger.debug(LOG_TAG, logMessage);

            // Written after the four initial fields, so a thread that reads this volatile flag as
            // true also sees those values.
            mPlaceholderReceived = true;

            if (mProxyListener != null && mWebView != null && mWebView.getContext() != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Subtracting the last scroll turns the placeholder's page position into
                        // its offset in the visible WebView.
                        mProxyListener.onPlaceholderUpdated(initialX, initialY - mLastTop, initialWidth, initialHeight);
                    }
                });
            }

            // An offset given to setRatio before any placeholder existed was skipped by
            // updatePlaceholder. It is replayed once here, now that a placeholder exists.
            if (mViewOffsetHeight != null) {
                updatePlaceholder(mViewOffsetHeight);
                mViewOffsetHeight = null;
            }
        }
    }

    @Override
    @JavascriptInterface
    public void onPlaceholderStartShow() {
        Logger.debug(LOG_TAG, "js -> onPlaceholderStartShow");
        // The listener call is posted to the main thread because this method runs on the js bridge
        // thread.
        if (mWebView != null && mWebView.getContext() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProxyListener.onPlaceholderStartShow();
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void onPlaceholderStartHide() {
        Logger.debug(LOG_TAG, "js -> onPlaceholderStartHide");
        if (mWebView != null && mWebView.getContext() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProxyListener.onPlaceholderStartHide();
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void handleError(String errorCode) {
        if (errorCode != null) {
            Logger.error(LOG_TAG, errorCode);

            if (mWebView != null && mWebView.getContext() != null) {
                // Only noSlotAvailable triggers any action; every other error code is just logged
                // above.
                switch (errorCode) {
                    case "noSlotAvailable":
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProxyListener.onNoSlotAvailable();
                                if (mTimeoutCountdownTimer != null) {
                                    mTimeoutCountdownTimer.cancel();
                                }
                                // reset runs inside the posted task, after the listener has been
                                // told, and clears the placeholder and bootstrap state so a new
                                // attempt starts from scratch.
                                reset();
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * The offset stays in mViewOffsetHeight even when it is sent right away, so the next
     * placeholder position from js sends it once more.
     */
    public void setRatio(float ratio, int viewOffsetHeight) {
        this.mRatio = ratio;
        this.mViewOffsetHeight = viewOffsetHeight;
        updatePlaceholder(viewOffsetHeight);
    }

    /**
     * Keeps the WebView and mPageLoadFinished, so a later setup can install the client again and
     * re-inject the bootstrap on the same page.
     */
    public void reset() {
        mPlaceholderReceived = false;
        mIsBootstrapJsReady = false;
        mLastTop = 0;

        if (mTimeoutCountdownTimer != null) {
            mTimeoutCountdownTimer.cancel();
        }

        if (mMelsadexWebViewClient != null) {
            // Clearing the flag does not remove the client from the WebView; it only lets the next
            // setup call setWebViewClient again.
            mMelsadexWebViewClient.setIsAttached(false);
        }

        if (mWebView instanceof MelsadexObservableWebView) {
            ((MelsadexObservableWebView) mWebView).setOnScrollChangedCallback(null);
        }
    }

    /**
     * Unlike reset, drops the WebView, view group and pending offset, so every later call that
     * checks mWebView does nothing until a new proxy is built.
     */
    public void clean() {
        mPageLoadFinished = false;

        if (mTimeoutCountdownTimer != null) {
            mTimeoutCountdownTimer.cancel();
        }

        if (mMelsadexWebViewClient != null) {
            mMelsadexWebViewClient.setIsAttached(false);
        }

        if (mWebView != null) {

            try {
                // With the wrapping client gone, maybeAttachWebViewClient does nothing for the
                // rest of this proxy's life.
                mMelsadexWebViewClient = null;

                // The publisher client is put back and the scroll callback removed only on the
                // main thread; on any other thread only the fields below are cleared.
                if (isOnMainThread()) {
                    if (mExternalWebViewClient != null) {
                        try {
                            mWebView.setWebViewClient(mExternalWebViewClient);
                        } catch (ClassCastException exception) {
                            Logger.info(LOG_TAG, "Unable to set external WebViewClient to the WebView on cleaning proxy");
                        }
                    }

                    if (mWebView instanceof MelsadexObservableWebView) {
                        ((MelsadexObservableWebView) mWebView).setOnScrollChangedCallback(null);
                    }
                }
            } catch (RuntimeException e) {
                // ignored
            }
        }

        mWebView = null;
        mViewGroup = null;
        mViewOffsetHeight = null;
    }

    public void setSelector(String selector) {
        this.mSelector = selector;
    }

    public void insertPlaceholder() {
        // Skipped once a placeholder has been reported, so repeated calls do not insert a second
        // one.
        if (mWebView != null && mWebView.getContext() != null && !mPlaceholderReceived) {
            Logger.debug(LOG_TAG, "-> js insertPlaceholder ratio:" + mRatio);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String command;
                    if (!TextUtils.isEmpty(mSelector)) {
                        // Example: selector "#ad" gives
                        // javascript:window.utils.insertPlaceholder('#ad'); and an empty or null
                        // selector gives javascript:window.utils.insertPlaceholder();.
                        command = "javascript:window.utils.insertPlaceholder('" + mSelector + "'";
                    } else {
                        command = "javascript:window.utils.insertPlaceholder(";
                    }

                    command += ");";

                    try {
                        mWebView.loadUrl(command);
                    } catch (Exception e) {
                        Logger.error(LOG_TAG,
                                "Unable to insertPlaceholder, the WebView may have been deallocated.");
                    }
                }
            });

            // Cancelling before start restarts the countdown from the beginning; a new timer is
            // only built if none exists.
            if (mTimeoutCountdownTimer != null) {
                mTimeoutCountdownTimer.cancel();
            } else {
                initTimeoutCountdown();
            }

            mTimeoutCountdownTimer.start();
        }
    }

    public void updatePlaceholder(final int offsetHeight) {
        // Before any placeholder position has come back from js this sends nothing; setRatio's
        // offset is then replayed by updatePlaceholderPosition.
        if (mWebView != null && mWebView.getContext() != null && mPlaceholderReceived) {
            Logger.debug(LOG_TAG, "-> js UpdatePlaceholder ratio:" + mRatio + ", maxHeight" + mMaxHeight);

            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Example: offset 120, ratio 1.5 and max height 400 give
                        // javascript:window.utils.updatePlaceholder({'offsetHeight':120,
                        // 'ratioVideo':1.5,'maxHeight':400});.
                        String command = "javascript:window.utils.updatePlaceholder({'offsetHeight':" + offsetHeight + ", 'ratioVideo':" + mRatio;
                        if (mMaxHeight > 0) {
                            command += ",'maxHeight':" + mMaxHeight;
                        }
                        command += "});";
                        Logger.debug(LOG_TAG, "command : " + command);

                        mWebView.loadUrl(command);
                    } catch (Exception e) {
                        Logger.error(LOG_TAG,
                                "Unable to updatePlaceholder, the WebView may have been deallocated.");
                    }
                }
            });
        }
    }

    /**
     * Call javascript method window.utils.showPlaceholder() to display the placeholder.
     *
     * @param duration of the animation
     */
    public void showPlaceholder(final int duration) {
        // Needs the bootstrap ready flag, so calls before onMelsadexJsLibReady or after reset are
        // dropped.
        if (mIsBootstrapJsReady && mWebView != null && mWebView.getContext() != null) {
            Logger.debug(LOG_TAG, "-> js showPlaceholder duration:" + duration);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The duration is passed as a quoted string, so 300 becomes
                        // showPlaceholder('300').
                        mWebView.loadUrl("javascript:window.utils.showPlaceholder('" + duration + "');");
                    } catch (Exception e) {
                        Logger.error(LOG_TAG,
                                "Unable to showPlaceholder, the WebView may have been deallocated.");
                    }
                }
            });
        }
    }

    /**
     * Call javascript method window.utils.hidePlaceholder() to hide the placeholder.
     *
     * @param duration of the animation
     */
    public void hidePlaceholder(final int duration) {
        // Same guard as showPlaceholder: dropped before the bootstrap reports ready or after
        // reset.
        if (mIsBootstrapJsReady && mWebView != null && mWebView.getContext() != null) {
            Logger.debug(LOG_TAG, "-> js hidePlaceholder : duration?" + duration);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.loadUrl("javascript:window.utils.hidePlaceholder('" + duration + "');");
                    } catch (Exception e) {
                        Logger.error(LOG_TAG,
                                "Unable to hidePlaceholder, the WebView may have been deallocated.");
                    }
                }
            });
        }
    }

    public void removePlaceholder() {
        Logger.debug(LOG_TAG, "-> js removePlaceholder");
        // The log line above is written even when the command is dropped by this check.
        if (mIsBootstrapJsReady && mWebView != null && mWebView.getContext() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.loadUrl("javascript:window.utils.removePlaceholder();");
                    } catch (Exception e) {
                        Logger.error(LOG_TAG,
                                "Unable to removePlaceholder, the WebView may have been deallocated.");
                    }
                }
            });
        }
    }

    /**
     * Called when the web view has loaded
     *
     * @param view - www view that has loaded
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // An about:blank load neither injects the bootstrap nor marks the page as finished.
        if (url.equals("about:blank")) {
            Logger.warn(LOG_TAG, "onPageFinished with about:blank url cannot inject bootstrap, url:" + url);
        } else if (mIsBootstrapJsReady) {
            mPageLoadFinished = true;
            Logger.debug(LOG_TAG, "onPageFinished JS Ready");
        } else {
            mPageLoadFinished = true;
            Logger.info(LOG_TAG, "onPageFinished injectMelsadexBootstrap " + url);
            if (mTimeoutCountdownTimer == null) {
                initTimeoutCountdown();
            }

            // The countdown starts before injection, so the bootstrap must call
            // onMelsadexJsLibReady before it runs out or the timeout reports no slot.
            mTimeoutCountdownTimer.start();
            BootstrapInjector.inject(mWebView);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        Logger.debug(LOG_TAG, "onPageStarted : " + url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void shouldOverrideUrlLoading(WebView view, String url) {
        // In verbose mode navigation is only logged; otherwise any navigation tells the listener
        // the URL changed and cleans the proxy off the WebView.
        final boolean isVerboseMode = mMelsadexConfiguration != null && mMelsadexConfiguration.verbose;
        if (isVerboseMode) {
            Logger.info(LOG_TAG,
                    "shouldOverrideUrlLoading ignored, url:" + url);
        } else {
            Logger.debug(LOG_TAG, "shouldOverrideUrlLoading url:" + url);
            mProxyListener.onUrlChanged();
            clean();
        }
    }

    @Override
    public void onScaleChanged() {
        mProxyListener.onScaleChanged();
    }

    public void setProxyListener(NativeViewProxyListener proxyListener) {
        mProxyListener = proxyListener;
    }

    /**
     * True only when the calling thread is the main looper's thread.
     */
    private boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private void initTimeoutCountdown() {
        // The timeout follows the same path as a js noSlotAvailable error: the listener is told
        // there is no slot, then reset clears the state.
        mTimeoutCountdownTimer = new CountdownTimer(5000) {
            @Override
            protected void onTimeout() {
                Logger.warn(LOG_TAG, "Countdown timed out");
                if (mProxyListener != null) {
                    mProxyListener.onNoSlotAvailable();
                }
                reset();
            }
        };
    }
}
