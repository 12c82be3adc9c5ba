package com.jaltevio.article.ui.comments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import bj.c_2;
import bj.d_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base fragment that injects dependencies on attach and supplies a context that can reach the
 * injection component.
 */
public abstract class VfCommentsFragmentBase extends Fragment implements bj.b_2 {
  private ContextWrapper contextWrapper;
  private boolean contextInitialized;
  private volatile FragmentComponentManager componentManager;
  private final Object lock = new Object();
  private boolean injected = false;

  VfCommentsFragmentBase() {}

  /**
   * Builds the wrapped context only once; later calls keep the first wrapper even after
   * reattaching.
   */
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = vi.a_2.a(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking; the volatile field lets the unlocked read see a fully built
      // manager.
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
      // onAttach may run more than once, so the flag keeps injection to the first call.
      injected = true;
      ((VfCommentsInjector) N())
          .inject((VfCommentsFragment) d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach unless the context was already marked initialized,
    // matching Fragment's behaviour when detached.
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
    // The wrapper from the first attach is kept, so attaching again to another activity would
    // leave a stale context; this check fails fast instead.
    c_2.c(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The context must be wrapped before injection so the component can resolve against it.
    initializeContext();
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
    // Layouts inflated here get the wrapped context, so injected views inside them can reach this
    // fragment's component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  VfCommentsFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}
