/*
 * Shows an article's online page in a web view inside a list row, with three exclusive states: a
 * progress bar, the page, and an empty state with a refresh control. The row starts with the
 * progress bar. When the article arrives, its content URL is loaded if the device is online, with
 * a 20-second timeout queued on the web view that stops the load and shows the empty state. onStop
 * and onLoadFailed, the listener methods registered with the web view, cancel that timeout, and
 * refresh reloads the stored article while animating the empty-state image.
 */
package com.solrodor.news.ui.adapter.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.utils.NetworkUtils2;
import com.solrodor.news.R;
import com.solrodor.news.ui.activity.article_detail.ArticleDetailActivity2;
import com.solrodor.news.ui.adapter.holder.base.BaseContentViewHolder;
import com.solrodor.news.ui.view.MirrorWebView;
import com.solrodor.news.utils.TopicUtils;
import com.solrodor.news.utils.WebContent.WebContentListener;

import java.util.concurrent.TimeUnit;

public class ArticleWebDetailContentHolder extends BaseContentViewHolder implements WebContentListener {

  private static final long LOAD_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(20);

  @BindView(R.id.no_content_ImageView)
  ImageView noContentAlienImage;

  @BindInt(android.R.integer.config_longAnimTime)
  int animationDuration;

  @BindView(R.id.article_detail_WebView)
  MirrorWebView mirrorWebView;

  @BindView(R.id.no_web_content_LinearLayout)
  LinearLayout noContentView;

  @BindView(R.id.article_detail_loading_ProgressBar)
  ProgressBar progressBar;

  private ArticleUi article;
  /**
   * Set by onStop and never cleared, so every later onArticleLoaded call on this holder is
   * ignored.
   */
  private boolean isStopped = false;

  // Gives up on the page and shows the empty state when loading takes too long
  private final Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      onLoadTimeout();
    }
  };

  public ArticleWebDetailContentHolder(View itemView) {
    super(itemView);

    ButterKnife.bind(this, itemView);

    TopicUtils.setTestTag((View) mirrorWebView.getParent(),
            "article_detail_webview");

    showProgressOnly();
    setupWebView();
  }

  @OnClick(R.id.refresh_layout)
  public void refresh() {
    // No article has arrived yet, so there is no URL to reload and the tap does nothing.
    if (article != null) {
      loadArticleUrl();
      animateNoContentAlien();
    }
  }

  /**
   * Slides the empty-state image one screen width to the right. It then jumps to one screen width
   * left of its rest place and slides back to zero, so it seems to leave and re-enter; each leg
   * lasts the platform's long animation time.
   */
  protected void animateNoContentAlien() {
    ObjectAnimator animator = ObjectAnimator.ofFloat(noContentAlienImage, "translationX", getScreenWidth());
    animator.setRepeatCount(0);
    animator.setDuration(animationDuration);
    animator.setInterpolator(new AccelerateInterpolator());
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        noContentAlienImage.setTranslationX(getScreenWidth() * -1);

        ObjectAnimator animator = ObjectAnimator.ofFloat(noContentAlienImage, "translationX", 0);
        animator.setRepeatCount(0);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
      }
    });
    animator.start();
  }

  protected int getScreenWidth() {
    // Full device width in pixels from the system display metrics, not the row's own width.
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  private void showProgressOnly() {
    progressBar.setVisibility(View.VISIBLE);
    noContentView.setVisibility(View.GONE);
    mirrorWebView.setVisibility(View.GONE);
  }

  private void setupWebView() {
    mirrorWebView.setHorizontalScrollBarEnabled(false);
    mirrorWebView.setVerticalScrollBarEnabled(false);
    mirrorWebView.getSettings().setUseWideViewPort(true);
    // The cast requires the row to be inflated with an ArticleDetailActivity2 context; any other
    // context throws ClassCastException here.
    mirrorWebView.setClientListeners((ArticleDetailActivity2) itemView.getContext(), this);
  }

  private void showWebView() {
    mirrorWebView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    noContentView.setVisibility(View.GONE);
  }

  private void showNoContent() {
    noContentView.setVisibility(View.VISIBLE);
    mirrorWebView.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onArticleLoaded(ArticleUi article, Content content) {
    if (!isStopped) {
      this.article = article;
      // An article with no online URL has nothing to load, so the empty state shows without
      // touching the network.
      if (TextUtils.isEmpty(article.getOnlineContentUrl())) {
        showNoContent();
      } else {
        loadArticleUrl();
      }
    }
  }

  private void loadArticleUrl() {
    if (NetworkUtils2.isConnected(mirrorWebView.getContext())) {
      // Armed before loadUrl so that a load which never reports back is still cut off after
      // LOAD_TIMEOUT_MS.
      startLoadTimeout();
      mirrorWebView.loadUrl(article.getOnlineContentUrl());
    } else {
      showNoContent();
    }
  }

  protected void onLoadTimeout() {
    mirrorWebView.stopLoading();
    showNoContent();
  }

  private void startLoadTimeout() {
    mirrorWebView.runDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
  }

  private void cancelLoadTimeout() {
    mirrorWebView.cancelPending();
  }

  @Override
  public void onStop() {
    // The timeout is cancelled before the page is shown, so it cannot later swap the page for the
    // empty state.
    isStopped = true;
    cancelLoadTimeout();
    showWebView();
  }

  @Override
  public void onLoadFailed() {
    cancelLoadTimeout();
    showNoContent();
  }

  @Override
  public void onScrollTop() {
    mirrorWebView.scrollTo(0, 0);
  }
}
