package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ac.ViewIds;
import com.jaltevio.gallery.detail.ZoomableImageView;

/**
 * Binding for a single zoomable gallery image whose root must be a LinearLayout.
 */
public final class GalleryImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ZoomableImageView image;

    private GalleryImageBinding(@NonNull LinearLayout rootView, @NonNull ZoomableImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryImageBinding bind(@NonNull View rootView) {
        // The image is the only required child, and its ID is the one reported if the lookup
        // fails.
        int id;
        missingId: {
            id = ViewIds.ivGalleryImage;
            ZoomableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root is cast only after the image is found, so a missing image is reported
            // before a type mismatch.
            return new GalleryImageBinding((LinearLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
