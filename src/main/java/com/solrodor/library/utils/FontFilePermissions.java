package com.solrodor.library.utils;

import android.content.Context;

import java.io.File;

/**
 * Lets the views read a file of the app's files.
 */
public final class FontFilePermissions {
    private FontFilePermissions() {
    }

    public static void setReadable(Context context, String fileName) {
        new File(context.getFilesDir(), fileName).setReadable(true, false);
    }
}
