package com.jaltevio.article.ui.wrapper;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import di.DependencyGraph;

/**
 * Base fragment for the article wrapper screen, injected once on attach from the app's object
 * graph, which plays the part of the generated component.
 */
public abstract class ArticleWrapperFragmentBase extends Fragment {
  private boolean injected = false;

  ArticleWrapperFragmentBase() {}

  protected void inject() {
    if (!injected) {
      // The flag stops a repeated onAttach from injecting again.
      injected = true;
      ((ArticleWrapperInjector) DependencyGraph.Companion.from(requireContext()))
          .inject((ArticleWrapperFragment) this);
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ((ArticleWrapperFragment) this).viewModelFactory;
  }

  ArticleWrapperFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}
