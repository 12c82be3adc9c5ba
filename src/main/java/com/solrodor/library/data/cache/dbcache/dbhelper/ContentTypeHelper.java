/*
 * Stores the ordered content blocks of articles (text, image, video, Instagram and tweet data) in
 * one table. Each row is tagged with its origin article id and taco key, and is linked through
 * parent_id to a row of article_content_type. save inserts one block and returns its row id
 * wrapped in a CompositeId with the "CONTENT_" prefix. getContentFor reads one article's blocks
 * back in display order. updateInstagramHtml fills in HTML afterwards, matched by Instagram id,
 * and the delete methods clear rows by article, by articles no longer listed, or by explicit key
 * pairs. The index on (taconame, origin_article_id) covers the key-and-article filters that these
 * queries share.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.solrodor.library.AppDebug;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.TacoArticleKey;
import com.solrodor.library.utils.CollectionUtils;
import com.solrodor.library.utils.TimingLogger;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class ContentTypeHelper {

    private static final String TAG = ContentTypeHelper.class.getSimpleName();

    public static final String TABLE = "content_type";
    /**
     * Prefix for the CompositeId that save returns, e.g. row 12 becomes "CONTENT_12".
     */
    private static final String ID_PREFIX = "CONTENT_";

    private final MirrorDatabaseHelper databaseHelper;

    public ContentTypeHelper(MirrorDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public interface ContentTypeColumns extends BaseColumns {

        String COLUMN_IMAGE_WIDTH = "image_width";
        String COLUMN_IMAGE_HEIGHT = "image_height";

        String COLUMN_TYPE = "content_type";
        String COLUMN_VIDEO_SUBTYPE = "content_video_subtype";
        String COLUMN_VIDEO_ID = "content_video_id";

        String COLUMN_CONTENT_TYPE_PARENT_ID = "parent_id";  // fk to article_content_type _id for parent article
        String COLUMN_ORDER_IN_PARENT = "order_in_parent";  // display order in article

        String COLUMN_INSTAGRAM_ID = "content_instagram_id";
        String COLUMN_INSTAGRAM_HTML = "content_instagram_html";

        String COLUMN_ORIGIN_ARTICLE_ID = "origin_article_id";
        String COLUMN_TACO_KEY = "taconame";

        String COLUMN_TWEET_ID = "column_tweet_id";

        String COLUMN_TEXT = "text";
        String COLUMN_TITLE = "title";
        String COLUMN_IMAGE_SRC = "image_src";
        String COLUMN_CAPTION = "caption";
    }

    // index for content queries
    private static final String CONTENT_TABLE_INDEX = "content_index";
    private static final String SQL_CREATE_INDEX = "CREATE INDEX IF NOT EXISTS " + CONTENT_TABLE_INDEX + " ON " + TABLE + " (" +
            ContentTypeColumns.COLUMN_TACO_KEY + ", "
            + ContentTypeColumns.COLUMN_ORIGIN_ARTICLE_ID +
            ");";

    /**
     * The ON DELETE CASCADE clause removes blocks with their parent row only when the connection
     * has SQLite foreign-key enforcement turned on. parent_id is NOT NULL, so every insert must
     * carry a parent id.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE + " (" +
            ContentTypeColumns._ID + " INTEGER  PRIMARY KEY AUTOINCREMENT , " +
            ContentTypeColumns.COLUMN_ORIGIN_ARTICLE_ID + " TEXT , " +
            ContentTypeColumns.COLUMN_TACO_KEY + " TEXT , " +

            // image and text content
            ContentTypeColumns.COLUMN_TEXT + " TEXT , " +
            ContentTypeColumns.COLUMN_TITLE + " TEXT , " +
            ContentTypeColumns.COLUMN_CAPTION + " TEXT , " +
            ContentTypeColumns.COLUMN_IMAGE_SRC + " TEXT , " +
            ContentTypeColumns.COLUMN_IMAGE_WIDTH + " INTEGER , " +
            ContentTypeColumns.COLUMN_IMAGE_HEIGHT + " INTEGER , " +

            ContentTypeColumns.COLUMN_TYPE + " TEXT , " +
            ContentTypeColumns.COLUMN_VIDEO_SUBTYPE + " TEXT , " +
            ContentTypeColumns.COLUMN_VIDEO_ID + " TEXT , " +
            ContentTypeColumns.COLUMN_INSTAGRAM_ID + " TEXT , " +
            ContentTypeColumns.COLUMN_INSTAGRAM_HTML + " TEXT , " +
            ContentTypeColumns.COLUMN_TWEET_ID + " TEXT , " +
            ContentTypeColumns.COLUMN_ORDER_IN_PARENT + " INTEGER , " +
            // parent fk
            ContentTypeColumns.COLUMN_CONTENT_TYPE_PARENT_ID + " INTEGER  NOT NULL, " +
            "FOREIGN KEY(" + ContentTypeColumns.COLUMN_CONTENT_TYPE_PARENT_ID + ") REFERENCES article_content_type(" + ContentTypeColumns._ID + ") ON DELETE CASCADE" +

            ");";

    /**
     * The index statement must run after the table exists.
     */
    public static void onCreate(final SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
        db.execSQL(SQL_CREATE_INDEX);
    }

    /**
     * A database below version 6 runs both blocks: create, then drop, recreate and index. A
     * database at version 7 or 8 only drops and recreates, so all cached content is discarded.
     */
    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (oldVersion < 6) {
            db.execSQL(SQL_CREATE_TABLE);
        }
        if (oldVersion < 9) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            db.execSQL(SQL_CREATE_TABLE);
            db.execSQL(SQL_CREATE_INDEX);
        }
    }

    public CompositeId save(final Content content, final String id, final String key,
                            final CompositeId composite_id, final int index_in_parent) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        return save(db, content, id, key, composite_id, index_in_parent);
    }

    /**
     * Returns CompositeId.EMPTY for null content but null when the insert fails, so callers must
     * handle both. composite_id must not be null because its raw_id is read. Instagram HTML is not
     * written here; updateInstagramHtml sets it later.
     */
    public CompositeId save(final SQLiteDatabase db, final Content content, final String id,
                            final String key, final CompositeId composite_id, final int index) {

        if (content == null) {
            return CompositeId.EMPTY;
        }

        final ContentValues values = new ContentValues(16);

        values.put(ContentTypeColumns.COLUMN_TEXT, content.getText());
        values.put(ContentTypeColumns.COLUMN_TITLE, content.getTitle());
        values.put(ContentTypeColumns.COLUMN_CAPTION, content.getCaption());
        values.put(ContentTypeColumns.COLUMN_IMAGE_SRC, content.getImageSrc());
        values.put(ContentTypeColumns.COLUMN_IMAGE_WIDTH, content.getImageWidth());
        values.put(ContentTypeColumns.COLUMN_IMAGE_HEIGHT, content.getImageHeight());
        values.put(ContentTypeColumns.COLUMN_TYPE, content.getContentType());
        values.put(ContentTypeColumns.COLUMN_VIDEO_SUBTYPE, content.getVideoSubType());
        values.put(ContentTypeColumns.COLUMN_VIDEO_ID, content.getVideoId());
        // The parent's raw row id, not its prefixed text, goes into the integer foreign-key
        // column.
        values.put(ContentTypeColumns.COLUMN_CONTENT_TYPE_PARENT_ID, composite_id.raw_id);
        // Stored as order_in_parent. getContentFor locates the parent through the row with order
        // 0, and deleteAllContentFromArticleId keeps rows with order -1.
        values.put(ContentTypeColumns.COLUMN_ORDER_IN_PARENT, index);
        values.put(ContentTypeColumns.COLUMN_INSTAGRAM_ID, content.getInstagramId());
        values.put(ContentTypeColumns.COLUMN_ORIGIN_ARTICLE_ID, id);
        values.put(ContentTypeColumns.COLUMN_TACO_KEY, key);
        values.put(ContentTypeColumns.COLUMN_TWEET_ID, content.getTweetId());
        CompositeId articleKey;
        try {
            // SQLiteDatabase.insert returns -1 instead of throwing on most errors; that gives null too.
            final long articleContentID = db.insert(TABLE, null, values);
            articleKey = articleContentID == -1 ? null : new CompositeId(articleContentID, ID_PREFIX);
        } catch (SQLException e) {
            Timber.d("trying save content for non exist article");
            articleKey = null;
        }
        return articleKey;

    }

    /**
     * Works in two steps. A sub-query finds the parent_id of the block at order 0 for this key and
     * article. The outer query then returns every block with the same key, article and parent, in
     * ascending order. If no order-0 row exists the sub-query yields NULL, the comparison fails
     * and the list is empty. A null key or id is bound as the text "null". The method never
     * returns null.
     */
    public List<Content> getContentFor(final String id, final String key) {

        String parentQuery = " SELECT " +
                ContentTypeColumns.COLUMN_CONTENT_TYPE_PARENT_ID +
                " FROM " + TABLE +
                " WHERE " + ContentTypeColumns.COLUMN_TACO_KEY + "=? " +
                " AND " +
                ContentTypeColumns.COLUMN_ORIGIN_ARTICLE_ID + "=? " +
                " AND " +
                ContentTypeColumns.COLUMN_ORDER_IN_PARENT + " = 0";

        String selection = ContentTypeColumns.COLUMN_TACO_KEY + "=? " +
                " AND " +
                ContentTypeColumns.COLUMN_ORIGIN_ARTICLE_ID + "=? " +
                " AND " +
                ContentTypeColumns.COLUMN_CONTENT_TYPE_PARENT_ID + " = (" + parentQuery + ")";

        // outer selection arguments first, then the parent sub-query's
        String[] selectionArgs = new String[]{
                String.valueOf(key), String.valueOf(id), String.valueOf(key), String.valueOf(id)
        };

        Cursor cursor = databaseHelper.getReadableDatabase().query(
                TABLE, null, selection,
                selectionArgs, null, null, ContentTypeColumns.COLUMN_ORDER_IN_PARENT + " ASC"
        );

        List<Content> contentList = new ArrayList<>(16);
        if (CollectionUtils.hasRows(cursor)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                contentList.add(buildContentFromCursor(cursor));
                cursor.moveToNext();
            }

        }

        // Closes the cursor whether or not any rows were read.
        CollectionUtils.closeCursor(cursor);

        return contentList;
    }

    /**
     * Reads the cursor's current row without moving it. _ID is read as a string for the table id,
     * and the key and origin article id are not copied into the Content.
     */
    private Content buildContentFromCursor(final Cursor cursor) {
        return new Content.ContentBuilder()
                .setText(cursor.getString(cursor.getColumnIndex(ContentTypeColumns.COLUMN_TEXT)))
                .setTitle(cursor.getString(cursor.getColumnIndex(ContentTypeColumns.COLUMN_TITLE)))
                .setImageSrc(cursor.getString(cursor.getColumnIndex(ContentTypeColumns.COLUMN_IMAGE_SRC)))
                .setImageWidth(cursor.getInt(cursor.getColumnIndex(ContentTypeColumns.COLUMN_IMAGE_WIDTH)))
                .setImageHeight(cursor.getInt(cursor.getColumnIndex(ContentTypeColumns.COLUMN_IMAGE_HEIGHT)))
                .setCaption(cursor.getString(cursor.getColumnIndex(ContentTypeColumns.COLUMN_CAPTION)))
                .setArticleContentType(cursor.getString(cursor.getColumnIndex(ContentTypeColumns.COLUMN_TYPE)))
                .setTableId(cursor.getString(cursor.getColumnIndex(ContentTypeColumns._ID)))
                .setVideoId(cursor.getString(cursor.getColumnIndex(ContentTypeColumns.COLUMN_VIDEO_ID)))
                .setVideoSubType(cursor.getString(cursor.getColumnIndex(ContentTypeColumns.COLUMN_VIDEO_SUBTYPE)))
                .setInstagramId(cursor.getString(cursor.getColumnIndex(ContentTypeColumns.COLUMN_INSTAGRAM_ID)))
                .setInstagramHtml(cursor.getString(cursor.getColumnIndex(ContentTypeColumns.COLUMN_INSTAGRAM_HTML)))
                .setTweetId(cursor.getString(cursor.getColumnIndex(ContentTypeColumns.COLUMN_TWEET_ID)))
                .setOrderInParent(cursor.getInt(cursor.getColumnIndex(ContentTypeColumns.COLUMN_ORDER_IN_PARENT)))
                .build();
    }

    /**
     * Updates every row carrying this Instagram id, in any article. The count of changed rows is
     * discarded, so an unknown id passes silently.
     */
    public void updateInstagramHtml(final SQLiteDatabase database, final String instagramId, final String html) {
        ContentValues values = new ContentValues(1);
        values.put(ContentTypeColumns.COLUMN_INSTAGRAM_HTML, html);
        // update the value
        database.update(TABLE, values, ContentTypeColumns.COLUMN_INSTAGRAM_ID + "=?", new String[]{instagramId});
    }

    /**
     * Deletes one article's blocks except those stored with order -1. The -1 is bound as text but
     * compared as an integer because of the column's INTEGER affinity. Rows with a NULL order are
     * also kept, since "!=" against NULL is never true. Timing is logged only in debug builds.
     */
    public int deleteAllContentFromArticleId(final SQLiteDatabase db, String articleId, final String tacoKey) {
        long start = System.currentTimeMillis();
        int deleted = db.delete(
                ContentTypeHelper.TABLE,
                ContentTypeColumns.COLUMN_TACO_KEY + " =?  AND " +
                        ContentTypeColumns.COLUMN_ORIGIN_ARTICLE_ID + " =?  AND " +
                        ContentTypeColumns.COLUMN_ORDER_IN_PARENT + " !=? ",
                new String[]{tacoKey, articleId, String.valueOf(-1)}
        );
        if (AppDebug.isDebug()) {
            TimingLogger.log(start, "Deleted " + deleted + " content rows.");
        }

        return deleted;
    }

    /**
     * Deletes this key's blocks whose article id is not among the article_id values listed for the
     * same key as article_subcategory in article_content_type. If that sub-query returns any NULL,
     * NOT IN matches nothing and no row is deleted.
     */
    public int deleteAllContentDeprecated(final SQLiteDatabase db, final String tacoKey) {
        return db.delete(
                ContentTypeHelper.TABLE,
                ContentTypeColumns.COLUMN_TACO_KEY + " =?  AND " +
                        ContentTypeColumns.COLUMN_ORIGIN_ARTICLE_ID + " NOT IN (" +
                        " SELECT article_id" +
                        " FROM article_content_type" +
                        " WHERE article_subcategory" +
                        " =? " +
                        ")",
                new String[]{tacoKey, tacoKey}
        );
    }

    /**
     * Deletes the rows that match each given (taco key, article id) pair, one DELETE per pair, and
     * returns the summed count. An empty list returns 0 without touching the database.
     */
    public int deleteAllContentDeprecated(final SQLiteDatabase db, final List<TacoArticleKey> currentKeys) {
        int allDeprecated = 0;
        String selection = ContentTypeColumns.COLUMN_TACO_KEY + " =?  AND " +
                ContentTypeColumns.COLUMN_ORIGIN_ARTICLE_ID + " =? ";
        for (TacoArticleKey tacoArticleKey : currentKeys) {
            allDeprecated += db.delete(
                    ContentTypeHelper.TABLE,
                    selection,
                    new String[]{tacoArticleKey.tacoKey, tacoArticleKey.articleId}
            );
        }
        return allDeprecated;
    }

}
