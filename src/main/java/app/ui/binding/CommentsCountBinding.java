/*
 * Binds a ConstraintLayout root that must contain one MaterialButton with id btnCommentsCount,
 * exposing it as commentsCountButton; getRoot returns the root passed to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.ActionIds;

public final class CommentsCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton commentsCountButton;

  private CommentsCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton commentsCountButton) {
    this.rootView = rootView;
    this.commentsCountButton = commentsCountButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsCountBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean btnCommentsCount is missing, so the thrown
    // message always names that id.
    missingId: {
      id = ActionIds.btnCommentsCount;
      MaterialButton commentsCountButton = ViewBindings.findChildViewById(rootView, id);
      if (commentsCountButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type fails with
      // ClassCastException.
      return new CommentsCountBinding((ConstraintLayout) rootView, commentsCountButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
