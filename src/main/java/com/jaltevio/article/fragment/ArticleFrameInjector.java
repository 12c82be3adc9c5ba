/*
 * Contract that ArticleFrameLayoutBase casts its Hilt component to in order to fill a
 * LiveEventView.
 */
package com.jaltevio.article.fragment;

public interface ArticleFrameInjector {
  void inject(LiveEventView view);
}
