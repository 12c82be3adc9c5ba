package com.solrodor.news.ui.activity;

import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.material.appbar.AppBarLayout;
import com.solrodor.news.R;

public class TacoDetailActivityUnbinder<T extends TacoDetailActivity> implements Unbinder {
  protected T target;

  public TacoDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.activity_article_AppBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.activity_article_detail_CoordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_article_detail_Toolbar, "field 'toolbar'", Toolbar.class);
    target.newArticlesButton = finder.findRequiredViewAsType(source, R.id.new_articles_available_button, "field 'newArticlesButton'", Button.class);
  }

  @Override
  public void unbind() {
    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.toolbar = null;
    target.newArticlesButton = null;
    target = null;
  }
}
