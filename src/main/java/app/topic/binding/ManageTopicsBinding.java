/*
 * Binds an already inflated FrameLayout root that holds a topic RecyclerView and an empty-state
 * body label. bind checks the label first and the list second, and builds the binding only when
 * both exist. The root doubles as the public container field.
 */
package app.topic.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.news.R;

public final class ManageTopicsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final RecyclerView topicList;

  private ManageTopicsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView emptyBody, @NonNull RecyclerView topicList) {
    this.rootView = rootView;
    this.container = container;
    this.emptyBody = emptyBody;
    this.topicList = topicList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageTopicsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The cast happens before any id is assigned, so a root of the wrong type throws
      // ClassCastException rather than the missing-view error below.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.lblManageTopicsEmptyBody;
      TextView emptyBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.rvManageTopics;
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      return new ManageTopicsBinding((FrameLayout) rootView, container, emptyBody, topicList);
    }
    // id holds whichever lookup failed. If both views are absent, the label's id is reported
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
