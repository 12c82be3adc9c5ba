/*
 * Displays one gallery image in a zoomable view inside PhotoDetailActivity. The image comes in as
 * a Parcelable argument from newInstance. onViewCreated builds a Picasso request for it and hands
 * that request to an ArticleActionHelper chosen by the activity's transition mode, so the helper
 * decides how the image is loaded and supplies the image view. Zoom changes pass the view's
 * current scale on to the activity, and a confirmed single tap toggles the system UI. Both
 * callbacks cast the host to PhotoDetailActivity, so the fragment must be hosted there.
 */
package com.solrodor.news.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltevio.gallery.detail.ZoomableImageView;
import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.R;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.activity.gallery.PhotoDetailActivity;
import com.solrodor.news.ui.view.transition.ArticleActionHelper;
import com.solrodor.news.ui.view.transition.DelegateFactory;
import com.solrodor.news.utils.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PhotoDetailFragment extends Fragment implements ArticleActionHelper.ArticleActionListener {
    private static final String TAG = PhotoDetailFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.ivImage) ZoomableImageView imageViewTouch;

    ArticleActionHelper articleActionHelper;

    public static PhotoDetailFragment newInstance(ImageContentType image) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("image", image);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container passed in is not used.
        View v = View.inflate(getActivity(), R.layout.fragment_photo_detail, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only newInstance stores "image", so the fragment must be created through it.
        ImageContentType image = getArguments().getParcelable("image");

        // The host must be a BaseActivity, because its transition mode selects which helper
        // implementation is created.
        articleActionHelper = DelegateFactory.create(((BaseActivity) getActivity()).getTransitionMode(), this);
        articleActionHelper.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The image link becomes the transition name so a shared-element transition can match
            // this view by URL; the call exists only on API 21 and above.
            imageViewTouch.setTransitionName(image.getLink());
        }
        ImageUtils.applyTag(TAG, view);


        imageViewTouch.setOnZoomChangedListener(zoomListener);

        imageViewTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // When the detector returns true, the view's own touch handling is skipped for
                // that event.
                return gestureDetector.onTouchEvent(event);
            }
        });

        // The placeholder is sized from the image's stored width and height. fit() waits for the
        // view's layout and resizes to its bounds, and centerInside keeps the whole image visible.
        RequestCreator requestCreator = Picasso.with(imageViewTouch.getContext())
                                                             .load(image.getLink())
                                                             .placeholder(createPlaceholder(image.getWidth(), image.getHeight()))
                                                             .fit()
                                                             .centerInside();

        articleActionHelper.loadImage(imageViewTouch, requestCreator);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public ImageView getImageView() {
        // Delegated to the helper rather than returning imageViewTouch directly.
        return articleActionHelper.getImageView();
    }

    public interface ZoomListener {
        void onZoomChanged(float scale);
    }

    private PhotoDetailFragment.ZoomListener zoomListener = new PhotoDetailFragment.ZoomListener() {

        @Override
        public void onZoomChanged(float scale) {
            (((PhotoDetailActivity) getActivity())).updateForSlideOffset(imageViewTouch.getScale());
        }
    };

    public Drawable createPlaceholder(int width, int height) {
        return ImageUtils.createPlaceholder(getResources(), getActivity().getTheme(), TAG, width, height, R.color.gray_dark);
    }

    final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            final PhotoDetailActivity activity = (PhotoDetailActivity) getActivity();
            // The result is true while the navigation-hide flag is clear, which means the bars are
            // currently visible. For example, visibility without that flag masks to 0, so the tap
            // hides the system UI; with the flag set, the tap shows it.
            boolean shouldShowSystemUi = (activity.getDecorView2().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;

            if (shouldShowSystemUi) {
                activity.hideSystemUi();
            } else {
                activity.showSystemUi();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    });
}
