package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.internal.Finder;

import com.solrodor.news.R;
import com.solrodor.news.ui.view.MirrorTextView;

/** Binds the views of DrawerListExpandableViewHolder (ButterKnife's generated form). */
public class DrawerListExpandableViewHolder_Unbinder<T extends DrawerListExpandableViewHolder> extends DrawerListIconElementViewHolder_Unbinder<T> {
  public DrawerListExpandableViewHolder_Unbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.dropdownButton = finder.findRequiredViewAsType(source, R.id.item_button, "field 'dropdownButton'", MirrorTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target.dropdownButton = null;
    super.unbind();
  }
}
