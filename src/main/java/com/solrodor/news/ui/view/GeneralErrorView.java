/*
 * Full-size overlay that shows one of two error panels (no articles or no connection) or neither,
 * chosen by an integer error type. showError stores the type and updateView picks the panel. Each
 * panel is inflated lazily on first use and added as a child, and showing one hides the other. The
 * refresh listener is handed to the no-connection panel only when that panel is inflated, so
 * setOnRefreshListener has to come before the first no-connection error for the panel to get it.
 */
package com.solrodor.news.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrodor.news.R;

public class GeneralErrorView extends FrameLayout {

    private NoConnectionView noConnectionView;
    private NoArticlesView noArticlesView;

    private LayoutInflater inflater;
    private RefreshListener refreshListener;
    /**
     * Starts at -1, so setup hides everything. hasError and isNoConnectionError read this value.
     */
    int errorType = -1;

    public GeneralErrorView(Context context) {
        super(context);
        setup();
    }

    public GeneralErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public GeneralErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(21)
    public GeneralErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With errorType still -1 this only calls hideAll. Both panels are null at this point, so
        // nothing is inflated.
        showError(errorType);
    }

    public void showError(int errorType) {
        setErrorType(errorType);
        updateView();
    }

    // error types: -1 none, 0 no articles, 1 no connection
    private void updateView() {
        switch (errorType) {
            case 1:
                showNoConnection();
                break;
            case 0:
                showNoArticles();
                break;
            case -1:
                hideAll();
                break;
            // Any other value leaves both panels and this view's visibility as they were.
            default:
                break;
        }
    }

    /**
     * Does not change this view's own visibility, which stays VISIBLE once any panel has been
     * shown.
     */
    private void hideAll() {
        hideNoConnection();
        hideNoArticles();
    }

    private void showNoArticles() {
        setVisibility(VISIBLE);
        if (noArticlesView == null) {
            inflateNoArticles();
        }
        hideNoConnection();
        showNoArticlesView();
    }

    private void showNoConnection() {
        setVisibility(VISIBLE);
        if (noConnectionView == null) {
            inflateNoConnection();
        }
        hideNoArticles();
        showNoConnectionView();
    }

    private void inflateNoArticles() {
        // With attachToRoot true, the layout is added as a child and inflate returns this view, so
        // NoArticlesView is given the GeneralErrorView itself as its root.
        View root = inflater.inflate(R.layout.view_error_no_articles, this, true);
        noArticlesView = new NoArticlesView(root);
    }

    private void showNoArticlesView() {
        noArticlesView.show();
    }

    private void hideNoArticles() {
        if (noArticlesView != null) {
            noArticlesView.hide();
        }
    }

    private void inflateNoConnection() {
        View root = inflater.inflate(R.layout.view_error_no_connection, this, true);
        noConnectionView = new NoConnectionView(root);
        noConnectionView.setRefreshListener(refreshListener);
    }

    private void showNoConnectionView() {
        noConnectionView.show();
    }

    private void hideNoConnection() {
        if (noConnectionView != null) {
            noConnectionView.hide();
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Only stores the type. The panels change when showError runs, so calling this alone leaves
     * the display as it is.
     */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setLoadingSpinner(boolean loadingSpinner) {
        // Expects showError(1) to have run first, since the panel is inflated only there. For any
        // other type it does nothing.
        if(isNoConnectionError()) {
            noConnectionView.setLoadingSpinner(loadingSpinner);
        }
    }

    public boolean hasError() {
        return (errorType != -1);
    }

    public boolean isNoConnectionError() {
        return errorType == 1;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
