package com.solrodor.news.ui.view.transition;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

/**
 * Loads a page's image and, where the page opened with a shared-element transition, starts the
 * transition its activity postponed once the image is in.
 */
public class ArticleActionHelper {

    public interface ArticleActionListener {
        Fragment getFragment();

        ImageView getImageView();
    }

    private final boolean sharedElements;
    private final ArticleActionListener listener;
    private boolean restored;
    private ImageView imageView;

    ArticleActionHelper(boolean sharedElements, ArticleActionListener listener) {
        this.sharedElements = sharedElements;
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        restored = savedInstanceState != null;
    }

    public void loadImage(ImageView imageView, RequestCreator requestCreator) {
        this.imageView = imageView;
        if (!sharedElements || restored) {
            requestCreator.into(imageView);
            return;
        }
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                startTransition();
            }

            @Override
            public void onError() {
                startTransition();
            }
        });
    }

    private void startTransition() {
        FragmentActivity activity = listener.getFragment().getActivity();
        if (activity != null) {
            activity.startPostponedEnterTransition();
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void release() {
        imageView = null;
    }
}
