/*
 * Binds a tags section made of a top divider view, a FlexboxLayout and a title TextView. bind
 * looks the three up by id under any View root without casting it. inflate adds the layout into a
 * given parent and then binds that parent, so the parent becomes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import resources.ActionIds;
import resources.LayoutIds;

public final class ArticleMoreTagsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View moreTagsTop;

  @NonNull
  public final FlexboxLayout moreTagsLayout;

  @NonNull
  public final TextView moreTagsTitle;

  private ArticleMoreTagsBinding(@NonNull View rootView, @NonNull View moreTagsTop,
      @NonNull FlexboxLayout moreTagsLayout, @NonNull TextView moreTagsTitle) {
    this.rootView = rootView;
    this.moreTagsTop = moreTagsTop;
    this.moreTagsLayout = moreTagsLayout;
    this.moreTagsTitle = moreTagsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleMoreTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike bindings that cast their root, this one accepts any View type as root; only the
      // three children must exist.
      id = ActionIds.divArticleMoreTagsTop;
      View moreTagsTop = ViewBindings.findChildViewById(rootView, id);
      if (moreTagsTop == null) {
        break missingId;
      }

      id = ActionIds.fblArticleMoreTags;
      FlexboxLayout moreTagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreTagsLayout == null) {
        break missingId;
      }

      id = ActionIds.lblArticleMoreTagsTitle;
      TextView moreTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTagsTitle == null) {
        break missingId;
      }

      return new ArticleMoreTagsBinding(rootView, moreTagsTop, moreTagsLayout, moreTagsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArticleMoreTagsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is just parent, before
    // inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the views to parent and returns
    // parent itself, which is why bind runs on parent.
    inflater.inflate(LayoutIds.view_article_more_tags, parent);
    return bind(parent);
  }
}
