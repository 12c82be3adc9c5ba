/*
 * Exposes the error layout's refresh button, error image and message label as typed fields on a
 * view that is already inflated, with a LinearLayout as its root. The static bind method looks up
 * each child by ID in a fixed order and builds the binding only when every lookup succeeds, so a
 * returned instance never holds a null view.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class ErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final TextView lblErrorMessage;

  @NonNull
  public final MaterialButton refreshButton;

  private ErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton refreshButton,
      @NonNull AppCompatImageView ivError, @NonNull TextView lblErrorMessage,
      @NonNull LinearLayout errorView) {
    this.rootView = rootView;
    this.refreshButton = refreshButton;
    this.ivError = ivError;
    this.lblErrorMessage = lblErrorMessage;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBinding bind(@NonNull View rootView) {
    // Looks up each child view; throws naming the first required one that is missing.
    int id;
    // Each failed lookup leaves the block early while id still holds the ID that was not found, so
    // the code after the block can name that ID in the exception.
    missingId: {
      id = ViewIds.btnRefresh;
      MaterialButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = ViewIds.ivError;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = ViewIds.lblErrorMessage;
      TextView lblErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblErrorMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      LinearLayout view = (LinearLayout) rootView;

      // The root is passed twice, so errorView and getRoot() refer to the same LinearLayout.
      return new ErrorBinding(view, refreshButton, ivError, lblErrorMessage, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
