package com.solrodor.news.ui.adapter.holder.topics;

import android.widget.CheckBox;

import butterknife.internal.Finder;

import com.solrodor.news.R;

/** Binds the views of AddTopicsListChildViewHolder (ButterKnife's generated form). */
public class AddTopicsListChildViewHolder_Unbinder<T extends AddTopicsListChildViewHolder> extends DrawerListChildViewHolder_Unbinder<T> {
  public AddTopicsListChildViewHolder_Unbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.item_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target.checkBox = null;
    super.unbind();
  }
}
