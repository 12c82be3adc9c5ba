package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ac.ViewIds;

/**
 * Binding for the gallery screen. The root CoordinatorLayout is kept both as the root and as the
 * layout field.
 */
public final class GalleryBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout layout;

    @NonNull
    public final RecyclerView photoList;

    private GalleryBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout layout,
            @NonNull RecyclerView photoList) {
        this.rootView = rootView;
        this.layout = layout;
        this.photoList = photoList;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root of the wrong type fails with
        // ClassCastException before a missing view is reported.
        CoordinatorLayout layout = (CoordinatorLayout) rootView;

        int id;
        missingId: {
            id = ViewIds.rvPhotoGallery;
            RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
            if (photoList == null) {
                break missingId;
            }

            return new GalleryBinding((CoordinatorLayout) rootView, layout, photoList);
        }
        // Only the photo list lookup can lead here, so the reported ID is always rvPhotoGallery.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
