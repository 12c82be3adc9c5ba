/*
 * Gives typed access to the delete button, the drag handle and the topic name inside the
 * manage_topic_item layout, whose root is a ConstraintLayout. inflate creates the view tree and
 * passes it to bind, and bind can also take a view inflated elsewhere. Either way, the three
 * children are looked up in a fixed order and the binding is built only when all are present.
 */
package app.topic.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.news.R;

public final class ManageTopicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final TextView topicName;

  private ManageTopicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteButton, @NonNull ImageView dragHandle,
      @NonNull TextView topicName) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.dragHandle = dragHandle;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the manual addView below is the only place the view joins the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.manage_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageTopicItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.btnManageTopicDelete;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btnManageTopicDragHandle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.lblManageTopicName;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      return new ManageTopicItemBinding((ConstraintLayout) rootView, deleteButton, dragHandle,
          topicName);
    }
    // This is reached only by a break, with id holding the lookup that failed. A missing drag
    // handle yields a message ending in id/btnManageTopicDragHandle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
