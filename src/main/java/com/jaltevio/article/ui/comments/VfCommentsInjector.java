/*
 * Contract that VfCommentsFragmentBase casts the object graph to on attach.
 */
package com.jaltevio.article.ui.comments;

public interface VfCommentsInjector {
  void inject(VfCommentsFragment fragment);
}
