/*
 * Returns the wrapper view model's fully qualified class name as a fixed string.
 */
package com.jaltevio.article.ui.wrapper;

public final class ArticleWrapperViewModelName {
  public static String getViewModelClassName() {
    return "com.jaltevio.article.ui.wrapper.ArticleWrapperViewModel";
  }
}
