/*
 * An ArticleLeadMediaView base that injects itself once, at construction. It casts the graph from
 * DependencyGraph.Companion.from(getContext()) to LeadMediaViewInjector and passes itself as a
 * LeadMediaPlayerView.
 */
package com.jaltevio.article.fragment.leadmedia;

import android.content.Context;
import android.util.AttributeSet;

import di.DependencyGraph;

public abstract class LeadMediaOverlayView extends ArticleLeadMediaView {
  /**
   * Marked true before injecting, so later or repeated calls are no-ops.
   */
  private boolean injected;

  LeadMediaOverlayView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((LeadMediaViewInjector) DependencyGraph.Companion.from(getContext()))
          .inject(
              (LeadMediaPlayerView) this);
    }
  }
}
