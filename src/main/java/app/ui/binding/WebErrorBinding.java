/*
 * Binds an error panel with a refresh button, an icon and a message text under a ConstraintLayout
 * root. bind looks the three up by id and returns the holder, or throws a NullPointerException
 * naming the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.ActionIds;

public final class WebErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton refreshButton;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final TextView errorText;

  private WebErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton refreshButton, @NonNull AppCompatImageView errorIcon,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.refreshButton = refreshButton;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebErrorBinding bind(@NonNull View rootView) {
    // id carries the last attempted id out of the block for the error message.
    int id;
    // Lookups run refresh button, icon, then text; for example, if only tvWebError is missing, the
    // first two succeed and the message names tvWebError.
    missingId: {
      id = ActionIds.btnWebErrorRefresh;
      MaterialButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = ActionIds.ivWebError;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = ActionIds.tvWebError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The root is cast only here, so it must be a ConstraintLayout once all three children have
      // been found.
      return new WebErrorBinding((ConstraintLayout) rootView, refreshButton, errorIcon,
          errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
