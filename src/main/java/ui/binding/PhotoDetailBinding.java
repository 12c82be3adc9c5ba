package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ac.ViewIds;
import com.jaltevio.gallery.detail.ZoomableImageView;

/**
 * Binding for the photo detail view: close button, zoomable image and description under a
 * FrameLayout root.
 */
public final class PhotoDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ZoomableImageView image;

    @NonNull
    public final TextView description;

    private PhotoDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
            @NonNull ZoomableImageView image, @NonNull TextView description) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.image = image;
        this.description = description;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoDetailBinding bind(@NonNull View rootView) {
        // Lookups run in order close, image, description, and the first missing view stops
        // binding.
        int id;
        missingId: {
            id = ViewIds.ivClose;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.ivImage;
            ZoomableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.tvPhotoDescription;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            return new PhotoDetailBinding((FrameLayout) rootView, closeButton, image, description);
        }
        // The resource name of the failed ID makes the exception show which layout element is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
