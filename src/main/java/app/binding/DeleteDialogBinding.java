/*
 * Holds typed references to the views of a delete-confirmation dialog layout whose root is a
 * ConstraintLayout. The static bind method is the only way to create an instance. It looks up
 * eight child views by id under the given root, in a fixed order, and passes them with the root to
 * the private constructor. After that the object only stores the references: getRoot returns the
 * same root given to bind, and callers reach the children through the public final fields.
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

public final class DeleteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteDialogCancel;

  @NonNull
  public final MaterialButton btnDeleteDialogDelete;

  @NonNull
  public final AppCompatImageView ivDeleteDialogCancelButton;

  @NonNull
  public final AppCompatImageView ivWarningDialog;

  @NonNull
  public final TextView tvDeleteDialogText;

  @NonNull
  public final TextView tvDeleteDialogTitle;

  @NonNull
  public final TextView tvDeleteDialogWarning;

  @NonNull
  public final View viewDeleteSeparator;

  /**
   * Private, so every instance comes from bind, which has already rejected any null lookup result
   * before calling it.
   */
  private DeleteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDeleteDialogCancel,
      @NonNull MaterialButton btnDeleteDialogDelete,
      @NonNull AppCompatImageView ivDeleteDialogCancelButton,
      @NonNull AppCompatImageView ivWarningDialog, @NonNull TextView tvDeleteDialogText,
      @NonNull TextView tvDeleteDialogTitle, @NonNull TextView tvDeleteDialogWarning,
      @NonNull View viewDeleteSeparator) {
    this.rootView = rootView;
    this.btnDeleteDialogCancel = btnDeleteDialogCancel;
    this.btnDeleteDialogDelete = btnDeleteDialogDelete;
    this.ivDeleteDialogCancelButton = ivDeleteDialogCancelButton;
    this.ivWarningDialog = ivWarningDialog;
    this.tvDeleteDialogText = tvDeleteDialogText;
    this.tvDeleteDialogTitle = tvDeleteDialogTitle;
    this.tvDeleteDialogWarning = tvDeleteDialogWarning;
    this.viewDeleteSeparator = viewDeleteSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout whose subtree contains all eight ids. A
   * missing id ends in a NullPointerException that names it, and a root of another type fails the
   * cast with a ClassCastException.
   */
  @NonNull
  public static DeleteDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared failure path: each failed check breaks to the code after
    // the block, while success returns from inside it, so the throw is reached only when a view is
    // absent.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found. For example, if the cancel button exists but the delete button does not, id is
      // R.id.btnDeleteDialogDelete when the block exits.
      id = R.id.btnDeleteDialogCancel;
      MaterialButton btnDeleteDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDialogCancel == null) {
        break missingId;
      }

      id = R.id.btnDeleteDialogDelete;
      MaterialButton btnDeleteDialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDialogDelete == null) {
        break missingId;
      }

      id = R.id.ivDeleteDialogCancelButton;
      AppCompatImageView ivDeleteDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.ivWarningDialog;
      AppCompatImageView ivWarningDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningDialog == null) {
        break missingId;
      }

      id = R.id.tvDeleteDialogText;
      TextView tvDeleteDialogText = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDialogText == null) {
        break missingId;
      }

      id = R.id.tvDeleteDialogTitle;
      TextView tvDeleteDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvDeleteDialogWarning;
      TextView tvDeleteDialogWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDialogWarning == null) {
        break missingId;
      }

      id = R.id.viewDeleteSeparator;
      View viewDeleteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteSeparator == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing child is reported
      // before a wrong root type would be.
      return new DeleteDialogBinding((ConstraintLayout) rootView, btnDeleteDialogCancel,
          btnDeleteDialogDelete, ivDeleteDialogCancelButton, ivWarningDialog, tvDeleteDialogText,
          tvDeleteDialogTitle, tvDeleteDialogWarning, viewDeleteSeparator);
    }
    // Converts the numeric id into its resource name so the message says which view is absent
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
