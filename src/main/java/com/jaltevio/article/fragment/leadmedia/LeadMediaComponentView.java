package com.jaltevio.article.fragment.leadmedia;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Lead media base view that injects from the constructor, after the parent constructor has
 * finished.
 */
public abstract class LeadMediaComponentView extends ArticleLeadMediaView implements bj.b_2 {
  private ViewComponentManager componentManager;
  private boolean injected;

  LeadMediaComponentView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  @Override
  public final Object N() {
    // The component manager is built lazily on first use.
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
      // Guarded by a flag so repeated calls do not inject again.
      injected = true;
      ((LeadMediaFrameInjector) N())
          .inject(
              (LeadMediaFrameView) bj.d_2.a(this));
    }
  }
}
