package com.jaltevio.article.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base fragment for the article detail screen, injected on attach with a wrapped context.
 */
public abstract class ArticleDetailFragmentBase extends Fragment implements bj.b_2 {
  private ContextWrapper contextWrapper;
  private boolean contextInitialized;
  private volatile FragmentComponentManager componentManager;
  private final Object lock = new Object();
  private boolean injected = false;
  /**
   * The wrapper is created once and reused for the fragment's lifetime.
   */
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = vi.a_2.a(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking over a volatile field, so the manager is created only once across
      // threads.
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
      // Injection runs only on the first attach, even though onAttach can be called more than
      // once.
      injected = true;
      ((z8.ArticleDetailInjector) N())
          .inject((ArticleDetailFragment) bj.d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Stays null while detached unless the context was initialized earlier.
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
    // A retained fragment attached to a new activity would keep the old wrapper, so this check
    // rejects that case.
    bj.c_2.c(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    // Injection must follow context setup because it depends on the wrapped context.
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yi.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater can find the fragment's injection component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  ArticleDetailFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}
