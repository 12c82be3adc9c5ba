/*
 * Holds typed references to the main activity layout: a bottom navigation view, a fragment
 * container, a progress bar and two nested layouts, all under a constraint root. The inflate
 * overloads funnel into bind, which looks each view up by id. For the two nested layouts, bind
 * wraps the found view in its own binding, so callers reach their inner views through these
 * fields. A missing view aborts binding with an exception naming its resource.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import podcasts.MiniPlayerBinding;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bnvMain;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FragmentContainerView frMainNavHost;

  /**
   * Holds a child binding over the view found by id, not a raw view. Its own bind runs during this
   * class's bind.
   */
  @NonNull
  public final MiniPlayerBinding mcvPodcastsMiniPlayer;

  @NonNull
  public final MaterialCardBinding mcvTextToSpeechPlayer;

  @NonNull
  public final ProgressBar pbMainMyPrivacy;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bnvMain, @NonNull ConstraintLayout layout,
      @NonNull FragmentContainerView frMainNavHost,
      @NonNull MiniPlayerBinding mcvPodcastsMiniPlayer,
      @NonNull MaterialCardBinding mcvTextToSpeechPlayer, @NonNull ProgressBar pbMainMyPrivacy) {
    this.rootView = rootView;
    this.bnvMain = bnvMain;
    this.layout = layout;
    this.frMainNavHost = frMainNavHost;
    this.mcvPodcastsMiniPlayer = mcvPodcastsMiniPlayer;
    this.mcvTextToSpeechPlayer = mcvTextToSpeechPlayer;
    this.pbMainMyPrivacy = pbMainMyPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // Lookups run in field order, and the first null breaks here to the throw with id naming that
    // view. A layout missing both nested views therefore reports only mcvPodcastsMiniPlayer.
    missingId: {
      id = ViewIds.bnvMain;
      BottomNavigationView bnvMain = ViewBindings.findChildViewById(rootView, id);
      if (bnvMain == null) {
        break missingId;
      }

      // Filled by casting the root, so layout and getRoot() return the same object.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.frMainNavHost;
      FragmentContainerView frMainNavHost = ViewBindings.findChildViewById(rootView, id);
      if (frMainNavHost == null) {
        break missingId;
      }

      id = ViewIds.mcvPodcastsMiniPlayer;
      View mcvPodcastsMiniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mcvPodcastsMiniPlayer == null) {
        break missingId;
      }
      MiniPlayerBinding binding_mcvPodcastsMiniPlayer = MiniPlayerBinding.bind(mcvPodcastsMiniPlayer);

      id = ViewIds.mcvTextToSpeechPlayer;
      View mcvTextToSpeechPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mcvTextToSpeechPlayer == null) {
        break missingId;
      }
      // MaterialCardBinding.bind casts to MaterialCardView, so a view of another type with this id
      // throws ClassCastException instead of the missing-view message.
      MaterialCardBinding binding_mcvTextToSpeechPlayer = MaterialCardBinding.bind(mcvTextToSpeechPlayer);

      id = ViewIds.pbMainMyPrivacy;
      ProgressBar pbMainMyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (pbMainMyPrivacy == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bnvMain, layout, frMainNavHost,
          binding_mcvPodcastsMiniPlayer, binding_mcvTextToSpeechPlayer, pbMainMyPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
