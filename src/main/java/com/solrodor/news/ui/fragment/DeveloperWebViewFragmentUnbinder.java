package com.solrodor.news.ui.fragment;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;
import com.solrodor.news.ui.view.MirrorWebView;

public class DeveloperWebViewFragmentUnbinder<T extends DeveloperWebViewFragment> implements Unbinder {
  protected T target;

  public DeveloperWebViewFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.progressBar = finder.findRequiredViewAsType(source, R.id.fragment_developer_loading_ProgressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.fragment_developer_WebView, "field 'webView'", MirrorWebView.class);
  }

  @Override
  public void unbind() {
    target.progressBar = null;
    target.webView = null;
    target = null;
  }
}
