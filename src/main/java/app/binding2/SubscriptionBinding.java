/*
 * Binds the subscription screen layout: monthly and yearly package views, a loading view, an error
 * stub, already-subscribed panels and several text labels. inflate creates the layout from its
 * resource and hands the root to bind. bind looks up every child by ID in a fixed order and
 * returns a binding only if each required view exists. One label is optional and may be null;
 * every other field is set to a non-null view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.subscription.ui.view.SubscriptionPackageView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only nullable field, because bind does not check its lookup; callers must null-check it
   * before use.
   */
  @Nullable
  public final TextView addsFreeText;

  @NonNull
  public final TextView alreadySubscribedText;

  @NonNull
  public final LinearLayout alreadySubscribedView;

  @NonNull
  public final ConstraintLayout alreadyView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final SubscriptionPackageView monthlyPackage;

  @NonNull
  public final LinearLayout packages;

  @NonNull
  public final SubscriptionPackageView yearlyPackage;

  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView alreadyText;

  @NonNull
  public final TextView signInText;

  @NonNull
  public final TextView subscriptionTerms;

  /**
   * The parameter order differs from the field declaration order, so callers must match arguments
   * by parameter name, not by field position.
   */
  private SubscriptionBinding(@NonNull LinearLayout rootView, @NonNull SubscriptionPackageView monthlyPackage,
      @NonNull SubscriptionPackageView yearlyPackage, @Nullable TextView addsFreeText,
      @NonNull TextView alreadySubscribedText, @NonNull TextView header,
      @NonNull LinearLayout alreadySubscribedView, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout packages, @NonNull ConstraintLayout alreadyView,
      @NonNull RelativeLayout loadingView, @NonNull ViewStub errorLayout,
      @NonNull TextView alreadyText, @NonNull TextView signInText,
      @NonNull TextView subscriptionTerms) {
    this.rootView = rootView;
    this.monthlyPackage = monthlyPackage;
    this.yearlyPackage = yearlyPackage;
    this.addsFreeText = addsFreeText;
    this.alreadySubscribedText = alreadySubscribedText;
    this.header = header;
    this.alreadySubscribedView = alreadySubscribedView;
    this.rootLayout = rootLayout;
    this.packages = packages;
    this.alreadyView = alreadyView;
    this.loadingView = loadingView;
    this.errorLayout = errorLayout;
    this.alreadyText = alreadyText;
    this.signInText = signInText;
    this.subscriptionTerms = subscriptionTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can use it for layout
    // parameters; attaching is done separately below.
    View root = inflater.inflate(LayoutIds.view_subscription, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBinding bind(@NonNull View rootView) {
    // Looks up each child view; throws naming the first required one that is missing.
    int id;
    missingId: {
      id = ViewIds.clMonthly;
      SubscriptionPackageView monthlyPackage = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPackage == null) {
        break missingId;
      }

      id = ViewIds.clYearly;
      SubscriptionPackageView yearlyPackage = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPackage == null) {
        break missingId;
      }

      // This lookup has no null check, so a layout without the label still binds. id is
      // overwritten by the next step, so it is never reported as missing.
      id = ViewIds.lblAddsFree;
      TextView addsFreeText = ViewBindings.findChildViewById(rootView, id);

      id = ViewIds.lblPremiumAlreadySubscribed;
      TextView alreadySubscribedText = ViewBindings.findChildViewById(rootView, id);
      if (alreadySubscribedText == null) {
        break missingId;
      }

      id = ViewIds.lblPremiumSubscribedTitle;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.llAlreadySubscribed;
      LinearLayout alreadySubscribedView = ViewBindings.findChildViewById(rootView, id);
      if (alreadySubscribedView == null) {
        break missingId;
      }

      // The cast happens midway through the lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once the earlier required views have been found.
      LinearLayout view = (LinearLayout) rootView;

      id = ViewIds.llPackages;
      LinearLayout packages = ViewBindings.findChildViewById(rootView, id);
      if (packages == null) {
        break missingId;
      }

      id = ViewIds.rlAlreadySubscribed;
      ConstraintLayout alreadyView = ViewBindings.findChildViewById(rootView, id);
      if (alreadyView == null) {
        break missingId;
      }

      id = ViewIds.rlLoading;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.stubError;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = ViewIds.tvAlreadyText;
      TextView alreadyText = ViewBindings.findChildViewById(rootView, id);
      if (alreadyText == null) {
        break missingId;
      }

      id = ViewIds.tvSignIn;
      TextView signInText = ViewBindings.findChildViewById(rootView, id);
      if (signInText == null) {
        break missingId;
      }

      id = ViewIds.tvSubscriptionTerms;
      TextView subscriptionTerms = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTerms == null) {
        break missingId;
      }

      // view is passed for both rootView and rootLayout, so rootLayout and getRoot() return the
      // same object.
      return new SubscriptionBinding(view, monthlyPackage, yearlyPackage,
          addsFreeText, alreadySubscribedText, header, alreadySubscribedView, view, packages,
          alreadyView, loadingView, errorLayout, alreadyText, signInText, subscriptionTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
