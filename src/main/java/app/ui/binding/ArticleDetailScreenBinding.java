/*
 * Collects the views of an article detail screen into one holder of final, non-null fields. bind
 * takes a root that must be a ConstraintLayout, looks up twelve required children by id in a fixed
 * order, and builds the holder only if every lookup succeeds. The first lookup that returns null
 * stops the search and becomes a NullPointerException naming that id's resource, so later views
 * are never checked. Callers read the public fields directly, and getRoot returns the view passed
 * to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltevio.article.view.meteredpaywall.MeteredPaywallView;
import com.jaltevio.sharedui.view.GeneralErrorView;

import resources.ActionIds;

public final class ArticleDetailScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout digestToolbar;

  @NonNull
  public final CoordinatorLayout articleCoordinator;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final FragmentContainerView singleArticleContainer;

  @NonNull
  public final GeneralErrorView unavailableView;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final AppCompatImageView teaserBackground;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView teaserIndexText;

  @NonNull
  public final MeteredPaywallView paywallView;

  @NonNull
  public final ViewPager2 articlePager;

  private ArticleDetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout digestToolbar,
      @NonNull CoordinatorLayout articleCoordinator, @NonNull FrameLayout adFrame,
      @NonNull FragmentContainerView singleArticleContainer,
      @NonNull GeneralErrorView unavailableView, @NonNull AppCompatImageView backArrow,
      @NonNull AppCompatImageView teaserBackground, @NonNull ProgressBar loadingBar,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView teaserIndexText,
      @NonNull MeteredPaywallView paywallView, @NonNull ViewPager2 articlePager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.digestToolbar = digestToolbar;
    this.articleCoordinator = articleCoordinator;
    this.adFrame = adFrame;
    this.singleArticleContainer = singleArticleContainer;
    this.unavailableView = unavailableView;
    this.backArrow = backArrow;
    this.teaserBackground = teaserBackground;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
    this.teaserIndexText = teaserIndexText;
    this.paywallView = paywallView;
    this.articlePager = articlePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailScreenBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Any break out of this labeled block skips construction and falls through to the exception
    // below; only a full run of lookups reaches the return.
    missingId: {
      // The root doubles as contentLayout, so contentLayout == getRoot(); a root of another type
      // throws ClassCastException before any lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ActionIds.clNewsDigestToolbar;
      // findChildViewById takes its target type from the variable, so a view with this id but an
      // unrelated class fails with ClassCastException rather than returning null.
      ConstraintLayout digestToolbar = ViewBindings.findChildViewById(rootView, id);
      if (digestToolbar == null) {
        break missingId;
      }

      id = ActionIds.coolArticleDetail;
      CoordinatorLayout articleCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (articleCoordinator == null) {
        break missingId;
      }

      id = ActionIds.flArticleDetailAd;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = ActionIds.flArticleDetailSingle;
      FragmentContainerView singleArticleContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleArticleContainer == null) {
        break missingId;
      }

      id = ActionIds.gevArticlesUnavailable;
      GeneralErrorView unavailableView = ViewBindings.findChildViewById(rootView, id);
      if (unavailableView == null) {
        break missingId;
      }

      id = ActionIds.ivBackArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = ActionIds.ivTeaserIndexBackground;
      AppCompatImageView teaserBackground = ViewBindings.findChildViewById(rootView, id);
      if (teaserBackground == null) {
        break missingId;
      }

      id = ActionIds.pbArticleDetailExternalLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ActionIds.tbArticleDetail;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ActionIds.tvTeaserIndex;
      AppCompatTextView teaserIndexText = ViewBindings.findChildViewById(rootView, id);
      if (teaserIndexText == null) {
        break missingId;
      }

      id = ActionIds.viewPaywall;
      MeteredPaywallView paywallView = ViewBindings.findChildViewById(rootView, id);
      if (paywallView == null) {
        break missingId;
      }

      // articlePager is checked last, so if it and an earlier view are both missing, only the
      // earlier one is reported.
      id = ActionIds.vpArticleDetail;
      ViewPager2 articlePager = ViewBindings.findChildViewById(rootView, id);
      if (articlePager == null) {
        break missingId;
      }

      // The root is cast a second time to pass it as the private rootView; both casts refer to the
      // same object as contentLayout.
      return new ArticleDetailScreenBinding((ConstraintLayout) rootView, contentLayout,
          digestToolbar, articleCoordinator, adFrame, singleArticleContainer, unavailableView,
          backArrow, teaserBackground, loadingBar, toolbar, teaserIndexText, paywallView,
          articlePager);
    }
    // For example, if the toolbar lookup returns null, id still holds tbArticleDetail, and the
    // message ends with that id's full resource name in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
