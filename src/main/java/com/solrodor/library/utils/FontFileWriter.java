package com.solrodor.library.utils;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

import app.logging.AppLogger;

/**
 * Keeps the downloaded icon font in the app's files.
 */
public final class FontFileWriter {
    public static final String FILE_NAME = "icons_dynamic.ttf";

    private FontFileWriter() {
    }

    /** The glyph of an icon given by its code (hex, as the server names it). */
    public static String getIconText(String icon) {
        return new String(Character.toChars(Integer.parseInt(icon, 16)));
    }

    public static void write(Context context, byte[] font) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            out.write(font);
        } catch (IOException e) {
            AppLogger.error("Could not write " + FILE_NAME + ": " + e.getMessage());
        } finally {
            CollectionUtils.closeQuietly(out);
        }
    }
}
