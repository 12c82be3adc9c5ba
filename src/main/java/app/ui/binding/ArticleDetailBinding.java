/*
 * Binds an inflated view tree whose root is a FrameLayout to typed fields. bind casts the root,
 * finds the one required RecyclerView child by id and returns a holder of final fields; getRoot
 * hands back that same root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ActionIds;

public final class ArticleDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView articleList;

  private ArticleDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView articleList) {
    this.rootView = rootView;
    this.container = container;
    this.articleList = articleList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as container, so container and getRoot() are the same object. A root
      // that is not a FrameLayout fails here with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = ActionIds.rvArticleDetail;
      RecyclerView articleList = ViewBindings.findChildViewById(rootView, id);
      if (articleList == null) {
        break missingId;
      }

      return new ArticleDetailBinding((FrameLayout) rootView, container, articleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
