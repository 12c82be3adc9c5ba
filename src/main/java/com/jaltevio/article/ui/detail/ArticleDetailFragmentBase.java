package com.jaltevio.article.ui.detail;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import di.DependencyGraph;

/**
 * Base fragment for the article detail screen, injected once on attach from the app's object
 * graph, which plays the part of the generated component.
 */
public abstract class ArticleDetailFragmentBase extends Fragment {
  private boolean injected = false;
  protected void inject() {
    if (!injected) {
      // Injection runs only on the first attach, even though onAttach can be called more than
      // once.
      injected = true;
      ((ArticleDetailInjector) DependencyGraph.Companion.from(requireContext()))
          .inject((ArticleDetailFragment) this);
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
    return super.getDefaultViewModelProviderFactory();
  }

  ArticleDetailFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}
