/*
 * Binds an already inflated view whose root is a FrameLayout, exposing the search field and its
 * layout, the topic RecyclerView, and an empty-state group with its title and body text. Only bind
 * is offered, so the caller supplies the view tree. bind checks six ids in turn and constructs the
 * binding only once all are found. The root is stored twice, as rootView and as the public
 * container field.
 */
package app.topic.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.jaltevio.news.R;

public final class AddTopicsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final RecyclerView topicList;

  private AddTopicsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView emptyBody, @NonNull TextView emptyTitle,
      @NonNull LinearLayout emptyLayout, @NonNull TextInputEditText searchInput,
      @NonNull TextInputLayout searchLayout, @NonNull RecyclerView topicList) {
    this.rootView = rootView;
    this.container = container;
    this.emptyBody = emptyBody;
    this.emptyTitle = emptyTitle;
    this.emptyLayout = emptyLayout;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.topicList = topicList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTopicsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The search input is looked up before the others, so its id is the one reported when
      // several views are missing at once.
      id = R.id.etSearch;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The root itself serves as the container, so no lookup or null check is needed. The cast
      // throws ClassCastException if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.lblAddTopicsEmptyBody;
      TextView emptyBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.lblAddTopicsEmptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.llAddTopicEmpty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rvAddTopics;
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      id = R.id.tilAddTopicsSearch;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      return new AddTopicsBinding(container, container, emptyBody, emptyTitle,
          emptyLayout, searchInput, searchLayout, topicList);
    }
    // getResourceName gives the id in package:type/entry form. A missing list therefore yields a
    // message ending in id/rvAddTopics.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
