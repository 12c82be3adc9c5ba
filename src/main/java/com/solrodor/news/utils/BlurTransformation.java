package com.solrodor.news.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Blurs an image by shrinking it to an eighth and stretching it back.
 */
public class BlurTransformation implements Transformation {
    private static final int FACTOR = 8;

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / FACTOR), Math.max(1, source.getHeight() / FACTOR), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        small.recycle();
        source.recycle();
        return blurred;
    }

    @Override
    public String key() {
        return "blur" + FACTOR;
    }
}
