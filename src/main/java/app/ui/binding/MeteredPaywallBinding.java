/*
 * Binds a paywall panel of two MaterialButtons, a dismiss icon and two text views under a
 * ConstraintLayout root. bind finds five children by id in order, reuses the root as contentLayout
 * and builds the holder; a missing child leads to a NullPointerException naming it. inflate
 * creates the layout detached, optionally adds it to a parent, and binds the new root.
 */
package app.ui.binding;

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

import com.google.android.material.button.MaterialButton;

import resources.ActionIds;
import resources.LayoutIds;

public final class MeteredPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatImageView dismissIcon;

  @NonNull
  public final MaterialButton secondaryActionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView infoText;

  private MeteredPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull AppCompatImageView dismissIcon,
      @NonNull MaterialButton secondaryActionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView descriptionText, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dismissIcon = dismissIcon;
    this.secondaryActionButton = secondaryActionButton;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeteredPaywallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ActionIds.btnAction;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ActionIds.btnDismiss;
      AppCompatImageView dismissIcon = ViewBindings.findChildViewById(rootView, id);
      if (dismissIcon == null) {
        break missingId;
      }

      id = ActionIds.btnSecondaryAction;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      // contentLayout is the root itself, assigned between lookups; a root that is not a
      // ConstraintLayout throws ClassCastException here, after the three button lookups have
      // succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ActionIds.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ActionIds.tvInfo;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      return new MeteredPaywallBinding((ConstraintLayout) rootView, actionButton, dismissIcon,
          secondaryActionButton, contentLayout, descriptionText, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MeteredPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use it for layout parameters
    // without adding the view, and the returned view is the layout's own root, unlike the
    // two-argument inflate in other bindings.
    View root = inflater.inflate(LayoutIds.view_metered_paywall, parent, false);
    // parent may be null only when attachToParent is false; with true, addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, not on parent, so getRoot() returns the paywall view whether
    // or not it was attached.
    return bind(root);
  }
}
