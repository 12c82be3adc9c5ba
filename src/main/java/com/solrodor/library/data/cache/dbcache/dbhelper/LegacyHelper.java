package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Deals with the craziness from legacy table changes and file storage.
 */
public class LegacyHelper {

    private static final String DEPRECATED_IMAGES_TABLE = "images";
    private static final String DEPRECATED_ARTICLES_TABLE = "articles";
    private static final String DEPRECATED_IMAGE_GALLERY_TABLE = "image_gallery";


    /**
     * Every schema version below 6 gets the legacy tables dropped and its cache files cleared
     * once; newVersion is not consulted.
     */
    public static void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 6) {
            db.execSQL(getTableDropStatement(DEPRECATED_IMAGE_GALLERY_TABLE));
            db.execSQL(getTableDropStatement(DEPRECATED_ARTICLES_TABLE));
            db.execSQL(getTableDropStatement(DEPRECATED_IMAGES_TABLE));
            deleteLegacyFiles(context);
        }
    }

    private static String getTableDropStatement(String tableName) {
        return "DROP TABLE IF EXISTS " + tableName + ";";
    }

    /**
     * Get rid of files for caches that are no longer used.
     * Delete files in the cache directory.
     *
     * @param context the context.
     */
    private static void deleteLegacyFiles(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            File[] removableFiles = cacheDir.listFiles();
            // listFiles() returns null if the directory cannot be read, so this loop would then
            // throw.
            for (File item : removableFiles) {
                // Only top-level plain files go; subdirectories and any name containing ".sqlite"
                // are kept.
                if (! item.isDirectory() && ! item.getName().contains(".sqlite")) {
                    item.delete();
                }

            }
        }
    }
}
