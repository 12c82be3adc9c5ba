/*
 * Binds a cover section made of a Barrier, five image views, an unavailable-content label and a
 * nested caption block. bind looks the children up by id in a fixed order under any View root. It
 * hands the included caption view to ImageContentBinding.bind and keeps the resulting nested
 * binding as a field. inflate adds the layout into a parent and binds that parent. A missing view
 * at either level ends in a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ActionIds;
import resources.LayoutIds;

public final class CoverContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier coverBarrier;

  @NonNull
  public final ImageContentBinding imageContentCaption;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView coverBlurredImage;

  @NonNull
  public final ImageView coverIconImage;

  @NonNull
  public final AppCompatImageView coverShareIcon;

  @NonNull
  public final ImageView coverVerticalImage;

  @NonNull
  public final TextView contentNotAvailableText;

  private CoverContentBinding(@NonNull View rootView, @NonNull Barrier coverBarrier,
      @NonNull ImageContentBinding imageContentCaption, @NonNull ImageView coverImage,
      @NonNull ImageView coverBlurredImage, @NonNull ImageView coverIconImage,
      @NonNull AppCompatImageView coverShareIcon, @NonNull ImageView coverVerticalImage,
      @NonNull TextView contentNotAvailableText) {
    this.rootView = rootView;
    this.coverBarrier = coverBarrier;
    this.imageContentCaption = imageContentCaption;
    this.coverImage = coverImage;
    this.coverBlurredImage = coverBlurredImage;
    this.coverIconImage = coverIconImage;
    this.coverShareIcon = coverShareIcon;
    this.coverVerticalImage = coverVerticalImage;
    this.contentNotAvailableText = contentNotAvailableText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ActionIds.barrierCover;
      Barrier coverBarrier = ViewBindings.findChildViewById(rootView, id);
      if (coverBarrier == null) {
        break missingId;
      }

      id = ActionIds.includeImageContentCaption;
      // The included view is fetched as a plain View so that its children can be bound by a
      // separate binding.
      View imageContentCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageContentCaption == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so if the caption or credit label is
      // missing it throws its own exception here and ivCover and the rest are never checked. It
      // also requires the included root to be a LinearLayoutCompat.
      ImageContentBinding binding_imageContentCaption = ImageContentBinding.bind(imageContentCaption);

      id = ActionIds.ivCover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ActionIds.ivCoverBlurred;
      ImageView coverBlurredImage = ViewBindings.findChildViewById(rootView, id);
      if (coverBlurredImage == null) {
        break missingId;
      }

      id = ActionIds.ivCoverIcon;
      ImageView coverIconImage = ViewBindings.findChildViewById(rootView, id);
      if (coverIconImage == null) {
        break missingId;
      }

      id = ActionIds.ivCoverShareIcon;
      AppCompatImageView coverShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (coverShareIcon == null) {
        break missingId;
      }

      id = ActionIds.ivCoverVertical;
      ImageView coverVerticalImage = ViewBindings.findChildViewById(rootView, id);
      if (coverVerticalImage == null) {
        break missingId;
      }

      id = ActionIds.lblContentNotAvailable;
      TextView contentNotAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (contentNotAvailableText == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View type works as root for this binding.
      return new CoverContentBinding(rootView, coverBarrier, binding_imageContentCaption,
          coverImage, coverBlurredImage, coverIconImage, coverShareIcon, coverVerticalImage,
          contentNotAvailableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CoverContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the layout to parent, and the two-argument inflate returns parent, so
    // bind(parent) reads the children from the parent.
    inflater.inflate(LayoutIds.view_cover_content_layout, parent);
    return bind(parent);
  }
}
