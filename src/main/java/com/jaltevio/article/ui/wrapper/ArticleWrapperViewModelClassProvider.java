package com.jaltevio.article.ui.wrapper;

import dagger.internal.Preconditions;

public final class ArticleWrapperViewModelClassProvider {
  public static String getViewModelClassName() {
    // Checks the class name is not null before returning it.
    return Preconditions.checkNotNullFromProvides(ArticleWrapperViewModelName.getViewModelClassName());
  }
}
