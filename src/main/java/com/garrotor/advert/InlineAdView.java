package com.garrotor.advert;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ad view that defaults to the medium rectangle size and can report when an inline ad response
 * arrives.
 */
public class InlineAdView extends AdView {

    public interface OnInlineAdLoadedListener {

        public void onInlineAdLoaded();
    }

    public OnInlineAdLoadedListener onInlineAdLoadedListener;

    public InlineAdView (Context context, AttributeSet attrs) {

        super(context, attrs);
        // Every constructor applies the default size after the superclass constructor, so a size
        // set there is replaced.
        applyDefaultSize();
    }

    public InlineAdView(Context context) {

        super(context);
        applyDefaultSize();
    }

    public InlineAdView(Context context, VerveAdApi adApi) {

        super(context, adApi);
        applyDefaultSize();
    }

    /**
     * Sets @onInlineAdLoadedListener to @listener
     * @param listener Object implementing @OnInlineAdLoadedListener that will be called when inline ad is loaded
     */
    public void setOnInlineAdLoadedListener(OnInlineAdLoadedListener listener) {

        this.onInlineAdLoadedListener = listener;
    }

    // Method is called when the InlineAdView is created
    private void applyDefaultSize() {

        adSize = AdSize.MEDIUM_RECTANGLE;
    }

    @Override
    protected void handleAdResponse(AdResponse response) {

        // The listener is told before the superclass handles the response, so it fires even if
        // handling that response later fails.
        if (onInlineAdLoadedListener != null) {

            onInlineAdLoadedListener.onInlineAdLoaded();
        }

        super.handleAdResponse(response);
    }

    /**
     * Sets the given AdClickedListener and AdListener.
     * @param adClickedListener
     * @param adListener
     */
    public void setListeners(AdClickedListener adClickedListener, AdListener adListener) {

        setAdClickedListener(adClickedListener);
        setAdListener(adListener);
    }
}
