package com.jaltevio.article.ui.comments;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import di.DependencyGraph;

/**
 * Base fragment for the comments screen, injected once on attach from the app's object graph,
 * which plays the part of the generated component.
 */
public abstract class VfCommentsFragmentBase extends Fragment {
  private boolean injected = false;

  VfCommentsFragmentBase() {}

  protected void inject() {
    if (!injected) {
      // onAttach may run more than once, so the flag keeps injection to the first call.
      injected = true;
      ((VfCommentsInjector) DependencyGraph.Companion.from(requireContext()))
          .inject((VfCommentsFragment) this);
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
    return ((VfCommentsFragment) this).commentsHelper;
  }

  VfCommentsFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}
