/*
 * Binds an error panel: a LinearLayout root with a title, a message and two buttons. bind resolves
 * the four children by id, and the root doubles as errorContainer, so getRoot and errorContainer
 * refer to the same LinearLayout. The instance stores only these references for callers to fill
 * and wire up.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import auth.R;

public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnErrorLeft;

  @NonNull
  public final Button btnErrorRight;

  /**
   * The same object as the root; it is taken from the root cast, never looked up by id.
   */
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView tvErrorText;

  @NonNull
  public final TextView tvErrorTitle;

  private ErrorViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnErrorLeft,
      @NonNull Button btnErrorRight, @NonNull LinearLayout errorContainer,
      @NonNull TextView tvErrorText, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnErrorLeft = btnErrorLeft;
    this.btnErrorRight = btnErrorRight;
    this.errorContainer = errorContainer;
    this.tvErrorText = tvErrorText;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is left button, right button, text, title. If several are missing, only the
   * first in that order is named in the thrown NullPointerException.
   */
  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnErrorLeft;
      Button btnErrorLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorLeft == null) {
        break missingId;
      }

      id = R.id.btnErrorRight;
      Button btnErrorRight = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorRight == null) {
        break missingId;
      }

      // This cast sits between the lookups. If the root is not a LinearLayout but both buttons
      // exist, a ClassCastException is thrown here before the text views are checked.
      LinearLayout errorContainer = (LinearLayout) rootView;

      id = R.id.tvErrorText;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new ErrorViewBinding((LinearLayout) rootView, btnErrorLeft, btnErrorRight,
          errorContainer, tvErrorText, tvErrorTitle);
    }
    // For example, when tvErrorText is absent, id equals R.id.tvErrorText at this point, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
