/*
 * Shows a gallery's photos as a vertical list with ads mixed in, and opens a photo's detail screen
 * when an item is tapped. A presenter reads the launch intent and pushes the images through
 * showImages into galleryAdapter. That adapter is wrapped by a MoPub adapter, and the RecyclerView
 * displays the wrapper. A GalleryNavigator chosen by transition mode runs the opening and return
 * transitions, calling back through the view lookup, scrolling, pre-draw and link methods at the
 * bottom of the class.
 */
package com.solrodor.news.ui.activity.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.R;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.adapter.PhotoGalleryAdapter;
import com.solrodor.news.ui.ads.AdapterFactory;
import com.solrodor.news.ui.view.transition.DelegateFactory;
import com.solrodor.news.ui.view.transition.GalleryNavigator;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import java.util.ArrayDeque;

public class PhotoGalleryActivity extends BaseActivity implements PhotoGalleryView, GalleryNavigator.GalleryNavigationCallbacks {
    public static final String TAG = PhotoGalleryActivity.class.getSimpleName();


    /**
     * A null intent from the presenter means there is nothing to open, so the tap is ignored.
     */
    private final GalleryItemClickListener itemClickListener = new GalleryItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = presenter.getPhotoIntent(position);
            if (intent != null) {
                galleryNavigator.navigateTo(intent, position, view);
            }
        }
    };

    PhotoGalleryAdapter galleryAdapter;

    /**
     * Wraps galleryAdapter and is what the list actually shows, so its row positions count the
     * inserted ads.
     */
    MoPubRecyclerAdapter mopubAdapter;

    private PhotoGalleryPresenter presenter;

    private GalleryNavigator galleryNavigator;

    @BindView(R.id.photo_gallery_list)
    RecyclerView photoGalleryRecyclerView;

    /**
     * Stores the gallery content and topic name as extras; onCreate hands the whole intent to the
     * presenter.
     */
    public static Intent newIntent(Context context, Content photoGallery, String topicName) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putExtra("PHOTO_GALLERY", photoGallery);
        intent.putExtra("topic_name", topicName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.gallery.PhotoGalleryActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_gallery);

        ButterKnife.bind(this);

        // The adapters must exist before the RecyclerView is given one and before presenter.start,
        // which may already deliver images through showImages.
        setupAdapters();
        setupRecyclerView();

        presenter = new PhotoGalleryPresenter(this);
        presenter.start(getIntent());

        // Created after the list is set up, because the navigator reaches back into it through the
        // GalleryNavigationCallbacks methods.
        galleryNavigator = DelegateFactory.create(getTransitionMode(), this);
        galleryNavigator.onCreate();
    }

    @Override
    protected void onDestroy() {
        if (mopubAdapter != null) {
            // Releases the ad adapter's resources; the check covers the case where onCreate did
            // not reach setupAdapters.
            mopubAdapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.gallery.PhotoGalleryActivity");
        super.onResume();
        galleryNavigator.onResume();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Forwarded so the navigator can handle the return from the detail screen.
        galleryNavigator.onActivityReenter(resultCode, data);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showImages(ArrayDeque<ImageContentType> imageContentTypes) {
        galleryAdapter.setItems(imageContentTypes);
    }

    public void setupRecyclerView() {
        photoGalleryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        photoGalleryRecyclerView.setAdapter(mopubAdapter);
    }

    private void setupAdapters() {
        galleryAdapter = new PhotoGalleryAdapter(itemClickListener);
        mopubAdapter = AdapterFactory.MoPubAdapterFactory.create(this, galleryAdapter);
    }

    // GalleryNavigator Methods

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public View findViewByTag(String transitionName) {
        // Returns null when no view carrying that tag is currently attached to the list.
        return photoGalleryRecyclerView.findViewWithTag(transitionName);
    }

    @Override
    public void scrollToPosition(int position) {
        // Converts a photo position to the wrapper's row position; for example, with one ad placed
        // above it, photo 3 sits at row 4.
        photoGalleryRecyclerView.scrollToPosition(mopubAdapter.getAdjustedPosition(position));
    }

    @Override
    public void addPreDrawListener(ViewTreeObserver.OnPreDrawListener listener) {
        photoGalleryRecyclerView.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    @Override
    public void removePreDrawListener(ViewTreeObserver.OnPreDrawListener listener) {
        photoGalleryRecyclerView.getViewTreeObserver().removeOnPreDrawListener(listener);
    }

    @Override
    public void requestRecyclerLayout() {
        photoGalleryRecyclerView.requestLayout();
    }

    @Override
    public String getLinkAt(int position) {
        ImageContentType item = galleryAdapter.getItem(position);
        // Uses the gallery adapter's own positions, without ads, and returns an empty string
        // instead of null when it has no item there.
        return item == null ? "" : item.getLink();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.gallery.PhotoGalleryActivity");
        super.onStart();
    }
}
