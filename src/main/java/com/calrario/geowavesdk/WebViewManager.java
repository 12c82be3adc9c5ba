package com.calrario.geowavesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.perf.metrics.AppStartTrace;

public class WebViewManager extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start time is recorded before super.onCreate so the trace covers the whole creation.
        AppStartTrace.setLauncherActivityOnCreateTime("com.calrario.geowavesdk.WebViewManager");
        super.onCreate(savedInstanceState);
        try {
            // These four GeoWaveLogger calls run in this order before any view is built; the
            // activity attached here is detached again in onDestroy.
            GeoWaveLogger.initialize();
            GeoWaveLogger.attachActivity(this);
            GeoWaveLogger.prepare();
            GeoWaveLogger.start();

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LinearLayout mainLinearLayout = new LinearLayout(this);
            mainLinearLayout.setBackgroundColor(Color.WHITE);
            mainLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
            // With a weight sum of 10, the toolbar (weight 1) gets one tenth of the screen height
            // and the content area (weight 9) gets the other nine tenths.
            mainLinearLayout.setWeightSum(10);

            LinearLayout toolbar = new LinearLayout(this);
            toolbar.setGravity(Gravity.CENTER_VERTICAL);
            toolbar.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 1));
            toolbar.setOrientation(LinearLayout.HORIZONTAL);
            // Logo weight 4 and button weight 1 over a sum of 5 split the toolbar width four
            // fifths to one fifth.
            toolbar.setWeightSum(5);

            LinearLayout contentvLayout = new LinearLayout(this);
            contentvLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 9));
            contentvLayout.setOrientation(LinearLayout.VERTICAL);

            ImageView logoImageView = new ImageView(this);
            logoImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 4));
            // The drawable's name is itself read from the string resource gw_webview_image; if
            // that string is missing, getIdentifier returns 0 and getString throws, which aborts
            // setup through the outer catch.
            logoImageView.setImageResource(getResources().getIdentifier(getString(getResources().getIdentifier("gw_webview_image", "string", getPackageName())), "drawable", getPackageName()));

            Button okButton = new Button(this);
            okButton.setBackgroundColor(Color.TRANSPARENT);
            okButton.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            okButton.setPadding(0, 0, 20, 0);
            // The button label must exist as a string resource, or getString throws and setup is
            // abandoned.
            okButton.setText(getString(getResources().getIdentifier("gw_webview_text", "string", getPackageName())));
            // The text color is optional: a zero identifier means the resource is absent, so the
            // default color is kept.
            if (getResources().getIdentifier("gw_webview_text_color", "color", getPackageName()) != 0) {
                okButton.setTextColor(ContextCompat.getColor(getApplicationContext(), getResources().getIdentifier("gw_webview_text_color", "color", getPackageName())));
            }

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Both this spinner container and the refresh layout match the parent in a vertical
            // layout, so the container, added first, takes all the height and the web view gets
            // none until onPageFinished hides the container.
            RelativeLayout progressBarRL = new RelativeLayout(this);
            progressBarRL.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            SwipeRefreshLayout contentWebView = new SwipeRefreshLayout(this);
            contentWebView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            ProgressBar progLogo = new ProgressBar(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which turns the centering rule on.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            progLogo.setLayoutParams(lp);

            final WebView webviewMap = new WebView(this);
            webviewMap.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            webviewMap.getSettings().setJavaScriptEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setAcceptThirdPartyCookies only exists from API 21, hence the version check.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webviewMap, true);
            }

            webviewMap.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //Checks if the clicked url on the webview is a playstore link and, if true, we send it through an implicit intent.
                    try {
                        if (url != null && url.startsWith("market://")) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                            return true;
                        }
                    } catch (Exception e) {
                        GeoWaveLogger.log("WebViewManager: Exception while OverridingUrlLoading -> Exception: " + e, Log.ERROR);
                    }
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Nothing makes the container visible again, so later loads and reloads show
                    // no spinner.
                    progressBarRL.setVisibility(View.GONE);
                }
            });

            contentWebView.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            webviewMap.reload();
                            // The refresh indicator is cleared right away, without waiting for the
                            // reload to finish.
                            contentWebView.setRefreshing(false);
                        }
                    }
            );

            // If the intent carries no extras, getExtras() returns null and this throws before
            // setContentView, leaving the screen empty.
            webviewMap.loadUrl(getIntent().getExtras().getString("gwURL"));
            toolbar.addView(logoImageView);
            toolbar.addView(okButton);
            progressBarRL.addView(progLogo);
            contentWebView.addView(webviewMap);
            // The spinner container must be added before the refresh layout so it sits on top and
            // covers the page until the first load finishes.
            contentvLayout.addView(progressBarRL);
            contentvLayout.addView(contentWebView);
            mainLinearLayout.addView(toolbar);
            mainLinearLayout.addView(contentvLayout);
            this.setContentView(mainLinearLayout);
        } catch (Exception e) {
            GeoWaveLogger.log("WebViewManager: Exception while Creating WebView Activity: " + e, Log.ERROR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the attachActivity call made in onCreate.
        GeoWaveLogger.detachActivity(this);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.calrario.geowavesdk.WebViewManager");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.calrario.geowavesdk.WebViewManager");
        super.onStart();
    }
}
