package com.solrodor.library.utils;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Small helpers for collections, cursors, streams and the 0/1 flags kept in the database.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Joins the values with the delimiter; null for a null list. */
    public static String join(List<String> values, String delimiter) {
        return values == null ? null : TextUtils.join(delimiter, values);
    }

    /** Splits the text at the delimiter; an empty list for null or empty text. */
    public static List<String> split(String text, String delimiter) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(TextUtils.split(text, delimiter)));
    }

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    public static int booleanToInt(boolean value) {
        return toInt(value);
    }

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    public static boolean intToBoolean(int value) {
        return toBoolean(value);
    }

    public static boolean hasRows(Cursor cursor) {
        return cursor != null && cursor.getCount() > 0;
    }

    public static boolean moveToFirst(Cursor cursor) {
        return cursor != null && cursor.moveToFirst();
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeCursor(Cursor cursor) {
        close(cursor);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** A dimension resource in scaled pixels, as text sizes are set. */
    public static float getDimension(Resources res, int id) {
        return res.getDimension(id) / res.getDisplayMetrics().scaledDensity;
    }

    public static boolean hasApiLevel(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /** A dimension resource in scaled pixels (sp). */
    public static float getDimensionSp(Resources resources, int dimenRes) {
        return resources.getDimension(dimenRes) / resources.getDisplayMetrics().scaledDensity;
    }

    public static float pxToSp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
