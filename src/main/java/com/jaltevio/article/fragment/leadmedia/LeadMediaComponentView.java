/*
 * An ArticleLeadMediaView base that injects itself once, at construction. It casts the object
 * graph from DependencyGraph.Companion.from(getContext()) to LeadMediaFrameInjector and passes
 * itself as a LeadMediaFrameView.
 */
package com.jaltevio.article.fragment.leadmedia;

import android.content.Context;
import android.util.AttributeSet;

import di.DependencyGraph;

public abstract class LeadMediaComponentView extends ArticleLeadMediaView {
  /**
   * Set before the call, so a repeated or failed injection is not retried.
   */
  private boolean injected;

  LeadMediaComponentView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((LeadMediaFrameInjector) DependencyGraph.Companion.from(getContext()))
          .inject(
              (LeadMediaFrameView) this);
    }
  }
}
