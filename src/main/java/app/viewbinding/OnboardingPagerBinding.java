/*
 * Binds an onboarding pager layout under a constraint root: a sign-in button, a dots indicator, a
 * close icon and a ViewPager2. It offers only bind, so the view tree must already be inflated.
 * bind resolves the four children by id in order and throws with the first missing one's resource
 * name.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.res.ViewIds;

public final class OnboardingPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ViewPager2 vpValues;

  private OnboardingPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSignIn, @NonNull DotsIndicator dotsIndicator,
      @NonNull AppCompatImageView ivClose, @NonNull ViewPager2 vpValues) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.dotsIndicator = dotsIndicator;
    this.ivClose = ivClose;
    this.vpValues = vpValues;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPagerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // If the dots indicator is absent, id stays ViewIds.dotsIndicator when the break jumps to the
    // throw, and ivClose and vpValues are never searched.
    missingId: {
      id = ViewIds.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = ViewIds.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.vpValues;
      ViewPager2 vpValues = ViewBindings.findChildViewById(rootView, id);
      if (vpValues == null) {
        break missingId;
      }

      // The root itself is only cast, not searched by id, and it must be a ConstraintLayout.
      return new OnboardingPagerBinding((ConstraintLayout) rootView, btnSignIn, dotsIndicator,
          ivClose, vpValues);
    }
    // For a missing btnSignIn, this yields the button's full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
