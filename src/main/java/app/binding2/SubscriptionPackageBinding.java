/*
 * Binds the layout of one subscription package card: a background view, a subscribe button, a top
 * guideline, and offer, description and type labels. inflate builds the layout from its resource,
 * optionally adds it to a parent, and then calls bind on the new root. bind finds each child by ID
 * in a fixed order and returns a binding only if all six are present; otherwise it throws with the
 * missing resource's name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SubscriptionPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final MaterialButton btnSubscription;

  @NonNull
  public final ConstraintLayout packageView;

  @NonNull
  public final TextView tvPackageDesc;

  @NonNull
  public final TextView tvPackageType;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView tvOffer;

  private SubscriptionPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull MaterialButton btnSubscription,
      @NonNull ConstraintLayout packageView, @NonNull Guideline guidelineTop,
      @NonNull TextView tvOffer, @NonNull TextView tvPackageDesc, @NonNull TextView tvPackageType) {
    this.rootView = rootView;
    this.background = background;
    this.btnSubscription = btnSubscription;
    this.packageView = packageView;
    this.guidelineTop = guidelineTop;
    this.tvOffer = tvOffer;
    this.tvPackageDesc = tvPackageDesc;
    this.tvPackageType = tvPackageType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs in order to cast it to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.view_subscription_package, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionPackageBinding bind(@NonNull View rootView) {
    // Looks up each child view; throws naming the first required one that is missing.
    int id;
    missingId: {
      id = ViewIds.background;
      // Looked up as a plain View, so any widget type with this ID satisfies the check.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.btnSubscription;
      MaterialButton btnSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscription == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this throws ClassCastException after the first two
      // lookups have succeeded.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = ViewIds.guidelineTop;
      // Guideline is a ConstraintLayout helper view, so this lookup also needs the guideline to be
      // a direct part of the inflated tree.
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = ViewIds.tvOffer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = ViewIds.tvPackageDesc;
      TextView tvPackageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageDesc == null) {
        break missingId;
      }

      id = ViewIds.tvPackageType;
      TextView tvPackageType = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageType == null) {
        break missingId;
      }

      // view fills both rootView and packageView, so packageView is the same object as getRoot().
      return new SubscriptionPackageBinding(view, background, btnSubscription,
          view, guidelineTop, tvOffer, tvPackageDesc, tvPackageType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
