/*
 * Binds the splash activity layout, a linear root whose only referenced child is a fragment
 * container. Both inflate overloads end in bind, which finds that container by id and throws with
 * its resource name if it is absent.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView frSplashNavHost;

  private ActivitySplashBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView frSplashNavHost) {
    this.rootView = rootView;
    this.frSplashNavHost = frSplashNavHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind casts to
    // LinearLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.frSplashNavHost;
      FragmentContainerView frSplashNavHost = ViewBindings.findChildViewById(rootView, id);
      if (frSplashNavHost == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout. The container check above
      // runs first.
      return new ActivitySplashBinding((LinearLayout) rootView, frSplashNavHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
