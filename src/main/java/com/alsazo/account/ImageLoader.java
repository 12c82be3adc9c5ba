package com.alsazo.account;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image from its URL into a view.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(String url, ImageView view) {
        Picasso.with(view.getContext()).load(url).into(view);
    }
}
