package com.solrodor.news.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrodor.news.R;

public class DeveloperOptionsActivity_ViewBinding<T extends DeveloperOptionsActivity> implements Unbinder {
  protected T target;
  private View addButton;

  public DeveloperOptionsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    addButton = finder.findRequiredView(source, R.id.activity_developer_add_FloatingActionButton, "field 'addButton' and method 'addUrToHistory'");
    target.addButton = finder.castView(addButton, R.id.activity_developer_add_FloatingActionButton, "field 'addButton'", FloatingActionButton.class);
    addButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUrToHistory();
      }
    });
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.activity_developer_content_CoordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.historyRecyclerView = finder.findRequiredViewAsType(source, R.id.activity_developer_history_RecyclerView, "field 'historyRecyclerView'", RecyclerView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_developer_Toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    addButton.setOnClickListener(null);
    addButton = null;
    target.addButton = null;
    target.coordinatorLayout = null;
    target.historyRecyclerView = null;
    target.toolbar = null;
    target = null;
  }
}
