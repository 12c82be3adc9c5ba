/*
 * Shows one external URL in a full-screen WebView. The URL arrives through the intent built by
 * newIntent. onCreate binds the views, styles the toolbar, and loads the URL with JavaScript, DOM
 * storage and form saving turned on. It then attaches a chrome client and a client whose only job
 * is to hide the loading bar once a page finishes. The toolbar home item is sent through
 * onBackPressed.
 */
package com.solrodor.news.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.solrodor.news.R;

public class ExternalLinkActivity extends BaseActivity {

    /**
     * The extra key is private, so callers must use newIntent to pass the URL.
     */
    private static final String EXTERNAL_ARTICLE_URL_EXTRA = "EXTERNAL_ARTICLE_URL";

    @BindView(R.id.fragment_article_detail_external_WebView)
    WebView externalLinkWebView;
    @BindView(R.id.article_detail_external_loading_ProgressBar)
    ProgressBar loadingProgressBar;
    @BindView(R.id.activity_article_detail_Toolbar)
    Toolbar toolbar;

    public static Intent newIntent(final String externalLinkUrl, final Context context) {
        final Intent externallLinkIntent = new Intent(context, ExternalLinkActivity.class);
        externallLinkIntent.putExtra(EXTERNAL_ARTICLE_URL_EXTRA, externalLinkUrl);
        return externallLinkIntent;
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(final WebView pWebView, final String pUrl) {
            // This may run more than once, for example after redirects or later navigation; hiding
            // an already gone bar does nothing.
            loadingProgressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_external_link, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean handled;
        // Because the toolbar is set as the support action bar, its navigation icon arrives here
        // as android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.ExternalLinkActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_link);
        ButterKnife.bind(this);
        setupToolbar();

        setSupportActionBar(toolbar);
        final Bundle extras = getIntent().getExtras();
        // Without extras nothing is loaded, and the WebView keeps whatever content it started
        // with.
        if (extras != null) {
            loadArticleUrl(extras.getString(EXTERNAL_ARTICLE_URL_EXTRA));
        }
        // Clients are attached after loadUrl has been called; page callbacks come later, so
        // onPageFinished still reaches webViewClient.
        externalLinkWebView.setWebChromeClient(new WebChromeClient());
        externalLinkWebView.setWebViewClient(webViewClient);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setBackgroundColor(android.support.v4.b.a.d_2.b(getResources(), R.color.opinion_teaser_background, getTheme()));
        // An empty title and null logo leave only the back icon on the toolbar.
        toolbar.setTitle("");
        toolbar.setLogo(null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadArticleUrl(final String articleUrl) {
        final WebSettings settings = externalLinkWebView.getSettings();
        externalLinkWebView.setNetworkAvailable(true);
        settings.setDomStorageEnabled(true);
        // JavaScript is turned on for every page this activity loads, including later navigation
        // inside the WebView.
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(true);

        externalLinkWebView.loadUrl(articleUrl);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.ExternalLinkActivity");
        super.onResume();

    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.ExternalLinkActivity");
        super.onStart();

    }
}
