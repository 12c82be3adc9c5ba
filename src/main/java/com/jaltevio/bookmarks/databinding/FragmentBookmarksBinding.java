package com.jaltevio.bookmarks.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaltevio.news.R;

/** Holds the views of the fragment_bookmarks screen; the toolbar is its own binding. */
public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;
  @NonNull public final ViewGroup bookmarksListRoot;
  @NonNull public final FloatingActionButton fabBookmarksDelete;
  @NonNull public final ProgressBar loadingIndicator;
  @NonNull public final ViewStub stubBookmarksEmptyLogged;
  @NonNull public final ViewStub stubBookmarksEmptyNotLogged;
  @NonNull public final RecyclerView teasers;
  @NonNull public final ViewBinding tlbBookmarks;

  private FragmentBookmarksBinding(@NonNull View rootView) {
    this.rootView = (ViewGroup) rootView;
    this.bookmarksListRoot = rootView.findViewById(R.id.bookmarksListRoot);
    this.fabBookmarksDelete = rootView.findViewById(R.id.fabBookmarksDelete);
    this.loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
    this.stubBookmarksEmptyLogged = rootView.findViewById(R.id.stubBookmarksEmptyLogged);
    this.stubBookmarksEmptyNotLogged = rootView.findViewById(R.id.stubBookmarksEmptyNotLogged);
    this.teasers = rootView.findViewById(R.id.teasers);
    View toolbar = rootView.findViewById(R.id.tlbBookmarks);
    this.tlbBookmarks = () -> toolbar;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * One binding per view, kept in its tag: a stub is gone from the view once it inflates, so a
   * binding made later would have no stubs (the screen's empty states switch after a sign-in).
   */
  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    Object bound = rootView.getTag(R.id.bookmarksListRoot);
    if (bound instanceof FragmentBookmarksBinding) return (FragmentBookmarksBinding) bound;
    FragmentBookmarksBinding binding = new FragmentBookmarksBinding(rootView);
    rootView.setTag(R.id.bookmarksListRoot, binding);
    return binding;
  }
}
