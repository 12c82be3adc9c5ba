package com.solrodor.news.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.solrodor.news.R;

/**
 * Image sizes and placeholders of the older app's photos.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Tags [view] for the tests that find it. */
    public static void applyTag(String tag, View view) {
        TopicUtils.setTestTag(view, tag);
    }

    /**
     * The size a photo of [width] x [height] shows at: the screen's width, or [maxImageSize] where
     * that is set and smaller, with the photo's proportions.
     */
    public static int[] calculateImageSize(Resources resources, int maxImageSize, int width, int height) {
        int targetWidth = resources.getDisplayMetrics().widthPixels;
        if (maxImageSize > 0 && maxImageSize < targetWidth) {
            targetWidth = maxImageSize;
        }
        int targetHeight = width > 0 && height > 0 ? (int) ((long) targetWidth * height / width) : targetWidth;
        return new int[]{targetWidth, targetHeight};
    }

    /** The placeholder of an image whose size is not known. */
    public static Drawable createPlaceholder(Resources resources, Resources.Theme theme) {
        return createPlaceholder(resources, theme, null, -1, -1, R.color.placeholder_color);
    }

    /** A plain placeholder in [colorRes], as big as the photo it stands for. */
    public static Drawable createPlaceholder(Resources resources, Resources.Theme theme, String tag, int width, int height, int colorRes) {
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(resources.getColor(colorRes, theme));
        placeholder.setSize(width, height);
        return placeholder;
    }
}
