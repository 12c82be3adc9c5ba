/*
 * Keeps a cache table of article summaries, where each row holds one article under one subcategory
 * (tag), and maps rows to ArticleUi objects. Rows are inserted clean with dirty = 0 and can later
 * be marked dirty by the update methods. Dirty rows are skipped by the reads that filter on dirty
 * = 0, listed by getDirtyArticles and removed by deleteDirtyArticles. The static onCreate and
 * onUpgrade manage the schema. Instance methods either open a database through the injected
 * MirrorDatabaseHelper or use one passed in by the caller. Author lists are stored as three
 * comma-joined columns and rebuilt position by position through an RxJava zip.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Pair;

import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.ArticleSo;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Author;
import com.solrodor.library.data.data.LeadMedia;
import com.solrodor.library.data.data.TacoArticleKey;
import com.solrodor.library.utils.CollectionUtils;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;

public class ArticleTypeHelper {
    private static final String TAG = ArticleTypeHelper.class.getSimpleName();
    public static final String ARTICLE_TABLE = "article_content_type";

    /**
     * Prefix passed, together with the new row id, into the CompositeId that save returns.
     */
    public static final String ID_PREFIX = "ARTICLE_";
    private static final String ARTICLE_TABLE_INDEX = "article_index";
    /**
     * Index on the subcategory column, which the tag-filtered reads and updates below match on.
     */
    private static final String SQL_CREATE_INDEX = "CREATE INDEX IF NOT EXISTS " + ARTICLE_TABLE_INDEX + " ON "
            + ARTICLE_TABLE + " ("
            + ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY
            + ");";

    public static interface ArticleColumns
            extends BaseColumns {
        public static final String COLUMN_ARTICLE_SUBCATEGORY = "article_subcategory";

        public static final String COLUMN_ARTICLE_ID = "article_id";
        public static final String COLUMN_PUBLICATION_NAME = "publication_name";
        public static final String COLUMN_CREATED_DATE = "created_date";
        public static final String COLUMN_PUBLISHED_DATE = "published_date";
        public static final String COLUMN_LAST_MODIFIED_DATE = "last_modification_date";
        public static final String COLUMN_STATE = "state";
        public static final String COLUMN_AUTHOR_NAME = "author";
        public static final String COLUMN_AUTHOR_ID = "author_id";
        public static final String COLUMN_AUTHOR_IMAGE_URL = "author_url";
        public static final String COLUMN_OWNER_URL = "owner_url";
        public static final String COLUMN_LEAD_TEXT = "leadText";
        public static final String COLUMN_LEAD_MEDIA_TYPE = "leadMediaType";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_HEADING = "heading";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_SMALL_IMAGE_URL = "small_image_url";
        public static final String COLUMN_LARGE_IMAGE_URL = "large_image_url";
        public static final String COLUMN_HOME_SECTION_TEXT = "home_section_text";
        public static final String COLUMN_HOME_SECTION_COLOUR = "home_section_colour";
        public static final String COLUMN_ONLINE_CONTENT_ONLY = "online_content_only";
        public static final String COLUMN_ONLINE_CONTENT_URL = "online_content_url";
        public static final String COLUMN_SOCIAL_HEADLINE = "social_headline";
        public static final String COLUMN_OFFLINE_CONTENT_URL = "offline_content_url";
        public static final String COLUMN_IS_READ = "is_read";
        public static final String COLUMN_IS_NEW = "is_new";
        public static final String COLUMN_ORDER = "order_in_taco";
        public static final String COLUMN_CONTENT_HASH = "content_hash";
        public static final String COLUMN_IS_DIRTY = "dirty";
        public static final String COLUMN_SPONSORED = "sponsored";
        public static final String COLUMN_TAGS = "tags";
        public static final String COLUMN_PRIMARY_TAG = "primaryTag";
        public static final String COLUMN_ARTICLE_FLAG_TYPE = "article_flag_type";
    }

    /**
     * Schema used by onCreate. It has no sponsored, tags or primaryTag column; those appear only
     * through ALTER steps in onUpgrade, and a later drop-and-recreate leaves them out again.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE " + ARTICLE_TABLE + " ("
            + ArticleColumns._ID
            + " INTEGER  PRIMARY KEY AUTOINCREMENT , "
            + ArticleColumns.COLUMN_PUBLICATION_NAME + " TEXT , "
            + ArticleColumns.COLUMN_ARTICLE_ID + " TEXT , "
            + ArticleColumns.COLUMN_CREATED_DATE + " TEXT , "
            + ArticleColumns.COLUMN_TYPE + " TEXT , "
            + ArticleColumns.COLUMN_PUBLISHED_DATE + " TEXT , "
            + ArticleColumns.COLUMN_LAST_MODIFIED_DATE + " TEXT , "
            + ArticleColumns.COLUMN_STATE + " TEXT , "
            + ArticleColumns.COLUMN_AUTHOR_NAME + " TEXT , "
            + ArticleColumns.COLUMN_AUTHOR_IMAGE_URL + " TEXT , "
            + ArticleColumns.COLUMN_AUTHOR_ID + " TEXT , "
            + ArticleColumns.COLUMN_TITLE + " TEXT , "
            + ArticleColumns.COLUMN_LEAD_TEXT + " TEXT , "
            + ArticleColumns.COLUMN_LEAD_MEDIA_TYPE + " TEXT , "
            + ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY + " TEXT , "
            + ArticleColumns.COLUMN_IS_READ + " TEXT , "
            + ArticleColumns.COLUMN_IS_NEW + " TEXT , "
            + ArticleColumns.COLUMN_SOCIAL_HEADLINE + " TEXT , "
            + ArticleColumns.COLUMN_HEADING + " TEXT , "
            + ArticleColumns.COLUMN_SMALL_IMAGE_URL + " TEXT , "
            + ArticleColumns.COLUMN_LARGE_IMAGE_URL + " TEXT , "
            + ArticleColumns.COLUMN_HOME_SECTION_TEXT + " TEXT , "
            + ArticleColumns.COLUMN_ONLINE_CONTENT_ONLY + " INTEGER , "
            + ArticleColumns.COLUMN_ONLINE_CONTENT_URL + " INTEGER , "
            + ArticleColumns.COLUMN_OWNER_URL + " INTEGER , "
            + ArticleColumns.COLUMN_OFFLINE_CONTENT_URL + " INTEGER , "
            + ArticleColumns.COLUMN_HOME_SECTION_COLOUR + " TEXT , "
            + ArticleColumns.COLUMN_ORDER + " INTEGER , "
            + ArticleColumns.COLUMN_CONTENT_HASH + " TEXT , "
            + ArticleColumns.COLUMN_ARTICLE_FLAG_TYPE + " TEXT , "
            + ArticleColumns.COLUMN_IS_DIRTY + " INTEGER "
            + " )";

    /**
     * Used to join the author names, ids and image URLs on save and to split them on read. The
     * three columns are paired by index, so their entries must stay in the same order.
     */
    private static final String AUTHORS_LIST_DELIMITER = ",";
    private static final String EQ_QUOTE = "=\"";
    public static final int LEAD_MEDIA_POSITION = -1;

    /**
     * Supplies the readable and writable databases for the methods that do not take one as a
     * parameter.
     */
    private final MirrorDatabaseHelper databaseHelper;

    public ArticleTypeHelper(MirrorDatabaseHelper mirrorDatabaseHelper) {
        databaseHelper = mirrorDatabaseHelper;
    }

    /**
     * The table is created before the index because the index statement refers to the table.
     */
    public static void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(SQL_CREATE_TABLE);

        sQLiteDatabase.execSQL(SQL_CREATE_INDEX);
    }


    /**
     * Only oldVersion decides the steps, apart from the 6-to-7 check. From below 6, the table is
     * created and nothing else runs. From 6 to 7, sponsored is added, and then, since 6 < 9, the
     * table is dropped and rebuilt. Versions 9 to 11 add tags and primaryTag and are then rebuilt
     * as well, being below 12. Versions 12 and 13 add article_flag_type and author_id, 14 adds
     * only author_id, and 15 or above changes nothing.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Creates the table without the subcategory index, unlike onCreate, and returns before any
        // later step can run.
        if (oldVersion < 6) {
            db.execSQL(SQL_CREATE_TABLE);
            return;
        }
        if (oldVersion == 6 && newVersion == 7) {
            db.execSQL(" ALTER TABLE " + ARTICLE_TABLE + " ADD COLUMN "
                    + ArticleColumns.COLUMN_SPONSORED + " INTEGER "
            );
        }
        if (oldVersion < 9) {
            db.execSQL("DROP TABLE IF EXISTS " + ARTICLE_TABLE);
            onCreate(db);
        } else {
            if (oldVersion < 10) {
                db.execSQL(" ALTER TABLE " + ARTICLE_TABLE + " ADD COLUMN "
                        + ArticleColumns.COLUMN_TAGS + " TEXT "
                );
                db.execSQL(" ALTER TABLE " + ARTICLE_TABLE + " ADD COLUMN "
                        + ArticleColumns.COLUMN_PRIMARY_TAG + " TEXT "
                );
            }
            if (oldVersion < 12) {
                db.execSQL("DROP TABLE IF EXISTS " + ARTICLE_TABLE);
                onCreate(db);
            } else {
                // SQLite rejects ADD COLUMN for a column that already exists, so each ALTER relies
                // on the oldVersion range to run only once per database.
                if (oldVersion < 14)
                    db.execSQL(" ALTER TABLE " + ARTICLE_TABLE + " ADD COLUMN "
                            + ArticleColumns.COLUMN_ARTICLE_FLAG_TYPE + " TEXT "
                    );
                if (oldVersion < 15)
                    db.execSQL(" ALTER TABLE " + ARTICLE_TABLE + " ADD COLUMN "
                            + ArticleColumns.COLUMN_AUTHOR_ID + " TEXT "
                    );

            }

        }

    }

    /**
     * Inserts one row for an article under a tag, together with its position. The method is
     * synchronized on this helper instance, but the database belongs to the caller. For a null
     * article it returns CompositeId.EMPTY. Otherwise it returns a CompositeId built from the row
     * id, which SQLiteDatabase.insert gives as -1 when the insert fails. No existing row is
     * replaced, so saving the same article and tag again adds another row.
     */
    public synchronized CompositeId save(SQLiteDatabase db, ArticleSo article, String articleType, String articleTag, int articlePosition) {
        final CompositeId result;
        if (article == null) {
            result = CompositeId.EMPTY;
        } else {
            final ContentValues contentValues = new ContentValues(29);

            contentValues.put(ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY, articleTag);
            contentValues.put(ArticleColumns.COLUMN_PUBLICATION_NAME, article.getPublicationName());
            contentValues.put(ArticleColumns.COLUMN_ARTICLE_ID, article.getArticleId());
            contentValues.put(ArticleColumns.COLUMN_CREATED_DATE, article.getCreatedDate());
            contentValues.put(ArticleColumns.COLUMN_PUBLISHED_DATE, article.getPublishedDate());
            contentValues.put(ArticleColumns.COLUMN_LAST_MODIFIED_DATE, article.getLastModifiedDate());
            contentValues.put(ArticleColumns.COLUMN_STATE, article.getState());
            // Names, ids and image URLs are each joined with AUTHORS_LIST_DELIMITER.
            // cursorToAuthorsList splits them with the same delimiter and matches them by index.
            contentValues.put(ArticleColumns.COLUMN_AUTHOR_NAME, CollectionUtils.join(article.getAuthorNames(), AUTHORS_LIST_DELIMITER));
            contentValues.put(ArticleColumns.COLUMN_AUTHOR_ID, CollectionUtils.join(article.getAuthorId(), AUTHORS_LIST_DELIMITER));
            contentValues.put(ArticleColumns.COLUMN_AUTHOR_IMAGE_URL, CollectionUtils.join(article.getAuthorImageUrls(), AUTHORS_LIST_DELIMITER));
            contentValues.put(ArticleColumns.COLUMN_OWNER_URL, article.getOwnerUrl());
            contentValues.put(ArticleColumns.COLUMN_LEAD_TEXT, article.getLeadText());
            contentValues.put(ArticleColumns.COLUMN_LEAD_MEDIA_TYPE, article.getLeadMediaType());
            contentValues.put(ArticleColumns.COLUMN_TYPE, articleType);
            contentValues.put(ArticleColumns.COLUMN_HEADING, article.getHeading());
            contentValues.put(ArticleColumns.COLUMN_SOCIAL_HEADLINE, article.getSocialHeadline());
            contentValues.put(ArticleColumns.COLUMN_TITLE, article.getTitle());
            contentValues.put(ArticleColumns.COLUMN_SMALL_IMAGE_URL, article.getSmallImageUrl());
            contentValues.put(ArticleColumns.COLUMN_LARGE_IMAGE_URL, article.getLargeImageUrl());
            contentValues.put(ArticleColumns.COLUMN_HOME_SECTION_TEXT, article.getHomeSectionText());
            contentValues.put(ArticleColumns.COLUMN_HOME_SECTION_COLOUR, article.getHomeSectionColour());

            contentValues.put(ArticleColumns.COLUMN_ONLINE_CONTENT_ONLY, CollectionUtils.toInt(article.isOnlineContentOnly()));
            contentValues.put(ArticleColumns.COLUMN_ONLINE_CONTENT_URL, article.getOnlineContentUrl());
            contentValues.put(ArticleColumns.COLUMN_OFFLINE_CONTENT_URL, article.getOfflineContentUrl());
            // The caller's position becomes order_in_taco, the ascending sort key used by
            // getUiArticles.
            contentValues.put(ArticleColumns.COLUMN_ORDER, articlePosition);
            contentValues.put(ArticleColumns.COLUMN_CONTENT_HASH, article.getContentHash());
            contentValues.put(ArticleColumns.COLUMN_ARTICLE_FLAG_TYPE, article.getArticleFlagType());


            // New rows start clean, so every dirty = 0 query sees them at once.
            contentValues.put(ArticleColumns.COLUMN_IS_DIRTY, 0);
            final long mergedId = db.insert(ARTICLE_TABLE, null, contentValues);
            result = new CompositeId(mergedId, ID_PREFIX);
        }

        return result;

    }

    /**
     * Removes every row under every tag; a null where clause deletes all rows.
     */
    public synchronized void deleteAllArticles() {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.delete(ARTICLE_TABLE, null, null);

    }

    /**
     * Returns the clean rows of one tag in ascending order_in_taco, at most limit of them. The
     * limit is sent as SQL LIMIT text, so limit 20 becomes "20". processUiCursor consumes and
     * closes the cursor.
     */
    public List<ArticleUi> getUiArticles(String tag, int limit) {
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();
        final Cursor articlesCursor = db.query(ARTICLE_TABLE,
                null,
                ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY + " =?  AND " + ArticleColumns.COLUMN_IS_DIRTY + " =? ",
                new String[]{tag, String.valueOf(0)},
                null,
                null
                , ArticleColumns.COLUMN_ORDER + " ASC",
                String.valueOf(limit));
        return processUiCursor(articlesCursor);
    }

    /**
     * Maps every row in cursor order and closes the cursor in finally, even if mapping throws.
     * With no rows it returns the shared immutable empty list, so callers must not add to the
     * result.
     */
    private List<ArticleUi> processUiCursor(Cursor articlesCursor) {
        List<ArticleUi> result;
        try {
            if (CollectionUtils.hasRows(articlesCursor)) {
                final int articlesCount = articlesCursor.getCount();
                result = new ArrayList<ArticleUi>(articlesCount);
                for (articlesCursor.moveToFirst(); !articlesCursor.isAfterLast(); articlesCursor.moveToNext()) {
                    result.add(cursorToArticleUi(articlesCursor));
                }
            } else {
                result = Collections.<ArticleUi>emptyList();
            }
        } finally {
            CollectionUtils.close(articlesCursor);
        }
        return result;
    }

    /**
     * Reads the current row by column name, so the cursor must have selected every column it
     * reads, as the null projections used with it do. owner_url fills the share URL and the
     * subcategory fills the taco key. The stored integer flags are turned into booleans through
     * CollectionUtils.toBoolean.
     */
    private ArticleUi cursorToArticleUi(Cursor articlesCursor) {
        final ArticleUi ui = new ArticleUi();
        ui.setTableId(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns._ID)));
        ui.setSocialHeadline(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_SOCIAL_HEADLINE)));
        ui.setHeading(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_HEADING)));
        ui.setLargeImageUrl(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_LARGE_IMAGE_URL)));
        ui.setSmallImageUrl(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_SMALL_IMAGE_URL)));
        ui.setLastModifiedDate(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_LAST_MODIFIED_DATE)));
        ui.setPublishedDate(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_PUBLISHED_DATE)));
        ui.setAuthors(cursorToAuthorsList(articlesCursor));
        ui.setArticleType(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_TYPE)));
        ui.setAlreadyRead(CollectionUtils.toBoolean(articlesCursor.getInt(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_IS_READ))));
        ui.setArticleId(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_ARTICLE_ID)));
        ui.setLeadText(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_LEAD_TEXT)));
        ui.setLeadMediaType(LeadMedia.LeadMediaType.fromName(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_LEAD_MEDIA_TYPE))));
        ui.setOnlineContentOnly(CollectionUtils.toBoolean(articlesCursor.getInt(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_ONLINE_CONTENT_ONLY))));
        ui.setOnlineContentUrl(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_ONLINE_CONTENT_URL)));
        ui.setOfflineContentUrl(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_OFFLINE_CONTENT_URL)));
        ui.setTitle(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_TITLE)));
        ui.setIsDirty(CollectionUtils.toBoolean(articlesCursor.getInt(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_IS_DIRTY))));
        ui.setShareUrl(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_OWNER_URL)));
        ui.setFlag(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_ARTICLE_FLAG_TYPE)));
        ui.setHomeSectionColour(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_HOME_SECTION_COLOUR)));
        ui.setTacoKey(articlesCursor.getString(articlesCursor.getColumnIndex(ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY)));
        return ui;
    }

    /**
     * Splits the three joined author columns and pairs them by index. Only the id list decides
     * emptiness: with no ids the result is an empty list even when names are stored.
     */
    private List<Author> cursorToAuthorsList(Cursor cursor) {
        final List<Author> result;
        final List<String> authorsIdList = CollectionUtils.split(cursor.getString(cursor.getColumnIndex(ArticleColumns.COLUMN_AUTHOR_ID)), AUTHORS_LIST_DELIMITER);
        final List<String> authorsSpaceList = CollectionUtils.split(cursor.getString(cursor.getColumnIndex(ArticleColumns.COLUMN_AUTHOR_NAME)), AUTHORS_LIST_DELIMITER);
        final List<String> authorImage = CollectionUtils.split(cursor.getString(cursor.getColumnIndex(ArticleColumns.COLUMN_AUTHOR_IMAGE_URL)), AUTHORS_LIST_DELIMITER);

        if (CollectionUtils.isEmpty((Collection) authorsIdList)) {
            result = Collections.emptyList();
        } else {
            result = mapListOfAuthors(authorsIdList, authorsSpaceList, authorImage);
        }

        return result;
    }

    /**
     * Returns null without querying when articleId is empty. Otherwise it returns a cursor over
     * clean rows whose article id equals articleId or whose owner_url equals urlId, and rows from
     * several tags may match. The caller owns the cursor and must close it.
     */
    public Cursor getArticleByIdOrUrlCursor(String articleId, String urlId) {
        Cursor cursor = null;
        if (!TextUtils.isEmpty(articleId)) {
            cursor = databaseHelper.query(ArticleTypeHelper.ARTICLE_TABLE,
                    null,
                    ArticleTypeHelper.ArticleColumns.COLUMN_IS_DIRTY + " =?  AND (" + ArticleColumns.COLUMN_ARTICLE_ID + " " +
                            "=?  OR " + ArticleColumns.COLUMN_OWNER_URL + " =? )",
                    new String[]{String.valueOf(0), articleId, urlId},
                    null,
                    null,
                    null);
        }
        return cursor;
    }

    /**
     * Maps only the first matching row, so when the article exists under several tags one row wins
     * by query order. The cursor is closed after mapping.
     */
    public ArticleUi getArticleUiByIdOrUrl(String articleId, String urlId) {
        ArticleUi article = null;
        final Cursor articleCursor = getArticleByIdOrUrlCursor(articleId, urlId);

        if (CollectionUtils.moveToFirst(articleCursor)) {
            article = cursorToArticleUi(articleCursor);
        }
        CollectionUtils.close(articleCursor);
        return article;
    }

    /**
     * Same contract as the id-or-URL lookup, but matches the article id alone among clean rows.
     */
    public Cursor getArticleByIdCursor(String articleId) {
        Cursor cursor = null;
        if (!TextUtils.isEmpty(articleId)) {
            cursor = databaseHelper.query(ArticleTypeHelper.ARTICLE_TABLE,
                    null,
                    ArticleColumns.COLUMN_ARTICLE_ID + " =?  AND " + ArticleColumns.COLUMN_IS_DIRTY + " =? ",
                    new String[]{articleId, String.valueOf(0)},
                    null,
                    null,
                    null);
        }
        return cursor;
    }

    /**
     * Returns the first clean row for the id mapped to an ArticleUi, or null when there is none.
     */
    public ArticleUi getArticleUiById(String articleId) {
        ArticleUi article = null;
        final Cursor articleCursor = getArticleByIdCursor(articleId);

        if (CollectionUtils.moveToFirst(articleCursor)) {
            article = cursorToArticleUi(articleCursor);
        }
        CollectionUtils.close(articleCursor);
        return article;
    }


    /**
     * Opens a writable database and sets the read and new flags on every row with this article id,
     * across all tags and including dirty rows.
     */
    public void updateArticleIsReadAndIsNew(String articleId, boolean isRead, boolean isNew) {
        final ContentValues cv = new ContentValues(2);
        cv.put(ArticleColumns.COLUMN_IS_READ, CollectionUtils.toInt(isRead));
        cv.put(ArticleColumns.COLUMN_IS_NEW, CollectionUtils.toInt(isNew));
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        updateArticle(db, articleId, cv);
    }

    /**
     * Unlike the read/new update, the order changes only for rows under the given tag.
     */
    public void updateArticleOrder(SQLiteDatabase db, String articleId, String articleTag, int order) {
        final ContentValues cv = new ContentValues(1);
        cv.put(ArticleColumns.COLUMN_ORDER, order);
        updateArticle(db, articleId, articleTag, cv);
    }

    public void updateArticle(SQLiteDatabase db, String articleId, String tag, ContentValues cv) {
        db.update(ArticleTypeHelper.ARTICLE_TABLE,
                cv,
                ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY + " =?  AND " + ArticleColumns.COLUMN_ARTICLE_ID + " =? ",
                new String[]{tag, articleId});
    }

    /**
     * Matches on article id only, so rows under every tag, dirty or clean, are updated.
     */
    public void updateArticle(SQLiteDatabase db, String articleId, ContentValues cv) {
        db.update(ArticleTypeHelper.ARTICLE_TABLE,
                cv,
                ArticleColumns.COLUMN_ARTICLE_ID + " =? ",
                new String[]{articleId});
    }

    /**
     * Marks as dirty each row whose table _id and tag match a flag; the ArticleFlags built by
     * getArticlesFlagsByTaco carry exactly that _id and taco key. Only is_dirty is written. Each
     * flag runs its own UPDATE, so a caller that needs all or none to apply must wrap the loop in
     * a transaction.
     */
    public void applyArticlesFlagsAndDirt(SQLiteDatabase db, List<ArticleFlags> flags) {
        if (!CollectionUtils.isEmpty((Collection) flags)) {
            for (int i = 0, size = flags.size(); i < size; i++) {
                ArticleFlags flag = flags.get(i);
                // The statement text is the same on every pass; only the bound id and tag differ.
                final String sql = " UPDATE " + ARTICLE_TABLE
                        + " SET " + ArticleColumns.COLUMN_IS_DIRTY + "=1"
                        + " WHERE " + ArticleColumns._ID + "= ?"
                        + "  AND "
                        + ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY + "= ?"
                        + ";";
                db.execSQL(sql, new Object[]{flag.getId(), flag.getTacoKey()});
            }
        }
    }

    /**
     * Overload that opens a writable database before delegating.
     */
    public void setArticleAsWebContent(String tableId, String tag) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        setArticleAsWebContent(db, tableId, tag);
    }

    /**
     * Sets online_content_only to 1 for one row, matched by table _id and tag rather than by
     * article id.
     */
    public void setArticleAsWebContent(SQLiteDatabase db, String tableId, String tag) {
        final String sql = " UPDATE " + ARTICLE_TABLE
                + " SET " + ArticleColumns.COLUMN_ONLINE_CONTENT_ONLY + "=1"
                + " WHERE " + ArticleColumns._ID + "= ?"
                + "  AND "
                + ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY + "= ?"
                + ";";
        db.execSQL(sql, new Object[]{tableId, tag});

    }

    /**
     * Matches by article id and tag, so every row of that article under the tag becomes dirty.
     * Those rows are then hidden from the clean-only reads until deleteDirtyArticles removes them.
     */
    public void setArticleAsDirty(SQLiteDatabase db, String articleId, String tag) {
        final String sql = " UPDATE " + ARTICLE_TABLE
                + " SET " + ArticleColumns.COLUMN_IS_DIRTY + "=1"
                + " WHERE " + ArticleColumns.COLUMN_ARTICLE_ID + "= ?"
                + "  AND "
                + ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY + "= ?"
                + ";";
        db.execSQL(sql, new Object[]{articleId, tag});
    }

    /**
     * Returns the number of deleted rows. With an empty tag every dirty row is deleted. With a
     * tag, that tag's dirty rows are kept and only other tags' dirty rows go. For example, dirty
     * rows under "a" and "b" with tag "a" keep the "a" row and delete the "b" row. Rows with a
     * null subcategory never satisfy the != test.
     */
    public int deleteDirtyArticles(SQLiteDatabase db, String tag) {
        final String whereClause;
        final String[] whereArgs;
        if (TextUtils.isEmpty(tag)) {
            whereClause = ArticleColumns.COLUMN_IS_DIRTY + " =? ";
            whereArgs = new String[]{String.valueOf(1)};
        } else {
            whereClause = ArticleColumns.COLUMN_IS_DIRTY + " =?  AND " + ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY + "!= ?";
            whereArgs = new String[]{String.valueOf(1), tag};
        }

        return db.delete(ARTICLE_TABLE, whereClause, whereArgs);
    }

    /**
     * Takes a snapshot of one tag's clean rows: table _id, article id, and the is_new and is_read
     * ints, with tacoKey copied into each flag. The cursor is closed in finally, and no rows gives
     * an immutable empty list.
     */
    public List<ArticleFlags> getArticlesFlagsByTaco(String tacoKey) {
        final Cursor flagsCursor = databaseHelper.query(ARTICLE_TABLE,
                new String[]{ArticleColumns._ID, ArticleColumns.COLUMN_ARTICLE_ID, ArticleColumns.COLUMN_IS_NEW, ArticleColumns.COLUMN_IS_READ},
                ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY + " =?  AND " + ArticleColumns.COLUMN_IS_DIRTY + " =? ",
                new String[]{tacoKey, String.valueOf(0)},
                null,
                null,
                null);
        List<ArticleFlags> result;
        try {
            if (CollectionUtils.hasRows(flagsCursor)) {
                final int articlesCount = flagsCursor.getCount();
                result = new ArrayList<ArticleFlags>(articlesCount);
                for (flagsCursor.moveToFirst(); !flagsCursor.isAfterLast(); flagsCursor.moveToNext()) {
                    final ArticleFlags flag = new ArticleFlags();
                    flag.setTacoKey(tacoKey);
                    flag.setId(flagsCursor.getString(flagsCursor.getColumnIndex(ArticleColumns._ID)));
                    flag.setArticleId(flagsCursor.getString(flagsCursor.getColumnIndex(ArticleColumns.COLUMN_ARTICLE_ID)));
                    flag.setIsNew(flagsCursor.getInt(flagsCursor.getColumnIndex(ArticleColumns.COLUMN_IS_NEW)));
                    flag.setIsRead(flagsCursor.getInt(flagsCursor.getColumnIndex(ArticleColumns.COLUMN_IS_READ)));

                    result.add(flag);
                }
            } else {
                result = Collections.emptyList();
            }
        } finally {
            CollectionUtils.close(flagsCursor);
        }
        return result;
    }

    /**
     * Maps article id to a pair of (table _id, content hash) for one tag's clean rows, in cursor
     * order. It returns null, not an empty map, when the tag has no clean rows. If two rows share
     * an article id, the later row's pair replaces the earlier one while the key keeps its first
     * position.
     */
    public Map<String, Pair<Integer, String>> getVerificationHashFor(String tag) {
        Map<String, Pair<Integer, String>> result = null;
        final Cursor verificationArticles = databaseHelper.query(ARTICLE_TABLE,
                new String[]{ArticleColumns._ID, ArticleColumns.COLUMN_CONTENT_HASH, ArticleColumns.COLUMN_ARTICLE_ID},
                ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY + " =?  AND " + ArticleColumns.COLUMN_IS_DIRTY + " =? ",
                new String[]{tag, String.valueOf(0)},
                null,
                null,
                null
        );

        if (CollectionUtils.hasRows(verificationArticles)) {
            final int count = verificationArticles.getCount();
            result = new LinkedHashMap<String, Pair<Integer, String>>(count);
            for (verificationArticles.moveToFirst(); !verificationArticles.isAfterLast(); verificationArticles.moveToNext()) {
                final int id = verificationArticles.getInt(verificationArticles.getColumnIndex(ArticleColumns._ID));
                final String hash = verificationArticles.getString(verificationArticles.getColumnIndex(ArticleColumns.COLUMN_CONTENT_HASH));
                final String articleId = verificationArticles.getString(verificationArticles.getColumnIndex(ArticleColumns.COLUMN_ARTICLE_ID));

                result.put((articleId),
                        new Pair<Integer, String>(id, hash));
            }
        }
        CollectionUtils.close(verificationArticles);
        return result;
    }

    /**
     * Lists the (tag, article id) pairs that exist only as dirty rows. EXCEPT drops any pair that
     * also has a clean row and removes duplicates. For example, article "7" under "news" with one
     * dirty and one clean row is left out; with only a dirty row it is listed once.
     */
    public List<TacoArticleKey> getDirtyArticles(SQLiteDatabase db) {
        final String COL_ID = ArticleColumns.COLUMN_ARTICLE_ID;
        final String COL_SUBCA = ArticleColumns.COLUMN_ARTICLE_SUBCATEGORY;
        final String sql1 = " SELECT " + COL_ID + ", " + COL_SUBCA
                + " FROM " + ARTICLE_TABLE
                + " WHERE " + ArticleColumns.COLUMN_IS_DIRTY + " = 1"
                + " EXCEPT "
                + " SELECT " + COL_ID + ", " + COL_SUBCA
                + " FROM " + ARTICLE_TABLE
                + " WHERE " + ArticleColumns.COLUMN_IS_DIRTY + " = 0"
                + ";";
        final Cursor cursor = db.rawQuery(sql1, null);
        final List<TacoArticleKey> result = new ArrayList<TacoArticleKey>();
        try {
            // moveToNext from the cursor's starting position before the first row visits that
            // first row, so no moveToFirst is needed.
            while (cursor.moveToNext()) {
                final String tag = cursor.getString(cursor.getColumnIndex(COL_SUBCA));
                final String id = cursor.getString(cursor.getColumnIndex(COL_ID));

                result.add(TacoArticleKey.create(tag, id));
            }
        } finally {
            CollectionUtils.close(cursor);
        }
        return result;
    }

    /**
     * Blocks the calling thread until the zip finishes and returns its result. toList always emits
     * exactly one list, possibly empty, which single() then takes. On any error the throwable is
     * logged and null is returned instead of a list.
     */
    private static List<Author> mapListOfAuthors(List<String> idList, List<String> nameList, List<String> imageUrlList) {
        return getListOfAuthorsObservable(idList, nameList, imageUrlList)
                .onErrorReturn(new Func1<Throwable, List<Author>>() {
                    @Override
                    public List<Author> call(Throwable throwable) {
                        AppLogger.logError(throwable);
                        return null;
                    }
                })
                .toBlocking()
                .single();
    }

    /**
     * Zip pairs the three lists by index and stops when the shortest runs out, so extra entries in
     * a longer list are ignored. A triple whose id, name and image URL are all empty becomes null
     * and is filtered out. For example, ids ["1", ""], names ["Ann", ""] and images ["u", ""] give
     * one author, with id "1".
     */
    private static Observable<List<Author>> getListOfAuthorsObservable(List<String> idList, List<String> nameList, List<String> imageUrlList) {
        return Observable.zip(
                Observable.from(idList),    // IDs stream
                Observable.from(nameList),
                Observable.from(imageUrlList),
                new Func3<String, String, String, Author>() {
                    @Override
                    public Author call(String id, String name, String imageUrl) {
                        return TextUtils.isEmpty(id) && TextUtils.isEmpty(name) && TextUtils.isEmpty(imageUrl)
                                ? null
                                : new Author.Builder()
                                .setAuthorId(id)
                                .setAuthorName(name)
                                .setAuthorImageUrl(imageUrl)
                                .create();
                    }
                })
                .filter(new Func1<Author, Boolean>() {
                    @Override
                    public Boolean call(Author author) {
                        return author != null;
                    }
                }).toList();
    }


}
