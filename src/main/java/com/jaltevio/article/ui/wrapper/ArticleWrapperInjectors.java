/*
 * Static setters that write a view model factory or a navigator directly into an
 * ArticleWrapperFragment.
 */
package com.jaltevio.article.ui.wrapper;

import network.NetworkChecker;
import wc.ViewModelFactory;

public final class ArticleWrapperInjectors {
  /**
   * This field is what the base fragment returns as its default view model factory.
   */
  public static void setViewModelFactory(ArticleWrapperFragment instance, ViewModelFactory value) {
    instance.viewModelFactory = value;
  }

  public static void setNavigator(ArticleWrapperFragment instance, NetworkChecker value) {
    instance.navigator = value;
  }
}
