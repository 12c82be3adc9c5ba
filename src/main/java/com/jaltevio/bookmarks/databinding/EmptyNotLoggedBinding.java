package com.jaltevio.bookmarks.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.news.R;

/** Holds the views of the saved articles' empty state for a reader who is signed out. */
public final class EmptyNotLoggedBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final Button button;

  private EmptyNotLoggedBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.button = rootView.findViewById(R.id.btnBookmarksSignIn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyNotLoggedBinding bind(@NonNull View rootView) {
    return new EmptyNotLoggedBinding(rootView);
  }
}
