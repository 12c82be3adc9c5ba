/*
 * Binds the login entry screen: sign-in, register and Google buttons, a title and subtitle, a tab
 * layout with a ViewPager2, a progress bar, a terms text, a login group and an included
 * rounded-top section, all under a NestedScrollView root. bind resolves the eleven ids in a fixed
 * order and binds the rounded-top include with its own binding. It uses the root itself for
 * loginValuesScroll. Nothing here connects the tabs to the pager or sets listeners; callers do
 * that with the fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import auth.R;
import common.RoundedTopBinding;

public final class LoginValuesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnGoogleLogin;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final TextView lblValueSubtitle;

  @NonNull
  public final TextView lblValueTitle;

  @NonNull
  public final LinearLayout llLoginGroup;

  /**
   * Refers to the same NestedScrollView as the private root, so getRoot() and this field can be
   * used interchangeably.
   */
  @NonNull
  public final NestedScrollView loginValuesScroll;

  @NonNull
  public final ProgressBar pbSocialNetworks;

  @NonNull
  public final TabLayout tlValues;

  @NonNull
  public final TextView tvSubscriptionTerms;

  /**
   * A nested binding; its inner views come from RoundedTopBinding.bind applied to the include
   * found by viewAuthEntryRoundedTop.
   */
  @NonNull
  public final RoundedTopBinding viewAuthEntryRoundedTop;

  /**
   * Only held here; pairing it with tlValues is left to the caller.
   */
  @NonNull
  public final ViewPager2 vpValues;

  /**
   * Takes thirteen references in the declared field order; bind passes them positionally, so
   * reordering parameters without updating bind would assign the wrong views.
   */
  private LoginValuesBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnGoogleLogin, @NonNull MaterialButton btnRegister,
      @NonNull MaterialButton btnSignIn, @NonNull TextView lblValueSubtitle,
      @NonNull TextView lblValueTitle, @NonNull LinearLayout llLoginGroup,
      @NonNull NestedScrollView loginValuesScroll, @NonNull ProgressBar pbSocialNetworks,
      @NonNull TabLayout tlValues, @NonNull TextView tvSubscriptionTerms,
      @NonNull RoundedTopBinding viewAuthEntryRoundedTop, @NonNull ViewPager2 vpValues) {
    this.rootView = rootView;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnRegister = btnRegister;
    this.btnSignIn = btnSignIn;
    this.lblValueSubtitle = lblValueSubtitle;
    this.lblValueTitle = lblValueTitle;
    this.llLoginGroup = llLoginGroup;
    this.loginValuesScroll = loginValuesScroll;
    this.pbSocialNetworks = pbSocialNetworks;
    this.tlValues = tlValues;
    this.tvSubscriptionTerms = tvSubscriptionTerms;
    this.viewAuthEntryRoundedTop = viewAuthEntryRoundedTop;
    this.vpValues = vpValues;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The precondition is a NestedScrollView root whose tree contains every one of the eleven ids.
   * When several are missing, the exception names the earliest in the order below, for example
   * btnRegister before tvSubscriptionTerms.
   */
  @NonNull
  public static LoginValuesBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this label, leaving id set to the missing view's id for the
    // message after the block.
    missingId: {
      id = R.id.btnGoogleLogin;
      MaterialButton btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.lblValueSubtitle;
      TextView lblValueSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblValueSubtitle == null) {
        break missingId;
      }

      id = R.id.lblValueTitle;
      TextView lblValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblValueTitle == null) {
        break missingId;
      }

      id = R.id.llLoginGroup;
      LinearLayout llLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (llLoginGroup == null) {
        break missingId;
      }

      // No lookup is made for this field. The root is cast directly, and this cast is where a
      // non-NestedScrollView root first fails, after the six views above were found.
      NestedScrollView loginValuesScroll = (NestedScrollView) rootView;

      id = R.id.pbSocialNetworks;
      ProgressBar pbSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (pbSocialNetworks == null) {
        break missingId;
      }

      id = R.id.tlValues;
      TabLayout tlValues = ViewBindings.findChildViewById(rootView, id);
      if (tlValues == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionTerms;
      TextView tvSubscriptionTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTerms == null) {
        break missingId;
      }

      id = R.id.viewAuthEntryRoundedTop;
      View viewAuthEntryRoundedTop = ViewBindings.findChildViewById(rootView, id);
      if (viewAuthEntryRoundedTop == null) {
        break missingId;
      }
      // The nested bind runs immediately, before vpValues is checked, so whatever
      // RoundedTopBinding.bind does with this view happens even if the pager turns out to be
      // missing.
      RoundedTopBinding binding_viewAuthEntryRoundedTop = RoundedTopBinding.bind(viewAuthEntryRoundedTop);

      id = R.id.vpValues;
      ViewPager2 vpValues = ViewBindings.findChildViewById(rootView, id);
      if (vpValues == null) {
        break missingId;
      }

      // Each argument matches the constructor parameter in the same position;
      // binding_viewAuthEntryRoundedTop is the nested binding, not the raw view.
      return new LoginValuesBinding((NestedScrollView) rootView, btnGoogleLogin, btnRegister,
          btnSignIn, lblValueSubtitle, lblValueTitle, llLoginGroup, loginValuesScroll,
          pbSocialNetworks, tlValues, tvSubscriptionTerms, binding_viewAuthEntryRoundedTop, vpValues);
    }
    // Runs only after a break, turning the remembered id into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
