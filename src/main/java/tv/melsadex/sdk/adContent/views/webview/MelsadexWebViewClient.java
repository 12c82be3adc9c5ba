/*
 * Sits between a WebView and two receivers: the SDK's WebViewStateListener and an optional
 * WebViewClient supplied by the publisher. Page start, page finish, String URL overrides and scale
 * changes reach the listener before the publisher client, while the other callbacks reach only the
 * publisher client. Where a callback chooses between the publisher client and the parent class, a
 * missing publisher client means the default WebViewClient handling is used. The attached flag is
 * kept here but only set from outside, by the code that installs this client on a WebView.
 */
package tv.melsadex.sdk.adContent.views.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tv.melsadex.sdk.publisher.WebViewStateListener;

/**
 * This class intercepts the important WebView events for Melsadex SDK.
 * It is also a proxy which propagates WebView events to a
 * WebViewClient provided by the publisher.
 */
public class MelsadexWebViewClient extends WebViewClient {
    private static final String LOG_TAG = MelsadexWebViewClient.class.getSimpleName();

    /**
     * Receives Melsadex events before the publisher's client does.
     */
    private WebViewStateListener mWebViewStateListener; //listener for Melsadex WebView events
    /**
     * May be null, and every callback checks it; when it is set, the values the WebView acts on
     * (URL overrides, key handling, intercepted responses) come from it.
     */
    private WebViewClient mExternalWebViewClient;
    /**
     * Only changed through setIsAttached; nothing in this class checks which WebView, if any, is
     * really using this client.
     */
    private boolean mIsAttached;

    public MelsadexWebViewClient(WebViewStateListener listener,
                              WebViewClient webViewClient) {
        mWebViewStateListener = listener;
        mExternalWebViewClient = webViewClient;
    }

    /**
     * @return true if the MelsadexWebViewClient is attached to a the current WebView
     */
    public boolean isAttached() {
        return mIsAttached;
    }

    /**
     * NativeWebViewProxy sets this to true right after setWebViewClient and back to false in reset
     * and clean, so its next setup installs the client again.
     */
    public void setIsAttached(boolean value) {
        mIsAttached = value;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener call returns nothing, so the SDK only observes the navigation; whether
        // loading is overridden is decided by the publisher client below.
        if (mWebViewStateListener != null) {
            mWebViewStateListener.shouldOverrideUrlLoading(view, url);
        }

        if (mExternalWebViewClient != null) {
            return mExternalWebViewClient.shouldOverrideUrlLoading(view, url);
        } else {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mWebViewStateListener != null) {
            mWebViewStateListener.onPageFinished(view, url);
        }

        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onPageFinished(view, url);
        }

        // The parent handler runs last here, after both receivers, whereas onPageStarted runs it
        // first.
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (mWebViewStateListener != null) {
            mWebViewStateListener.onPageStarted(view, url);
        }

        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Resource loads are passed to the publisher client only; the SDK listener is not told
        // about them.
        super.onLoadResource(view, url);

        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onLoadResource(view, url);
        }
    }

    @Deprecated
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        // From here on, callbacks the SDK does not follow go to the publisher client when one
        // exists and otherwise to the default WebViewClient handling, never to both.
        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return mExternalWebViewClient != null ? mExternalWebViewClient.shouldOverrideKeyEvent(view, event) : super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (mWebViewStateListener != null) {
            // The listener gets no scale values, only the fact that the scale changed.
            mWebViewStateListener.onScaleChanged();
        }

        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null response from either side lets the WebView fetch the resource the normal way.
        return mExternalWebViewClient != null ? mExternalWebViewClient.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        return mExternalWebViewClient != null ? mExternalWebViewClient.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (mExternalWebViewClient != null) {
            mExternalWebViewClient.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // With a publisher client, the listener is notified here. Without one, the default
        // handling passes the request on to the String overload, which notifies the listener.
        if (mExternalWebViewClient != null && mWebViewStateListener != null) {
            // getUrl returns a Uri, turned here into the same String form the older overload
            // receives.
            mWebViewStateListener.shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
        return mExternalWebViewClient != null ? mExternalWebViewClient.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
    }
}
