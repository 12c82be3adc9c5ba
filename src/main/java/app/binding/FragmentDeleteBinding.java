/*
 * Binds a delete screen that stacks three included sections under a NestedScrollView root: an
 * error section, a loading section and the main delete-dialog content. For each include, bind
 * first finds its root view by id under the outer root, then passes that view to the section's own
 * bind. The section bindings are fields of this object, so callers reach the inner views through
 * them. getRoot returns the outer scroll view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import auth.R;

public final class FragmentDeleteBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NoConnectionBinding fragmentDeleteError;

  @NonNull
  public final FrameRootBinding fragmentDeleteLoading;

  @NonNull
  public final DeleteDialogBinding fragmentDeleteMainContent;

  private FragmentDeleteBinding(@NonNull NestedScrollView rootView,
      @NonNull NoConnectionBinding fragmentDeleteError,
      @NonNull FrameRootBinding fragmentDeleteLoading,
      @NonNull DeleteDialogBinding fragmentDeleteMainContent) {
    this.rootView = rootView;
    this.fragmentDeleteError = fragmentDeleteError;
    this.fragmentDeleteLoading = fragmentDeleteLoading;
    this.fragmentDeleteMainContent = fragmentDeleteMainContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Runs in three stages, each a lookup followed by a nested bind. A missing include id is
   * reported here, but a child missing inside an include is reported by the nested bind, which
   * throws its own exception before this method reaches its return.
   */
  @NonNull
  public static FragmentDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_delete_error;
      View fragmentDeleteError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteError == null) {
        break missingId;
      }
      // NoConnectionBinding.bind searches only inside the found include and casts it to
      // FrameLayout, so the include's root must be a FrameLayout containing gevNoConnection.
      NoConnectionBinding binding_fragmentDeleteError = NoConnectionBinding.bind(fragmentDeleteError);

      id = R.id.fragment_delete_loading;
      View fragmentDeleteLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteLoading == null) {
        break missingId;
      }
      // FrameRootBinding only wraps the view and casts it, so this include needs no particular
      // children, but its root must be a FrameLayout.
      FrameRootBinding binding_fragmentDeleteLoading = FrameRootBinding.bind(fragmentDeleteLoading);

      id = R.id.fragment_delete_main_content;
      View fragmentDeleteMainContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteMainContent == null) {
        break missingId;
      }
      // DeleteDialogBinding.bind requires all eight of its views inside this include and a
      // ConstraintLayout as its root.
      DeleteDialogBinding binding_fragmentDeleteMainContent = DeleteDialogBinding.bind(fragmentDeleteMainContent);

      return new FragmentDeleteBinding((NestedScrollView) rootView, binding_fragmentDeleteError,
          binding_fragmentDeleteLoading, binding_fragmentDeleteMainContent);
    }
    // Reached only when one of the three include ids is missing, because a failure inside a nested
    // bind throws from that method instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
