package com.solrodor.news.ui.fragment.article_detail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

/** Binds the views of ArticleDetailFragment (ButterKnife's generated form). */
public class ArticleDetailFragment_Unbinder<T extends ArticleDetailFragment> implements Unbinder {
  protected T target;

  public ArticleDetailFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.contentRecycleView = finder.findRequiredViewAsType(source, R.id.rvArticleDetail, "field 'contentRecycleView'", RecyclerView.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.article_detail_fragment_root, "field 'rootView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    target.contentRecycleView = null;
    target.rootView = null;
    target = null;
  }
}
