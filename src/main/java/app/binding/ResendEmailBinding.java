/*
 * Binds the screen that follows account creation and offers to resend the verification email. It
 * has done, resend and start-again buttons, a logo, an email text and an included rounded-top
 * section under a NestedScrollView root. bind resolves these in a fixed order and binds the
 * include with RoundedTopBinding. The root also serves as resendEmailScroll, so that field and
 * getRoot return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import auth.R;
import common.RoundedTopBinding;

public final class ResendEmailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnResend;

  /**
   * Declared as a plain Button, unlike the two MaterialButton fields; the lookup result is
   * assigned to that type.
   */
  @NonNull
  public final Button btnStartAgain;

  @NonNull
  public final ImageView ivLoginLogo;

  /**
   * The root view itself, not a separate child.
   */
  @NonNull
  public final NestedScrollView resendEmailScroll;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final RoundedTopBinding viewAccountCreatedRoundedTop;

  private ResendEmailBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnDone,
      @NonNull MaterialButton btnResend, @NonNull Button btnStartAgain,
      @NonNull ImageView ivLoginLogo, @NonNull NestedScrollView resendEmailScroll,
      @NonNull TextView tvEmail, @NonNull RoundedTopBinding viewAccountCreatedRoundedTop) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnResend = btnResend;
    this.btnStartAgain = btnStartAgain;
    this.ivLoginLogo = ivLoginLogo;
    this.resendEmailScroll = resendEmailScroll;
    this.tvEmail = tvEmail;
    this.viewAccountCreatedRoundedTop = viewAccountCreatedRoundedTop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Requires a NestedScrollView root containing all six ids. The first absent one, in the order
   * btnDone, btnResend, btnStartAgain, ivLoginLogo, tvEmail, viewAccountCreatedRoundedTop, is
   * named in the thrown NullPointerException.
   */
  @NonNull
  public static ResendEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnResend;
      MaterialButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btnStartAgain;
      Button btnStartAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnStartAgain == null) {
        break missingId;
      }

      id = R.id.ivLoginLogo;
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      // Taken from the root cast, without an id lookup. A wrong root type fails here with a
      // ClassCastException once the four views above were found.
      NestedScrollView resendEmailScroll = (NestedScrollView) rootView;

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.viewAccountCreatedRoundedTop;
      View viewAccountCreatedRoundedTop = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountCreatedRoundedTop == null) {
        break missingId;
      }
      // The include is bound only after its null check, so RoundedTopBinding.bind always receives
      // a found view.
      RoundedTopBinding binding_viewAccountCreatedRoundedTop = RoundedTopBinding.bind(viewAccountCreatedRoundedTop);

      return new ResendEmailBinding((NestedScrollView) rootView, btnDone, btnResend, btnStartAgain,
          ivLoginLogo, resendEmailScroll, tvEmail, binding_viewAccountCreatedRoundedTop);
    }
    // id keeps the value from the failed step. For example, with no tvEmail in the layout, the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
