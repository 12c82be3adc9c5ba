package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ac.LayoutIds;
import ac.ViewIds;

/**
 * Binding for a gallery list item with image, credits and description under a LinearLayout root.
 */
public final class GalleryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView credits;

    @NonNull
    public final TextView descriptionView;

    private GalleryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull TextView credits, @NonNull TextView descriptionView) {
        this.rootView = rootView;
        this.image = image;
        this.credits = credits;
        this.descriptionView = descriptionView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, so the root stays the item layout and attaching is
        // done explicitly below.
        View root = inflater.inflate(LayoutIds.list_item_photo_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryItemBinding bind(@NonNull View rootView) {
        // Views are checked in order image, credits, description, and the first one missing is the
        // ID reported.
        int id;
        missingId: {
            id = ViewIds.ivGalleryImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.tvImageCredits;
            TextView credits = ViewBindings.findChildViewById(rootView, id);
            if (credits == null) {
                break missingId;
            }

            id = ViewIds.tvImageDescription;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            return new GalleryItemBinding((LinearLayout) rootView, image, credits,
                    descriptionView);
        }
        // A missing view ends binding with a NullPointerException that names the resource, and no
        // partial binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
