/*
 * Binds the layout shown after a deletion has completed: a ConstraintLayout root with a close
 * button, a cancel icon, a title, body text and a separator. bind checks these five children in
 * order and builds the object through the private constructor. The instance only holds the
 * references, and getRoot gives back the root view that bind received.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import auth.R;

public final class DeletedDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDeletedDialogClose;

  @NonNull
  public final AppCompatImageView ivDeletedDialogCancelButton;

  @NonNull
  public final TextView tvDeletedDialogText;

  @NonNull
  public final TextView tvDeletedDialogTitle;

  @NonNull
  public final View viewDeletedSeparator;

  /**
   * Reachable only from bind, which guarantees that none of the arguments is null.
   */
  private DeletedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDeletedDialogClose,
      @NonNull AppCompatImageView ivDeletedDialogCancelButton,
      @NonNull TextView tvDeletedDialogText, @NonNull TextView tvDeletedDialogTitle,
      @NonNull View viewDeletedSeparator) {
    this.rootView = rootView;
    this.btnDeletedDialogClose = btnDeletedDialogClose;
    this.ivDeletedDialogCancelButton = ivDeletedDialogCancelButton;
    this.tvDeletedDialogText = tvDeletedDialogText;
    this.tvDeletedDialogTitle = tvDeletedDialogTitle;
    this.viewDeletedSeparator = viewDeletedSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects an inflated view of this dialog layout. The five lookups run in the order of the
   * fields, and the first id that cannot be found is the one named in the exception; any later
   * missing ids are not reported.
   */
  @NonNull
  public static DeletedDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and falls through to the throw. A successful
    // pass returns from inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.btnDeletedDialogClose;
      MaterialButton btnDeletedDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletedDialogClose == null) {
        break missingId;
      }

      id = R.id.ivDeletedDialogCancelButton;
      AppCompatImageView ivDeletedDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletedDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.tvDeletedDialogText;
      TextView tvDeletedDialogText = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedDialogText == null) {
        break missingId;
      }

      id = R.id.tvDeletedDialogTitle;
      TextView tvDeletedDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedDialogTitle == null) {
        break missingId;
      }

      id = R.id.viewDeletedSeparator;
      View viewDeletedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewDeletedSeparator == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step. A root of the wrong type raises a
      // ClassCastException only when all the children were found.
      return new DeletedDialogBinding((ConstraintLayout) rootView, btnDeletedDialogClose,
          ivDeletedDialogCancelButton, tvDeletedDialogText, tvDeletedDialogTitle,
          viewDeletedSeparator);
    }
    // Uses the id left over from the failed step. For instance, a layout without
    // tvDeletedDialogTitle yields a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
