package com.solrodor.news.ui.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrodor.news.R;
import com.solrodor.news.ui.view.MirrorTextView;

public class TacosSelectorViewHolderBinder<T extends TacosSelectorViewHolder> implements Unbinder {
  protected T target;
  private View checkBox;

  public TacosSelectorViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;
    checkBox = finder.findRequiredView(source, R.id.settings_selector_checkbox, "field 'checkBox' and method 'checkBoxClicked'");
    target.checkBox = finder.castView(checkBox, R.id.settings_selector_checkbox, "field 'checkBox'", CheckBox.class);
    checkBox.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBoxClicked();
      }
    });
    target.iconTextView = finder.findRequiredViewAsType(source, R.id.settings_selector_item_icon, "field 'iconTextView'", MirrorTextView.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.settings_selector_item_title_TextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    checkBox.setOnClickListener(null);
    checkBox = null;
    target.checkBox = null;
    target.iconTextView = null;
    target.titleTextView = null;
    target = null;
  }
}
