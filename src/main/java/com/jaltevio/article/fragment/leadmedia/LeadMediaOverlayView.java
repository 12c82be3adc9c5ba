package com.jaltevio.article.fragment.leadmedia;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Overlay variant of the lead media view, injected once during construction.
 */
public abstract class LeadMediaOverlayView extends ArticleLeadMediaView implements bj.b_2 {
  private ViewComponentManager componentManager;
  private boolean injected;

  LeadMediaOverlayView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  @Override
  public final Object N() {
    // The component manager is created on first access rather than at construction.
    return getComponentManager().N();
  }

  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      // Marked first so injection happens at most once.
      injected = true;
      ((LeadMediaViewInjector) N())
          .inject(
              (LeadMediaPlayerView) bj.d_2.a(this));
    }
  }
}
