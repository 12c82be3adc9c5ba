/*
 * Gives typed access to the root FrameLayout of the add_topic_header_item layout and its one name
 * label. inflate builds the view tree and passes it to bind, and bind can also take a view
 * inflated elsewhere. On both paths the binding is built only after the label is found, and
 * otherwise an exception is thrown.
 */
package app.topic.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.news.R;

public final class AddTopicHeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerItemName;

  private AddTopicHeaderItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView headerItemName) {
    this.rootView = rootView;
    this.headerItemName = headerItemName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTopicHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the addView below is the only place the view joins the parent.
    // parent still supplies layout parameters, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.add_topic_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTopicHeaderItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.lblAddHeaderItemName;
      TextView headerItemName = ViewBindings.findChildViewById(rootView, id);
      if (headerItemName == null) {
        break missingId;
      }

      return new AddTopicHeaderItemBinding((FrameLayout) rootView, headerItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
