/*
 * Binds the splash content layout: an initialization error view, a logo image and a welcome view
 * under a constraint root. There is only bind, which runs on an already inflated tree. It finds
 * the three children by id in order and constructs the binding only if all are present.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.main.ui.splash.initialization.InitializationErrorView;
import com.jaltevio.main.ui.splash.onboarding.OnboardingWelcomeView;

import app.res.ViewIds;

public final class SplashContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InitializationErrorView gevSplash;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final OnboardingWelcomeView vWelcome;

  private SplashContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull InitializationErrorView gevSplash, @NonNull AppCompatImageView ivLogo,
      @NonNull OnboardingWelcomeView vWelcome) {
    this.rootView = rootView;
    this.gevSplash = gevSplash;
    this.ivLogo = ivLogo;
    this.vWelcome = vWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashContentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // If the logo is missing, the break leaves id at ViewIds.ivLogo and vWelcome is not searched.
    missingId: {
      id = ViewIds.gevSplash;
      // findChildViewById is generic, so the found view is cast to the declared type. A view of
      // another type with this id throws ClassCastException here.
      InitializationErrorView gevSplash = ViewBindings.findChildViewById(rootView, id);
      if (gevSplash == null) {
        break missingId;
      }

      id = ViewIds.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIds.vWelcome;
      OnboardingWelcomeView vWelcome = ViewBindings.findChildViewById(rootView, id);
      if (vWelcome == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a non-ConstraintLayout
      // root.
      return new SplashContentBinding((ConstraintLayout) rootView, gevSplash, ivLogo, vWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
