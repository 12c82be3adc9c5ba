/*
 * Binds a caption block whose root is a LinearLayoutCompat holding two text views, caption and
 * credit, found by id in that order; getRoot returns the root. It is used on its own or as the
 * nested binding of an included layout in CoverContentBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ActionIds;

public final class ImageContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView imageCaption;

  @NonNull
  public final TextView imageCredit;

  private ImageContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView imageCaption, @NonNull TextView imageCredit) {
    this.rootView = rootView;
    this.imageCaption = imageCaption;
    this.imageCredit = imageCredit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageContentBinding bind(@NonNull View rootView) {
    int id;
    // The caption is checked before the credit, so when both labels are absent the exception names
    // lblImageContentCaption.
    missingId: {
      id = ActionIds.lblImageContentCaption;
      TextView imageCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }

      id = ActionIds.lblImageContentCredit;
      TextView imageCredit = ViewBindings.findChildViewById(rootView, id);
      if (imageCredit == null) {
        break missingId;
      }

      // The cast runs only after both lookups, so a root of the wrong type fails here with
      // ClassCastException.
      return new ImageContentBinding((LinearLayoutCompat) rootView, imageCaption, imageCredit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
