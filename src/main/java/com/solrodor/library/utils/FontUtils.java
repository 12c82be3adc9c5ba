package com.solrodor.library.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

/**
 * Typefaces by file name: a font the app has downloaded (the icon font), else one in its assets.
 */
public final class FontUtils {
    private FontUtils() {
    }

    public static Typeface getTypeface(Context context, String fontName) {
        File file = new File(context.getFilesDir(), fontName);
        return file.isFile() ? Typeface.createFromFile(file) : Typeface.createFromAsset(context.getAssets(), fontName);
    }
}
