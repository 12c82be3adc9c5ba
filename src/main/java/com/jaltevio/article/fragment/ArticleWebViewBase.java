/*
 * A LollipopFixedWebView base that fills its dependencies once, from the constructor. inject gets
 * the Hilt component through N() and the lazily made ViewComponentManager. It casts the component
 * to ArticleWebViewInjector and hands it bj.d_2.a(this) cast to MirrorWebView.
 */
package com.jaltevio.article.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltevio.sharedui.view.LollipopFixedWebView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class ArticleWebViewBase extends LollipopFixedWebView implements bj.b_2 {
  private ViewComponentManager componentManager;
  /**
   * Flipped before injection runs, so any repeat call to inject returns at once.
   */
  private boolean injected;

  ArticleWebViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  @Override
  public final Object N() {
    return getComponentManager().N();
  }

  public final ViewComponentManager getComponentManager() {
    // Reached first during construction via inject, so the manager exists from then on.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * Called while the superclass constructor runs, so an override cannot rely on subclass fields;
   * false means no fragment bindings.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ArticleWebViewInjector) N())
          .inject(
              (MirrorWebView) bj.d_2.a(this));
    }
  }
}
