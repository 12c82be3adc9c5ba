/*
 * Contract that ArticleWrapperFragmentBase casts the object graph to on attach.
 */
package com.jaltevio.article.ui.wrapper;

public interface ArticleWrapperInjector {
  void inject(ArticleWrapperFragment fragment);
}
