/*
 * Binds an already inflated LinearLayout root that holds two MaterialButtons, a
 * MaterialButtonToggleGroup, a MaterialToolbar and a FragmentContainerView. bind resolves these
 * five children by id in a fixed order and breaks to a shared error path at the first one that is
 * absent. Only when all five are found does it call the private constructor. The root is also
 * exposed as the public container field, so both references name one view.
 */
package app.topic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import com.jaltevio.news.R;

public final class EditRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addTopicsButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FragmentContainerView editRootFragment;

  @NonNull
  public final MaterialButton manageTopicsButton;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The parameters come in a different order from the field declarations, so callers must follow
   * this list, not the order of the fields.
   */
  private EditRootBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addTopicsButton, @NonNull MaterialButton manageTopicsButton,
      @NonNull FragmentContainerView editRootFragment, @NonNull LinearLayout container,
      @NonNull MaterialButtonToggleGroup toggleGroup, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addTopicsButton = addTopicsButton;
    this.manageTopicsButton = manageTopicsButton;
    this.editRootFragment = editRootFragment;
    this.container = container;
    this.toggleGroup = toggleGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditRootBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.btnEditRootAddTopics;
      MaterialButton addTopicsButton = ViewBindings.findChildViewById(rootView, id);
      if (addTopicsButton == null) {
        break missingId;
      }

      id = R.id.btnEditRootManageTopics;
      MaterialButton manageTopicsButton = ViewBindings.findChildViewById(rootView, id);
      if (manageTopicsButton == null) {
        break missingId;
      }

      id = R.id.fcvEditRoot;
      FragmentContainerView editRootFragment = ViewBindings.findChildViewById(rootView, id);
      if (editRootFragment == null) {
        break missingId;
      }

      // This is a cast without a lookup because the container is the root. A root of another type
      // fails here with ClassCastException before the toggle group or toolbar is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.mbtgEditRoot;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.tbEditRoot;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here, which gives the same object already held in container.
      return new EditRootBinding((LinearLayout) rootView, addTopicsButton, manageTopicsButton,
          editRootFragment, container, toggleGroup, toolbar);
    }
    // id was last set by the lookup that failed, so the message names that view. For example, a
    // missing toolbar gives a message ending in id/tbEditRoot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
