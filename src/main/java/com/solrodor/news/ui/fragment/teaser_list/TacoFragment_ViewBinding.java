package com.solrodor.news.ui.fragment.teaser_list;

import android.content.res.Resources;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;
import com.solrodor.news.ui.view.GeneralErrorView;
import com.solrodor.news.ui.view.TacoCardContentRecyclerView;

public class TacoFragment_ViewBinding<T extends TacoFragment> implements Unbinder {
  protected T target;

  public TacoFragment_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;
    target.rootLayout = finder.findRequiredViewAsType(source, R.id.taco_fragment_root_layout, "field 'rootLayout'", FrameLayout.class);
    target.swipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.contentRecyclerView = finder.findRequiredViewAsType(source, R.id.open_taco_card_content_RecyclerView, "field 'contentRecyclerView'", TacoCardContentRecyclerView.class);
    target.errorView = finder.findRequiredViewAsType(source, R.id.general_error_view, "field 'errorView'", GeneralErrorView.class);
    target.columns = res.getInteger(R.integer.taco_teaser_list_columns);
    target.isTablet = res.getBoolean(R.bool.isTablet);
  }

  @Override
  public void unbind() {
    target.rootLayout = null;
    target.swipeLayout = null;
    target.contentRecyclerView = null;
    target.errorView = null;
    target = null;
  }
}
