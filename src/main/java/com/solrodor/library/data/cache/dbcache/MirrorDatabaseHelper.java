/*
 * Opens the app's SQLite database, MirrorDatabase.db, and hands table creation and migration to
 * one helper class per table. SQLiteOpenHelper calls onConfigure first. It then calls onCreate for
 * a new file, or onUpgrade when the stored version is below DATABASE_VERSION, and finally onOpen.
 * On a fresh install each helper creates its own tables. On upgrade, LegacyHelper runs first with
 * the context, then each table helper migrates its table from oldVersion. Foreign key enforcement
 * is enabled in onConfigure and again in onOpen for writable connections. query wraps
 * SQLiteQueryBuilder over a single table on the readable database.
 */
package com.solrodor.library.data.cache.dbcache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Build;

import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleProcessingCacheHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.AuthorHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.GalleryImageContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.LegacyHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.utils.CollectionUtils;

public class MirrorDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = MirrorDatabaseHelper.class.getSimpleName();

    public static final String DATABASE_NAME = "MirrorDatabase.db";
    /**
     * Raising this makes every existing database go through onUpgrade with its stored version as
     * oldVersion. For example, a version-14 file arrives with oldVersion 14 and newVersion 15, so
     * each helper must handle every step up to the new value.
     */
    public static final int DATABASE_VERSION = 15;

    private final Context context;

    public MirrorDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Any helper listed here must also be listed in onUpgrade. Otherwise fresh and upgraded
        // installs end with different schemas.
        TacoHelper.onCreate(db);
        ArticleTypeHelper.onCreate(db);
        ContentTypeHelper.onCreate(db);
        PhotoGalleryContentTypeHelper.onCreate(db);
        GalleryImageContentTypeHelper.onCreate(db);
        ArticleProcessingCacheHelper.onCreate(db);
        AuthorHelper.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // LegacyHelper runs before the table helpers, so its changes to older schemas are already
        // in place when they migrate.
        LegacyHelper.onUpgrade(context, db, oldVersion, newVersion);

        TacoHelper.onUpgrade(db, oldVersion, newVersion);
        ArticleTypeHelper.onUpgrade(db, oldVersion, newVersion);
        ContentTypeHelper.onUpgrade(db, oldVersion, newVersion);
        PhotoGalleryContentTypeHelper.onUpgrade(db, oldVersion, newVersion);
        GalleryImageContentTypeHelper.onUpgrade(db, oldVersion, newVersion);
        ArticleProcessingCacheHelper.onUpgrade(db, oldVersion, newVersion);
        AuthorHelper.onUpgrade(db, oldVersion, newVersion);
    }

    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {

        // selectionArgs are bound as parameters rather than pasted into the SQL. The first
        // getReadableDatabase call may itself trigger onCreate or onUpgrade.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table);

        return qb.query(getReadableDatabase(), projection, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigure(SQLiteDatabase db) {
        if (CollectionUtils.hasApiLevel(Build.VERSION_CODES.JELLY_BEAN)) {
            db.setForeignKeyConstraintsEnabled(true);
        } else {
            db.execSQL("PRAGMA foreign_keys=ON");
        }
    }
}
