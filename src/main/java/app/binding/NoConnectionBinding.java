/*
 * Binds a no-connection layout: a FrameLayout root holding one GeneralErrorView. bind finds that
 * single child by id, casts the root and returns the pair; getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.sharedui.view.GeneralErrorView;

import auth.R;

public final class NoConnectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GeneralErrorView gevNoConnection;

  private NoConnectionBinding(@NonNull FrameLayout rootView,
      @NonNull GeneralErrorView gevNoConnection) {
    this.rootView = rootView;
    this.gevNoConnection = gevNoConnection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * If gevNoConnection is missing, a NullPointerException names it. If it is present but the root
   * is not a FrameLayout, the cast throws a ClassCastException instead.
   */
  @NonNull
  public static NoConnectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gevNoConnection;
      GeneralErrorView gevNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (gevNoConnection == null) {
        break missingId;
      }

      return new NoConnectionBinding((FrameLayout) rootView, gevNoConnection);
    }
    // With only one lookup, id here is always R.id.gevNoConnection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
