/*
 * Binds the general error layout: a refresh button, a progress bar and a description text under a
 * constraint root. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up the three children in order and constructs the binding only when all exist; otherwise it
 * throws with the first missing view's resource name.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.resourceids.ViewIds;

public final class GeneralErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGeneralErrorRefresh;

  @NonNull
  public final ProgressBar pbGeneralError;

  @NonNull
  public final TextView tvGeneralErrorDescription;

  private GeneralErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGeneralErrorRefresh, @NonNull ProgressBar pbGeneralError,
      @NonNull TextView tvGeneralErrorDescription) {
    this.rootView = rootView;
    this.btnGeneralErrorRefresh = btnGeneralErrorRefresh;
    this.pbGeneralError = pbGeneralError;
    this.tvGeneralErrorDescription = tvGeneralErrorDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is general_error_view_initialization. attachToRoot stays false so bind
    // receives the layout root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.general_error_view_initialization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralErrorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // Suppose the button is present but the progress bar is absent. The break then leaves id at
    // ViewIds.pbGeneralError, and the description is never looked up.
    missingId: {
      id = ViewIds.btnGeneralErrorRefresh;
      MaterialButton btnGeneralErrorRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnGeneralErrorRefresh == null) {
        break missingId;
      }

      id = ViewIds.pbGeneralError;
      ProgressBar pbGeneralError = ViewBindings.findChildViewById(rootView, id);
      if (pbGeneralError == null) {
        break missingId;
      }

      id = ViewIds.tvGeneralErrorDescription;
      TextView tvGeneralErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralErrorDescription == null) {
        break missingId;
      }

      // The root is not looked up by id. It must be a ConstraintLayout, or the cast throws
      // ClassCastException after all lookups succeed.
      return new GeneralErrorBinding((ConstraintLayout) rootView, btnGeneralErrorRefresh,
          pbGeneralError, tvGeneralErrorDescription);
    }
    // Resolved only on failure, so the success path never performs this resource lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
