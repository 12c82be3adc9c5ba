/*
 * Contract that ArticleWebViewBase casts its component to in order to fill a MirrorWebView.
 */
package com.jaltevio.article.fragment;

public interface ArticleWebViewInjector {
  void inject(MirrorWebView view);
}
