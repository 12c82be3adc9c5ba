package com.jaltevio.article.ui.wrapper;

import cj.b_2;

public final class ArticleWrapperViewModelClassProvider implements cl.a_2 {
  public static String getViewModelClassName() {
    // Passes the class name through b_2.c before returning it.
    return b_2.c(ArticleWrapperViewModelName.getViewModelClassName());
  }
}
