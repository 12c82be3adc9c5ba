package com.jaltevio.article.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaltevio.news.R;

/**
 * Binding for an advert page: the advert's container and "remove ads" in rlContent, and the
 * loading spinner.
 */
public final class FragmentAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button btnRemoveAds;

  @NonNull
  public final ProgressBar pbLoadingAd;

  @NonNull
  public final View rlContent;

  private FragmentAdBinding(@NonNull View rootView, @NonNull FrameLayout adContainer,
      @NonNull Button btnRemoveAds, @NonNull ProgressBar pbLoadingAd, @NonNull View rlContent) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnRemoveAds = btnRemoveAds;
    this.pbLoadingAd = pbLoadingAd;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdBinding bind(@NonNull View rootView) {
    return new FragmentAdBinding(rootView, rootView.findViewById(R.id.adContainer),
        rootView.findViewById(R.id.btnRemoveAds), rootView.findViewById(R.id.pbLoadingAd),
        rootView.findViewById(R.id.rlContent));
  }
}
