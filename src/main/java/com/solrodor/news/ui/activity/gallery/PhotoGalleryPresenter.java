package com.solrodor.news.ui.activity.gallery;

import android.content.Intent;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.library.data.data.PhotoGalleryContentType;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Reads the photos of the gallery block that the screen was started with from the gallery table,
 * and builds the intent that opens one of them in the detail pager.
 */
public class PhotoGalleryPresenter {
    private final PhotoGalleryView view;
    private final ArrayList<ImageContentType> photos = new ArrayList<>();

    public PhotoGalleryPresenter(PhotoGalleryView view) {
        this.view = view;
    }

    public void start(Intent intent) {
        Content photoGallery = intent.getParcelableExtra("PHOTO_GALLERY");
        // The gallery row hangs off the content row of the block (its raw id).
        PhotoGalleryContentType gallery = new ObjectGraph().getInstance(PhotoGalleryContentTypeHelper.class)
                .getPhotoGalleryWith(photoGallery.getTableId());
        if (gallery != null) {
            photos.addAll(gallery.getImages());
        }
        view.showImages(new ArrayDeque<>(photos));
    }

    /** The detail pager's intent for the photo at [position], null where no photo is. */
    public Intent getPhotoIntent(int position) {
        if (position < 0 || position >= photos.size()) {
            return null;
        }
        Intent intent = new Intent(view.getActivity(), PhotoDetailActivity.class);
        intent.putParcelableArrayListExtra("photos", photos);
        intent.putExtra("position", position);
        return intent;
    }
}
