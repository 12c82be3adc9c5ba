/*
 * Binds the email-verification screen, whose root is a NestedScrollView holding a header title, a
 * subtitle, a fragment container and an included rounded-top section. bind resolves the children
 * in order and binds the included section with RoundedTopBinding. It uses the root itself for
 * resendEmailScroll, so that field and getRoot return the same object. The fragment container only
 * provides a host view here; nothing in this class adds fragments to it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import auth.R;
import common.RoundedTopBinding;

public final class EmailVerificationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FragmentContainerView fcvEmailVerificationFragment;

  @NonNull
  public final NestedScrollView resendEmailScroll;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * This is a nested binding, not a plain view: its views are resolved inside the included section
   * by RoundedTopBinding.bind.
   */
  @NonNull
  public final RoundedTopBinding viewEmailVerificationRoundedTop;

  private EmailVerificationBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView fcvEmailVerificationFragment,
      @NonNull NestedScrollView resendEmailScroll, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvSubtitle,
      @NonNull RoundedTopBinding viewEmailVerificationRoundedTop) {
    this.rootView = rootView;
    this.fcvEmailVerificationFragment = fcvEmailVerificationFragment;
    this.resendEmailScroll = resendEmailScroll;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSubtitle = tvSubtitle;
    this.viewEmailVerificationRoundedTop = viewEmailVerificationRoundedTop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Needs a NestedScrollView root that contains all four ids. The first one absent ends the method
   * with a NullPointerException that names it.
   */
  @NonNull
  public static EmailVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fcvEmailVerificationFragment;
      FragmentContainerView fcvEmailVerificationFragment = ViewBindings.findChildViewById(rootView, id);
      if (fcvEmailVerificationFragment == null) {
        break missingId;
      }

      // The root view itself fills this field, so no id is looked up and no null check is needed;
      // the cast fails with a ClassCastException if the root is not a NestedScrollView.
      NestedScrollView resendEmailScroll = (NestedScrollView) rootView;

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The included section is first found as a plain View and checked for null here. Only then
      // is it handed to RoundedTopBinding.bind, whose own handling of that view happens before the
      // constructor runs.
      id = R.id.viewEmailVerificationRoundedTop;
      View viewEmailVerificationRoundedTop = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailVerificationRoundedTop == null) {
        break missingId;
      }
      RoundedTopBinding binding_viewEmailVerificationRoundedTop = RoundedTopBinding.bind(viewEmailVerificationRoundedTop);

      return new EmailVerificationBinding((NestedScrollView) rootView,
          fcvEmailVerificationFragment, resendEmailScroll, tvHeaderTitle, tvSubtitle,
          binding_viewEmailVerificationRoundedTop);
    }
    // id still holds the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
