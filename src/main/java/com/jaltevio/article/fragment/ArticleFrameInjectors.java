/*
 * Static setters that each write one value straight into a LiveEventView field: a presenter or a
 * navigator. They do no checks, so a null is stored as given.
 */
package com.jaltevio.article.fragment;

import qa.ArticlePresenter;
import qa.NetworkChecker;

public final class ArticleFrameInjectors {
  public static void setPresenter(LiveEventView instance, ArticlePresenter value) {
    instance.presenter = value;
  }

  public static void setNavigator(LiveEventView instance, NetworkChecker value) {
    instance.navigator = value;
  }
}
