/*
 * Stores and fetches one JSON content string per article table id in its own SQLite table.
 * onCreate builds the table and onUpgrade drops and rebuilds it. save, delete and queryContent
 * take an already open database from the caller, so transactions and threading are handled outside
 * this class.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class ArticleProcessingCacheHelper
{
    @SuppressWarnings("WeakerAccess")
    public static interface ArticleProcessingCacheColumns
            extends BaseColumns
    {
        public static final String COLUMN_ARTICLE_TABLE_ID = "article_table_id";
        public static final String COLUMN_CONTENT_JSON = "content_json_key";
    }
    public static final String ARTICLE_PROCESSING_CACHE = "article_processing_cache";
    private static final String SQL_CREATE_TABLE = "CREATE TABLE " + ARTICLE_PROCESSING_CACHE + " ("
            + ArticleProcessingCacheColumns._ID
            + " INTEGER  PRIMARY KEY AUTOINCREMENT , "
            + ArticleProcessingCacheColumns.COLUMN_ARTICLE_TABLE_ID + " TEXT , "
            + ArticleProcessingCacheColumns.COLUMN_CONTENT_JSON + " TEXT "
            + " )";

    private static final String TAG = ArticleTypeHelper.class.getSimpleName();

    public static void onCreate(SQLiteDatabase db)
    {
        db.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * An upgrade from any version discards every cached row, because the table is dropped and then
     * recreated empty through onCreate.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + ARTICLE_PROCESSING_CACHE);
        onCreate(db);
    }

    /**
     * Inserts without checking for an existing row, so saving the same id twice leaves two rows.
     * delete removes all of them, and queryContent returns only one.
     */
    public static void save(SQLiteDatabase db, String id, String content)
    {
        final ContentValues contentValues = new ContentValues(2);
        contentValues.put(ArticleProcessingCacheColumns.COLUMN_ARTICLE_TABLE_ID, id);
        contentValues.put(ArticleProcessingCacheColumns.COLUMN_CONTENT_JSON, content);
        db.insert(ARTICLE_PROCESSING_CACHE, null, contentValues);
    }

    public static void delete(SQLiteDatabase db, String articleTableId)
    {
        db.delete(ARTICLE_PROCESSING_CACHE,
                ArticleProcessingCacheColumns.COLUMN_ARTICLE_TABLE_ID + " =? ",
                new String[]{
                        articleTableId
                });
    }

    public static String queryContent(SQLiteDatabase db, String articleTableId)
    {
        String content = null;
        // Distinct query limited to one row. When several rows share the id, only one content
        // value comes back, and no ordering decides which.
        final Cursor cursor = db.query(true,
                ARTICLE_PROCESSING_CACHE,
                new String[]{ArticleProcessingCacheColumns.COLUMN_CONTENT_JSON},
                ArticleProcessingCacheColumns.COLUMN_ARTICLE_TABLE_ID + " =? ", new String[]{
                        articleTableId
                },
                null,
                null,
                null,
                String.valueOf(1));
        try {
            // With no matching row, or a null cursor, content stays null. The finally block closes
            // the cursor on every path, including when reading throws.
            if (cursor != null && cursor.moveToFirst()) {
                content = cursor.getString(cursor.getColumnIndex(ArticleProcessingCacheColumns.COLUMN_CONTENT_JSON));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return content;
    }
}
