package com.solrodor.library;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** Loads the older app's images (Picasso, with its memory and disk cache). */
public class ImagesRepository {
    private final Context context;

    public ImagesRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public RequestCreator load(String imageUrl) {
        return Picasso.with(context).load(imageUrl);
    }
}
