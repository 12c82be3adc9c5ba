/*
 * Caches authors in an SQLite table whose author_id column is unique with ON CONFLICT REPLACE, so
 * saving an author whose id is already stored replaces that row. Each public operation has two
 * overloads: one takes an explicit SQLiteDatabase, and the other gets the writable database from
 * the MirrorDatabaseHelper. The followed flag is written through CollectionUtils.booleanToInt and
 * read back through intToBoolean, and deleteUnfollowed compares against the same conversion.
 * Lookups run one select-by-author-id query and read only the first row.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.Author;
import com.solrodor.library.utils.CollectionUtils;

public class AuthorHelper {

    /**
     * Protected, so code in this package and subclasses can name the table.
     */
    protected static final String AUTHOR_TABLE = "author_table";
    private final MirrorDatabaseHelper databaseHelper;

    public interface AuthorColumns extends BaseColumns {
        String AUTHOR_NAME = "author_name";
        String AUTHOR_ID = "author_id";
        String AUTHOR_BIO = "author_bio";
        String AUTHOR_IMAGE_URL = "author_image_url";
        String AUTHOR_FOLLOWED = "author_followed";
    }


    //region Table creation

    private static final String SQL_CREATE_TABLE = "CREATE TABLE " + AUTHOR_TABLE + "("
            + AuthorColumns._ID + " INTEGER  PRIMARY KEY AUTOINCREMENT , "
            + AuthorColumns.AUTHOR_ID + " TEXT , "
            + AuthorColumns.AUTHOR_NAME + " TEXT , "
            + AuthorColumns.AUTHOR_IMAGE_URL + " TEXT , "
            + AuthorColumns.AUTHOR_BIO + " TEXT , "
            + AuthorColumns.AUTHOR_FOLLOWED + " INTEGER , "
            + " UNIQUE (" + AuthorColumns.AUTHOR_ID + ") ON CONFLICT REPLACE "
            + ")";

    public static void onCreate(final SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * Only databases created before version 15 get the table here; newer ones received it from
     * onCreate.
     */
    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (oldVersion < 15) {
            onCreate(db);
        }
    }
    //endregion


    public AuthorHelper(final MirrorDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public long save(final Author author) {
        return save(getDatabase(), author);
    }

    /**
     * Returns -1 without touching the database when the author id is null or empty. Otherwise it
     * returns the new _ID, or -1 if the insert fails. Because of the REPLACE conflict rule,
     * re-saving id "a1" deletes the old "a1" row and inserts a fresh one with a new _ID.
     */
    public long save(final SQLiteDatabase db, final Author author) {

        final long id;
        if (TextUtils.isEmpty(author.getAuthorId())) {
            id = -1L;
        } else {
            // Five columns are written; _ID is left out so AUTOINCREMENT assigns it.
            final ContentValues values = new ContentValues(5);

            values.put(AuthorColumns.AUTHOR_NAME, author.getAuthorName());
            values.put(AuthorColumns.AUTHOR_ID, author.getAuthorId());
            values.put(AuthorColumns.AUTHOR_BIO, author.getAuthorBio());
            values.put(AuthorColumns.AUTHOR_IMAGE_URL, author.getAuthorImageUrl());
            values.put(AuthorColumns.AUTHOR_FOLLOWED, CollectionUtils.booleanToInt(author.isFollowed()));

            id = db.insert(AUTHOR_TABLE, null, values);
        }

        return id;
    }

    public Author getById(final String id) {
        return getById(getDatabase(), id);
    }

    /**
     * Returns null for an empty id or when no row matches.
     */
    public Author getById(final SQLiteDatabase db, final String id) {

        // Check our input author id
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        // Fetch our cursor.
        final Cursor cursor = db.rawQuery(
                SQL_SELECT_AUTHOR_BY_ITS_ID,
                new String[]{id}
        );

        // Build the author if we have a hit.
        return convertCursorToSingleAuthor(cursor);
    }


    //region Follow and UnFollow author by it id and check if published already follow .

    public boolean followById(final String id, final boolean isFollowed) {
        return followById(getDatabase(), id, isFollowed);
    }

    /**
     * Only changes rows that already exist, so following an author that was never saved creates
     * nothing and returns false. The result is true when at least one row was updated.
     */
    public boolean followById(final SQLiteDatabase db, final String id, final boolean isFollowed) {

        // Check our input author id
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        final ContentValues values = new ContentValues(1);
        values.put(AuthorColumns.AUTHOR_FOLLOWED, CollectionUtils.booleanToInt(isFollowed));

        // update the value
        final int num = db.update(AUTHOR_TABLE, values, AuthorColumns.AUTHOR_ID + "=?", new String[]{id});
        return num != 0;
    }


    public boolean isFollowedById(final String id) {
        return isFollowedById(getDatabase(), id);
    }

    public boolean isFollowedById(final SQLiteDatabase db, final String id) {

        // Check our input author id
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        // Fetch our cursor.
        final Cursor cursor = db.rawQuery(
                SQL_SELECT_AUTHOR_BY_ITS_ID,
                new String[]{id}
        );

        final boolean isFollow;
        // Both a null cursor and an empty result mean "not followed"; the cursor is closed in
        // every branch.
        if (cursor == null || cursor.getCount() == 0) {
            CollectionUtils.closeCursor(cursor);
            isFollow = false;

        } else {
            cursor.moveToFirst();
            isFollow = CollectionUtils.intToBoolean(cursor.getInt(cursor.getColumnIndex(AuthorColumns.AUTHOR_FOLLOWED)));
            CollectionUtils.closeCursor(cursor);
        }

        return isFollow;
    }
    //endregion


    private Author convertCursorToSingleAuthor(final Cursor cursor) {

        Author author = null;
        // Consumes the cursor and closes it on both paths, so callers must not use it afterwards.
        if (cursor.getCount() == 0) {
            CollectionUtils.closeCursor(cursor);

        } else {
            // Only the first row is read; since author_id is unique, a query by id yields at most
            // one row.
            cursor.moveToFirst();
            final String name = cursor.getString(cursor.getColumnIndex(AuthorColumns.AUTHOR_NAME));
            final String bio = cursor.getString(cursor.getColumnIndex(AuthorColumns.AUTHOR_BIO));
            final String author_id = cursor.getString(cursor.getColumnIndex(AuthorColumns.AUTHOR_ID));
            final String image_url = cursor.getString(cursor.getColumnIndex(AuthorColumns.AUTHOR_IMAGE_URL));
            final boolean isFollowed = CollectionUtils.intToBoolean(cursor.getInt(cursor.getColumnIndex(AuthorColumns.AUTHOR_FOLLOWED)));

            author = new Author.Builder().setAuthorName(name)
                    .setAuthorBio(bio)
                    .setAuthorId(author_id)
                    .setAuthorImageUrl(image_url)
                    .setAuthorFollowed(isFollowed)
                    .create();
            CollectionUtils.closeCursor(cursor);
        }

        return author;
    }

    /**
     * Removes rows whose flag equals booleanToInt(false), passed as a string argument, and returns
     * how many were deleted. Rows whose flag is NULL are not matched by "=" and stay.
     */
    public int deleteUnfollowed(final SQLiteDatabase writableDatabase) {
        return writableDatabase.delete(
                AUTHOR_TABLE,
                AuthorColumns.AUTHOR_FOLLOWED + " =? ",
                new String[]{String.valueOf(CollectionUtils.booleanToInt(false))}
        );
    }

    //region query
    private static final String SQL_SELECT_AUTHOR_BY_ITS_ID = " SELECT  *  FROM "
            + AUTHOR_TABLE + " WHERE " + AuthorColumns.AUTHOR_ID + " =? ";
    //endregion


    private SQLiteDatabase getDatabase() {
        // The writable database is used for reads as well as writes.
        return databaseHelper.getWritableDatabase();
    }

}
