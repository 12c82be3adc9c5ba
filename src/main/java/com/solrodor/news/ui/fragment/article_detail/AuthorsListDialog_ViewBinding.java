package com.solrodor.news.ui.fragment.article_detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

/** Binds the views of AuthorsListDialog (ButterKnife's generated form). */
public class AuthorsListDialog_ViewBinding<T extends AuthorsListDialog> implements Unbinder {
  protected T target;

  public AuthorsListDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.followButton = finder.findRequiredView(source, R.id.dismissButton, "field 'followButton'");
  }

  @Override
  public void unbind() {
    target.followButton = null;
    target = null;
  }
}
