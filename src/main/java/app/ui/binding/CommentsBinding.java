/*
 * Binds a comments screen whose FrameLayout root holds an error view, a progress bar and a
 * WebView. bind finds the three by id in that order and throws a NullPointerException naming the
 * first one missing. The root is cast only at construction, after all lookups succeed.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.sharedui.view.GeneralErrorView;

import resources.ActionIds;

public final class CommentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GeneralErrorView commentsError;

  @NonNull
  public final ProgressBar commentsProgress;

  @NonNull
  public final WebView commentsWebView;

  private CommentsBinding(@NonNull FrameLayout rootView, @NonNull GeneralErrorView commentsError,
      @NonNull ProgressBar commentsProgress, @NonNull WebView commentsWebView) {
    this.rootView = rootView;
    this.commentsError = commentsError;
    this.commentsProgress = commentsProgress;
    this.commentsWebView = commentsWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsBinding bind(@NonNull View rootView) {
    int id;
    // If gevComments is absent, the block breaks at once, id still equals gevComments, and the
    // progress bar and WebView are never looked up.
    missingId: {
      id = ActionIds.gevComments;
      GeneralErrorView commentsError = ViewBindings.findChildViewById(rootView, id);
      if (commentsError == null) {
        break missingId;
      }

      id = ActionIds.pbComments;
      ProgressBar commentsProgress = ViewBindings.findChildViewById(rootView, id);
      if (commentsProgress == null) {
        break missingId;
      }

      id = ActionIds.wvComments;
      WebView commentsWebView = ViewBindings.findChildViewById(rootView, id);
      if (commentsWebView == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after the lookups, so a root of the wrong type with all
      // three children present fails here with ClassCastException.
      return new CommentsBinding((FrameLayout) rootView, commentsError, commentsProgress,
          commentsWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
