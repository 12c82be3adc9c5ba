package com.jaltevio.article.ui.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import bj.b_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base fragment for the article wrapper screen, injected once on attach.
 */
public abstract class ArticleWrapperFragmentBase extends Fragment implements b_2 {
  private ContextWrapper contextWrapper;
  private boolean contextInitialized;
  private volatile FragmentComponentManager componentManager;
  private final Object lock = new Object();
  private boolean injected = false;

  ArticleWrapperFragmentBase() {}

  /**
   * Only the first call creates the wrapper; later attaches keep it.
   */
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = vi.a_2.a(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking; the volatile field makes the unlocked read of the manager
      // reliable.
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ComponentManager that holds the injector component for this Fragment. Override this
   * to provide a custom component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object N() {
    return getComponentManager().N();
  }

  protected void inject() {
    if (!injected) {
      // The flag stops a repeated onAttach from injecting again.
      injected = true;
      ((ArticleWrapperInjector) N())
          .inject((ArticleWrapperFragment) bj.d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null while never attached, so callers must handle a missing context.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails fast when the stored wrapper belongs to a different activity than the one now
    // attaching.
    bj.c_2.c(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    // Injection comes after the context has been wrapped.
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yi.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the wrapped context so inflated views can be injected.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  ArticleWrapperFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}
