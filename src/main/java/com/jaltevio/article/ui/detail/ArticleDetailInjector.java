package com.jaltevio.article.ui.detail;

/**
 * Supplies the dependencies of ArticleDetailFragment when it attaches.
 */
public interface ArticleDetailInjector {
  void inject(ArticleDetailFragment fragment);
}
