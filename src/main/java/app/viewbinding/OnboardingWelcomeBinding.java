/*
 * Binds the onboarding welcome layout: a close icon, an animation view and three text views under
 * a constraint root, which is also exposed as onboardingWelcome. The inflate overloads inflate the
 * layout and hand the root to bind. bind checks five children by id in order and casts the root
 * itself, constructing the binding only when every lookup succeeds. A missing child aborts binding
 * with an exception naming its resource.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class OnboardingWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LottieAnimationView lavWelcome;

  @NonNull
  public final TextView lblWelcomeFooter;

  /**
   * Same object as the root, because bind fills it by a cast rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout onboardingWelcome;

  @NonNull
  public final TextView tvWelcomeDescription;

  @NonNull
  public final TextView tvWelcomeTitle;

  private OnboardingWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LottieAnimationView lavWelcome,
      @NonNull TextView lblWelcomeFooter, @NonNull ConstraintLayout onboardingWelcome,
      @NonNull TextView tvWelcomeDescription, @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lavWelcome = lavWelcome;
    this.lblWelcomeFooter = lblWelcomeFooter;
    this.onboardingWelcome = onboardingWelcome;
    this.tvWelcomeDescription = tvWelcomeDescription;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself for bind to cast. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_onboarding_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // The first null breaks here with id set to that view. If both text views below are missing,
    // only tvWelcomeDescription is reported, since it is checked first.
    missingId: {
      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.lavWelcome;
      LottieAnimationView lavWelcome = ViewBindings.findChildViewById(rootView, id);
      if (lavWelcome == null) {
        break missingId;
      }

      id = ViewIds.lblWelcomeFooter;
      TextView lblWelcomeFooter = ViewBindings.findChildViewById(rootView, id);
      if (lblWelcomeFooter == null) {
        break missingId;
      }

      // This cast sits among the lookups. It throws ClassCastException for a non-ConstraintLayout
      // root only after ivClose, lavWelcome and lblWelcomeFooter are found; if one of those is
      // missing, that is reported first.
      ConstraintLayout onboardingWelcome = (ConstraintLayout) rootView;

      id = ViewIds.tvWelcomeDescription;
      TextView tvWelcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeDescription == null) {
        break missingId;
      }

      id = ViewIds.tvWelcomeTitle;
      TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // Passes the root twice: once as rootView for getRoot and once as onboardingWelcome.
      return new OnboardingWelcomeBinding((ConstraintLayout) rootView, ivClose, lavWelcome,
          lblWelcomeFooter, onboardingWelcome, tvWelcomeDescription, tvWelcomeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
