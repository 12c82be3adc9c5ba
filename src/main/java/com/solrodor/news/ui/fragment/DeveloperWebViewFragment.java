/*
 * Shows one URL in a MirrorWebView on the developer options screen, with a refresh menu item and
 * toolbar back navigation. The URL goes from newInstance into the fragment arguments, and
 * onViewCreated passes it to loadUrl. The host activity can also call loadUrl and handleBackPress
 * through the two interfaces this class implements. Views are bound in onCreateView and released
 * in onDestroyView, so webView and progressBar can be used only between those two callbacks.
 */
package com.solrodor.news.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.news.R;
import com.solrodor.news.ui.activity.DeveloperOptionsActivity;
import com.solrodor.news.ui.view.MirrorWebView;
import com.solrodor.news.utils.SnackbarHelper;
import com.solrodor.news.utils.DeviceUtils;

public class DeveloperWebViewFragment extends Fragment
        implements DeveloperOptionsActivity.BackHandler, DeveloperOptionsActivity.UrlLoader {

    public static final String TAG = DeveloperWebViewFragment.class.getSimpleName();
    private static final String URL_KEY = "URL_KEY";
    @BindView(R.id.fragment_developer_loading_ProgressBar) ProgressBar progressBar;
    @BindView(R.id.fragment_developer_WebView) MirrorWebView webView;
    private Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the refresh item would not appear.
        setHasOptionsMenu(true);
    }

    public static DeveloperWebViewFragment newInstance(String url) {
        DeveloperWebViewFragment fragment = new DeveloperWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_developer_webview, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        setupToolbar();
        Bundle args = getArguments();
        if (args != null) {
            loadUrl(args.getString(URL_KEY));
        } else {
            // With no arguments there is no URL to load, so a message is shown anchored on the web
            // view's parent instead.
            SnackbarHelper.show((View) webView.getParent(), "Invalid URL!");
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before unbind runs, because ButterKnife's unbinder clears the
        // bound fields and webView could no longer be reached afterwards.
        webView.destroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean handleBackPress() {
        // Returning true tells the activity that the back press was used to step back through web
        // history; false lets the activity handle it.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void loadUrl(String url) {
        // A new client is installed on every call, and it hides the progress bar once a page
        // finishes loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.enableSettings(true);
        webView.loadUrl(url);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_developer, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh_article) {
            webView.reload();
        }

        // Refresh reloads the current page, but the return value still comes from the superclass
        // rather than reporting the item as handled here.
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        getActivity().setTheme(R.style.AppTheme);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.activity_developer_Toolbar);
        DeviceUtils.styleToolbar(toolbar, getActivity());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guarded because a click can arrive after the fragment has detached, when
                // getActivity() returns null.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }
}
