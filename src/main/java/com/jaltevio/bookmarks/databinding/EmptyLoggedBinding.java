package com.jaltevio.bookmarks.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Holds the views of the saved articles' empty state for a reader who is signed in. */
public final class EmptyLoggedBinding implements ViewBinding {
  @NonNull private final View rootView;

  private EmptyLoggedBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLoggedBinding bind(@NonNull View rootView) {
    return new EmptyLoggedBinding(rootView);
  }
}
