/*
 * Static setters that each write one value directly into a MirrorWebView field, a presenter or a
 * navigator, with no checks.
 */
package com.jaltevio.article.fragment;

import qa.ArticlePresenter;
import qa.NetworkChecker;

public final class MirrorWebViewInjectors {
  public static void setPresenter(MirrorWebView instance, ArticlePresenter value) {
    instance.presenter = value;
  }

  public static void setNavigator(MirrorWebView instance, NetworkChecker value) {
    instance.navigator = value;
  }
}
