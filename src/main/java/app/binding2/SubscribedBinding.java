/*
 * Exposes a subscription-confirmation layout's image, title label and text label as typed fields
 * on a view that is already inflated, with a ConstraintLayout as its root. The static bind method
 * checks the three children in a fixed order and returns a binding only when all are found;
 * otherwise it throws an exception that names the missing resource.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SubscribedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSubscribed;

  @NonNull
  public final TextView lblSubscribedText;

  @NonNull
  public final TextView lblSubscribedTitle;

  private SubscribedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSubscribed, @NonNull TextView lblSubscribedText,
      @NonNull TextView lblSubscribedTitle) {
    this.rootView = rootView;
    this.ivSubscribed = ivSubscribed;
    this.lblSubscribedText = lblSubscribedText;
    this.lblSubscribedTitle = lblSubscribedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribedBinding bind(@NonNull View rootView) {
    // Looks up each child view; throws naming the first required one that is missing.
    int id;
    // A failed check breaks out with id still set to the missing ID, which is then turned into a
    // resource name below.
    missingId: {
      id = ViewIds.ivSubscribed;
      AppCompatImageView ivSubscribed = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribed == null) {
        break missingId;
      }

      id = ViewIds.lblSubscribedText;
      TextView lblSubscribedText = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscribedText == null) {
        break missingId;
      }

      id = ViewIds.lblSubscribedTitle;
      TextView lblSubscribedTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscribedTitle == null) {
        break missingId;
      }

      // The root itself is not looked up, only cast, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new SubscribedBinding((ConstraintLayout) rootView, ivSubscribed, lblSubscribedText,
          lblSubscribedTitle);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message names the view
    // that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
