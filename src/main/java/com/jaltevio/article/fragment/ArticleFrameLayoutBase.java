/*
 * A FrameLayout base that fills its own dependencies once, from the constructor. inject asks N()
 * for the Hilt component, which is built by a lazily created ViewComponentManager. It casts that
 * component to ArticleFrameInjector and passes it bj.d_2.a(this) cast to LiveEventView.
 */
package com.jaltevio.article.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class ArticleFrameLayoutBase extends FrameLayout implements bj.b_2 {
  private ViewComponentManager componentManager;
  /**
   * Set before injecting, so later inject calls, including a subclass calling it again, do
   * nothing.
   */
  private boolean injected;

  ArticleFrameLayoutBase(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  @Override
  public final Object N() {
    return getComponentManager().N();
  }

  public final ViewComponentManager getComponentManager() {
    // The first call comes from inject inside the constructor, so the manager is made then and
    // reused afterwards.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * Runs during the superclass constructor, so an override sees subclass fields still unset; false
   * asks Hilt for a component without fragment bindings.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ArticleFrameInjector) N())
          .inject(
              (LiveEventView) bj.d_2.a(this));
    }
  }
}
