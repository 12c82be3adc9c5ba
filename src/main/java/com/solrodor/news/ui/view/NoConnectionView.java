package com.solrodor.news.ui.view;

import android.view.View;

import com.solrodor.news.R;

/**
 * The error view's "no connection" page, inflated into {@code root}: retry asks its listener to
 * refresh, the spinner shows while that runs.
 */
public class NoConnectionView {
    private final View view;
    private final View retryButton;
    private final View spinner;
    private GeneralErrorView.RefreshListener refreshListener;

    public NoConnectionView(View root) {
        view = root.findViewById(R.id.view_error_no_connection);
        retryButton = view.findViewById(R.id.error_no_connection_retry_Button);
        spinner = view.findViewById(R.id.error_no_connection_ProgressBar);
        retryButton.setOnClickListener(v -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }

    public void setRefreshListener(GeneralErrorView.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void setLoadingSpinner(boolean loading) {
        spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
        retryButton.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
