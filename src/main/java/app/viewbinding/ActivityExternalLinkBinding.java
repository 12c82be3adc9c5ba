/*
 * Holds typed references to the views of the external-link activity layout: an app bar, a progress
 * bar, a toolbar and a web view under a coordinator root. Both inflate overloads funnel into bind.
 * bind resolves each child by id in a fixed order and constructs the binding only when all of them
 * are found. The fields are final, so a binding describes the view tree it was bound to.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jaltevio.sharedui.view.LollipopFixedWebView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ActivityExternalLinkBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout ablExternalLink;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar pbExternalLink;

  @NonNull
  public final Toolbar tbExternalLink;

  @NonNull
  public final LollipopFixedWebView wvExternalLink;

  private ActivityExternalLinkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablExternalLink, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ProgressBar pbExternalLink, @NonNull Toolbar tbExternalLink,
      @NonNull LollipopFixedWebView wvExternalLink) {
    this.rootView = rootView;
    this.ablExternalLink = ablExternalLink;
    this.coordinatorLayout = coordinatorLayout;
    this.pbExternalLink = pbExternalLink;
    this.tbExternalLink = tbExternalLink;
    this.wvExternalLink = wvExternalLink;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // needs in order to cast it. The parent still supplies layout parameters, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_external_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalLinkBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // A null lookup breaks to the throw below with id still holding that lookup's id. If the
    // toolbar is missing, for example, the web view is never searched and the message names the
    // toolbar's resource.
    missingId: {
      id = ViewIds.ablExternalLink;
      AppBarLayout ablExternalLink = ViewBindings.findChildViewById(rootView, id);
      if (ablExternalLink == null) {
        break missingId;
      }

      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.pbExternalLink;
      ProgressBar pbExternalLink = ViewBindings.findChildViewById(rootView, id);
      if (pbExternalLink == null) {
        break missingId;
      }

      id = ViewIds.tbExternalLink;
      Toolbar tbExternalLink = ViewBindings.findChildViewById(rootView, id);
      if (tbExternalLink == null) {
        break missingId;
      }

      id = ViewIds.wvExternalLink;
      LollipopFixedWebView wvExternalLink = ViewBindings.findChildViewById(rootView, id);
      if (wvExternalLink == null) {
        break missingId;
      }

      return new ActivityExternalLinkBinding((CoordinatorLayout) rootView, ablExternalLink,
          coordinatorLayout, pbExternalLink, tbExternalLink, wvExternalLink);
    }
    // getResourceName gives the full package:type/entry name for id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
