package com.garrotor.advert;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garrotor.advert.vrvtypes.ResizeBounds;

/**
 * A Verve banner: requests an ad of its size for its partner keyword and shows its markup. A tap
 * on the ad goes to the click listener, else opens in the browser (leaving the app).
 */
public class AdView extends FrameLayout {

    protected AdSize adSize = AdSize.BANNER;

    private final VerveAdApi adApi;
    private String adKeyword;
    private AdListener adListener;
    private AdClickedListener adClickedListener;
    private MRAIDListener mraidListener;
    private OnLeaveApplicationListener onLeaveAppListener;
    private int requestNumber;
    private Ad ad;

    public AdView(Context context) {
        this(context, new VerveAdApi(context));
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adApi = new VerveAdApi(context);
    }

    public AdView(Context context, VerveAdApi adApi) {
        super(context);
        this.adApi = adApi;
    }

    public void setAdKeyword(String adKeyword) {
        this.adKeyword = adKeyword;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdClickedListener(AdClickedListener adClickedListener) {
        this.adClickedListener = adClickedListener;
    }

    public void setMraidListener(MRAIDListener mraidListener) {
        this.mraidListener = mraidListener;
    }

    public void setOnLeaveAppListener(OnLeaveApplicationListener onLeaveAppListener) {
        this.onLeaveAppListener = onLeaveAppListener;
    }

    public void requestAd(AdRequest request) {
        final int number = ++requestNumber;
        adApi.requestAd(adKeyword, adSize.getWidth(), adSize.getHeight(), request, new VerveAdApi.Callback() {
            @Override
            public void onResponse(AdResponse response) {
                if (number == requestNumber) handleAdResponse(response);
            }

            @Override
            public void onError(AdError error) {
                if (number == requestNumber && adListener != null) adListener.onAdError(error);
            }
        });
    }

    /** Answers to requests made before this are dropped. */
    public void cancelAdRequest() {
        requestNumber++;
    }

    protected void handleAdResponse(AdResponse response) {
        if (response.getAd() == null) {
            if (adListener != null) adListener.onNoAdReturned(response);
            return;
        }
        show(response.getAd());
        if (adListener != null) adListener.onAdLoaded(response);
    }

    void show(Ad ad) {
        this.ad = ad;
        removeAllViews();
        WebView webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (adClickedListener == null || !adClickedListener.onAdClicked(AdView.this.ad, uri)) {
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        if (onLeaveAppListener != null) onLeaveAppListener.onLeaveApplication();
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link; stay in the app.
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (adListener != null) adListener.onAdPageFinished();
            }
        });
        webView.loadDataWithBaseURL(null, ad.getHtml(), "text/html", "UTF-8", null);
        addView(webView, new LayoutParams(dp(ad.getWidth()), dp(ad.getHeight())));
    }

    /** A finished MRAID resize takes the bounds it asked for, where resizing is allowed. */
    void onResizeCompleted(String slotId, boolean success, ResizeBounds nextAdDesiredResize, ResizeBounds resizeBounds, boolean allowResize) {
        if (success && allowResize && resizeBounds != null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) params = new LayoutParams(0, 0);
            params.width = dp(resizeBounds.getWidth());
            params.height = dp(resizeBounds.getHeight());
            setLayoutParams(params);
            if (mraidListener != null) mraidListener.onStateChange(MRAIDState.RESIZED);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
