/*
 * Stores topic entries (tacos) and onboarding pages in two SQLite tables, and converts rows to and
 * from TacoServerObject and Taco. The static onCreate and onUpgrade build and migrate the schema.
 * Instance methods read through the MirrorDatabaseHelper and write either through it or through a
 * database the caller hands in. A full refresh goes through persistTacos: it captures the
 * selection flags, clears every non-author row, inserts the server list and writes the flags back,
 * and it relies on that order. Rows are found by a stored key made of the category joined to the
 * server key, and a NULL user selection is read as -1 so that the default selection decides.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.AdPlacement;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Container;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.articles.model.TacoServerObject;
import com.solrodor.library.data.data.tacos.OnBoarding;
import com.solrodor.library.data.data.tacos.OnBoardingPage;
import com.solrodor.library.utils.CollectionUtils;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TacoHelper {

    /**
     * User selection value meaning that the user has not chosen a selection yet
     */
    public static final int TACO_NOT_SET_USER_SELECTION = -1;

    public static final String TABLE_TACOS = "tacos";
    private static final String TAG = TacoHelper.class.getSimpleName();

    /**
     * Filled as table, column, type; for example it becomes "ALTER TABLE tacos ADD COLUMN
     * deprecated  TEXT " when the deprecated column is added.
     */
    private static final String SQL_ALTER_TABLE_STATEMENT = "ALTER TABLE %s ADD COLUMN %s %s";
    private static final String PRIMARY_GROUP_KEY = "sections";
    private static final String FOOTBALLTEAMS_GROUP_KEY = "footballTeams";
    /**
     * Built from the two constants above it, so it equals "sections_topStories", the same form
     * getCombinedTacoKey writes into the key column.
     */
    public static final String TOP_STORIES_CONTAINER_KEY = getCombinedTacoKey(PRIMARY_GROUP_KEY, "topStories");
    public static final String FOOTBALL_CONTAINER_KEY = getCombinedTacoKey(PRIMARY_GROUP_KEY, "football");
    /**
     * Joined with FOOTBALLTEAMS_GROUP_KEY and a closing quote, it yields the condition
     * category="footballTeams" in disableAllFootballTeams.
     */
    private static final String EQUAL_FOR_TEXT_CONTENT = "=\"";
    /**
     * The %s takes the table name, so the same schema serves the real tacos table and the
     * temporary table in the upgrade to version 5, and dropColumnsAndRecreate uses it too. Under
     * the UNIQUE(name, category) ON CONFLICT REPLACE constraint, writing a row whose name and
     * category match an existing row deletes the old row first, so each name appears at most once
     * per category.
     */
    public static final String SQL_CREATE_TABLE_TACOS = "CREATE TABLE %s ("
            + TacoColumns._ID + " INTEGER  PRIMARY KEY AUTOINCREMENT , "
            + TacoColumns.COLUMN_NAME + " TEXT , "
            + TacoColumns.COLUMN_PATH + " TEXT , "
            + TacoColumns.COLUMN_REF_ID + " TEXT , "
            + TacoColumns.COLUMN_DEFAULT_SELECTION + " INTEGER , "
            + TacoColumns.COLUMN_USER_SELECTION + " INTEGER , "
            + TacoColumns.COLUMN_SELECTABLE + " INTEGER , "
            + TacoColumns.COLUMN_AD_ID + " TEXT , "
            + TacoColumns.COLUMN_REST_URL + " TEXT , "
            + TacoColumns.COLUMN_AD_PLACEMENT_FIRST_POSITION + " INTEGER , "
            + TacoColumns.COLUMN_AD_PLACEMENT_INTERVAL + " INTEGER , "
            + TacoColumns.COLUMN_KEY + " TEXT , "
            + TacoColumns.COLUMN_PARENT + " TEXT , "
            + TacoColumns.COLUMN_CATEGORY + " TEXT , "
            + TacoColumns.COLUMN_CATEGORY_ORDER + " INTEGER , "
            + TacoColumns.COLUMN_ITEMS_COUNT + " INTEGER , "
            + TacoColumns.COLUMN_LAST_REQUEST_TIME + " TEXT , "
            + TacoColumns.COLUMN_ICON_TEXT + " TEXT , "
            + TacoColumns.COLUMN_ETAG + " TEXT , "
            + TacoColumns.COLUMN_TRACKING_ID + " TEXT , "
            + TacoColumns.COLUMN_DEPRECATED + " INTEGER , "
            + " CONSTRAINT uniqueTopicAndGroup "
            + " UNIQUE  (" + TacoColumns.COLUMN_NAME + ", " + TacoColumns.COLUMN_CATEGORY + ") "
            + " ON CONFLICT REPLACE "
            + ")";

    public static final String TABLE_ONBOARDING = "onboarding";
    /**
     * The UNIQUE ON CONFLICT REPLACE on the topic group key keeps one page per group: saving a
     * page with an existing key replaces the earlier row.
     */
    public static final String SQL_CREATE_TABLE_ONBOARDING = "CREATE TABLE " + TABLE_ONBOARDING + " ("
            + OnBoardingColumns._ID + " INTEGER  PRIMARY KEY AUTOINCREMENT , "
            + OnBoardingColumns.COLUMN_TOPIC_GROUP_KEY + " TEXT , "
            + OnBoardingColumns.COLUMN_ONBOARDING_TEXT_TITLE + " TEXT , "
            + OnBoardingColumns.COLUMN_ONBOARDING_TEXT_SUBTITLE + " TEXT , "
            + OnBoardingColumns.COLUMN_ONBOARDING_TEXT_SETTINGSTITLE + " TEXT , "
            + OnBoardingColumns.COLUMN_ONBOARDING_IMAGE_URL + " TEXT , "
            + OnBoardingColumns.COLUMN_MIN_ACTIVE_TOPICS + " INTEGER , "
            + OnBoardingColumns.COLUMN_MAX_ACTIVE_TOPICS + " INTEGER , "
            + OnBoardingColumns.COLUMN_DEPENDENCY_TOPIC_GROUP_KEY + " TEXT , "
            + OnBoardingColumns.COLUMN_TOPIC_SECTION_ICON + " TEXT , "
            + OnBoardingColumns.COLUMN_DEPENDENCY_TOPIC_KEY + " TEXT , "
            + OnBoardingColumns.COLUMN_TOPIC_REST_URL + " TEXT , "
            + "  UNIQUE(" + OnBoardingColumns.COLUMN_TOPIC_GROUP_KEY + ") "
            + "ON CONFLICT REPLACE"
            + ")";

    /**
     * Used only by instance methods that open their own readable or writable database; static
     * methods and methods that take a SQLiteDatabase work on the one they are given.
     */
    private final MirrorDatabaseHelper databaseHelper;

    /**
     * The four colour columns are not part of SQL_CREATE_TABLE_TACOS. onUpgrade names them only to
     * add topic_colour and later to drop all four, so rows never hold them on the current schema.
     */
    public interface TacoColumns extends BaseColumns {

        String COLUMN_NAME = "name";
        String COLUMN_PATH = "path";
        String COLUMN_REF_ID = "ref_id";
        String COLUMN_DEFAULT_SELECTION = "default_selection";
        String COLUMN_SELECTABLE = "selectable";
        String COLUMN_USER_SELECTION = "user_selection";
        String COLUMN_AD_ID = "ad_id";
        String COLUMN_REST_URL = "rest_url";
        String COLUMN_AD_PLACEMENT_FIRST_POSITION = "ad_placement_first_position";
        String COLUMN_AD_PLACEMENT_INTERVAL = "ad_placement_interval";
        String COLUMN_KEY = "key";
        String COLUMN_PARENT = "parent_ref_id";
        String COLUMN_CATEGORY = "category";
        String COLUMN_CATEGORY_ORDER = "category_order";
        String COLUMN_ITEMS_COUNT = "items_count";
        String COLUMN_LAST_REQUEST_TIME = "last_request_time";
        String COLUMN_TOPIC_COLOUR = "topic_colour";
        String COLUMN_BACKGROUND_COLOR = "background_colour";
        String COLUMN_TEXT_COLOR = "text_color";
        String COLUMN_COUNTER_COLOR = "counter_colour";
        String COLUMN_ICON_TEXT = "icon_text";
        String COLUMN_ETAG = "etag";
        String COLUMN_TRACKING_ID = "tracking_id";
        String COLUMN_DEPRECATED = "deprecated";

    }

    public interface OnBoardingColumns extends BaseColumns {

        String COLUMN_TOPIC_GROUP_KEY = "topic_group_key";
        String COLUMN_ONBOARDING_TEXT_TITLE = "onboarding_text_title";
        String COLUMN_ONBOARDING_TEXT_SUBTITLE = "onboarding_text_subtitle";
        String COLUMN_ONBOARDING_TEXT_SETTINGSTITLE = "onboarding_text_settingstitle";
        String COLUMN_ONBOARDING_IMAGE_URL = "onboarding_image_url";
        String COLUMN_MIN_ACTIVE_TOPICS = "min_active_topics";
        String COLUMN_MAX_ACTIVE_TOPICS = "max_active_topics";
        String COLUMN_DEPENDENCY_TOPIC_GROUP_KEY = "dependency_topic_group_key";
        String COLUMN_DEPENDENCY_TOPIC_KEY = "dependency_topic_key";
        String COLUMN_TOPIC_REST_URL = "topic_rest_url";
        String COLUMN_TOPIC_SECTION_ICON = "topic_group_icon";

    }

    public TacoHelper(MirrorDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Both tables are created at the current schema, so a fresh database runs none of the
     * onUpgrade steps.
     */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(TacoHelper.SQL_CREATE_TABLE_ONBOARDING);
        db.execSQL(String.format(TacoHelper.SQL_CREATE_TABLE_TACOS, TacoHelper.TABLE_TACOS));
    }

    /**
     * The steps add up. Each block runs when oldVersion is below its threshold, in order, so a
     * database at version 2 passes through every block. newVersion is not read.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            // The deprecated column is added with TEXT type here; the version 5 rebuild later
            // recreates the table with it declared INTEGER.
            db.execSQL(String.format(SQL_ALTER_TABLE_STATEMENT, TacoHelper.TABLE_TACOS, TacoColumns.COLUMN_DEPRECATED, " TEXT "));
            // The onboarding table first appears at this step and is created with its full current
            // schema, icon column included.
            db.execSQL(TacoHelper.SQL_CREATE_TABLE_ONBOARDING);
            // force refresh of data
            db.execSQL("UPDATE " + TacoHelper.TABLE_TACOS + " SET " + TacoColumns.COLUMN_ETAG + " ='', " + TacoColumns.COLUMN_LAST_REQUEST_TIME + " = ''");
        }

        if (oldVersion < 5) {
            // recreate the tacos table through a temporary table
            String temporaryTableName = "temporary_table";
            // The temporary table gets the full current schema, including columns the old table
            // may lack, such as icon_text and tracking_id.
            String temporary_db_script = String.format(SQL_CREATE_TABLE_TACOS, temporaryTableName);
            db.execSQL(temporary_db_script);
            // This copies rows by column name, taking only the columns both tables share.
            List<String> sharedColumns = DbUtil.getTableColumns(db, temporaryTableName);
            // retainAll keeps the temporary table's column order and drops any name the old table
            // lacks. If the old table has no icon_text, that column is simply not copied and stays
            // NULL in every row.
            sharedColumns.retainAll(DbUtil.getTableColumns(db, TacoHelper.TABLE_TACOS));
            String columns = TextUtils.join(", ", sharedColumns);
            // The same column list appears on both sides, so the values line up by name and not by
            // position in either table.
            db.execSQL("INSERT INTO " + temporaryTableName + " (" + columns + ") SELECT " + columns + " FROM " + TacoHelper.TABLE_TACOS);
            //now drop the original Taco table
            db.execSQL("DROP TABLE " + TacoHelper.TABLE_TACOS + ";");
            //now rename the temporary table to what the tacos table used to be (and is needed to be)
            db.execSQL("ALTER TABLE " + temporaryTableName + " RENAME TO " + TacoHelper.TABLE_TACOS);
        }

        // Rewrites every stored key into the combined category_key form that saveTaco now writes.
        // For example, key "football" in category "sections" becomes "sections_football".
        if (oldVersion < 8) {
            db.beginTransaction();
            Cursor cursor = null;
            try {
                // cursorToArrayList reads every column by name, so SELECT * is needed to supply
                // all of them.
                cursor = db.rawQuery("SELECT * FROM " + TABLE_TACOS, null);
                List<TacoServerObject> tacos = cursorToArrayList(cursor);

                if (!CollectionUtils.isEmpty(tacos)) {
                    // One ContentValues object is reused and cleared on each pass, so only the key
                    // column is ever updated.
                    ContentValues cv = new ContentValues(1);

                    for (TacoServerObject nextTaco : tacos) {
                        cv.clear();
                        cv.put(TacoColumns.COLUMN_KEY, getCombinedTacoKey(nextTaco));
                        // The WHERE clause matches the old uncombined key and the category, so
                        // each update touches only the rows read for that taco.
                        db.update(TABLE_TACOS, cv, TacoColumns.COLUMN_KEY + " =? AND " + TacoColumns.COLUMN_CATEGORY + " =? ",
                                new String[]{nextTaco.getKey(), nextTaco.getCategory()});
                    }
                    // Commits only when there were rows to rewrite; with an empty table,
                    // endTransaction has nothing to roll back.
                    db.setTransactionSuccessful();
                }
            } finally {
                db.endTransaction();
                // The cursor is closed after the transaction ends, in finally, so an exception
                // inside the loop still releases it.
                CollectionUtils.closeQuietly(cursor);
            }
        }

        if (oldVersion < 10) {
            // topic_colour exists only between this step and the version 12 step, which drops it
            // again.
            db.execSQL(String.format(SQL_ALTER_TABLE_STATEMENT, TacoHelper.TABLE_TACOS, TacoColumns.COLUMN_TOPIC_COLOUR, " TEXT "));
            // A database below version 5 got icon_text from the rebuild above, so adding it again
            // would fail on a duplicate column. The column is added only when that rebuild was
            // skipped.
            if (oldVersion >= 5) {
                db.execSQL(String.format(SQL_ALTER_TABLE_STATEMENT, TacoHelper.TABLE_TACOS, TacoColumns.COLUMN_ICON_TEXT, " TEXT "));
            }
            // A database below version 3 created the onboarding table above with the icon column
            // already in it, so the ALTER runs only for tables created earlier.
            if (oldVersion >= 3) {
                db.execSQL(String.format(SQL_ALTER_TABLE_STATEMENT, TacoHelper.TABLE_ONBOARDING, OnBoardingColumns.COLUMN_TOPIC_SECTION_ICON, " TEXT "));
            }
        }
        // Colors are no longer stored in the DB.
        // To avoid dropping all the data we will clean the table of irrelevant columns only.

        if (oldVersion < 12) {
            // The rebuild uses SQL_CREATE_TABLE_TACOS, which already includes tracking_id. That is
            // why the tracking column is added separately only when this branch is skipped, for
            // versions 12 and up.
            dropColumnsAndRecreate(db, new String[]{
                    TacoColumns.COLUMN_TOPIC_COLOUR,
                    TacoColumns.COLUMN_BACKGROUND_COLOR,
                    TacoColumns.COLUMN_TEXT_COLOR,
                    TacoColumns.COLUMN_COUNTER_COLOR
            });
        } else if (oldVersion < 13) {
            db.execSQL(String.format(SQL_ALTER_TABLE_STATEMENT, TacoHelper.TABLE_TACOS, TacoColumns.COLUMN_TRACKING_ID, " TEXT "));
        }
    }

    /**
     * All instance reads of the tacos table go through here, against the table named by
     * TABLE_TACOS.
     */
    private Cursor query(final String[] projection, final String selection, final String[] selectionArgs, final String groupBy, final String having, final String sortOrder) {
        return databaseHelper.query(TABLE_TACOS, projection, selection, selectionArgs, groupBy, having, sortOrder);
    }

    // TOPIC METHODS

    public List<List<Taco>> getAllOnBoardingTacos(OnBoarding onboarding) {

        // Returns null when onboarding is null, otherwise one list per page in the order
        // getNextPageAndUpdate hands them out. The loop stops at the first null page.
        List<List<Taco>> tacos = null;

        if (onboarding != null) {
            tacos = new ArrayList<>();
            OnBoardingPage onBoardPage = onboarding.getNextPageAndUpdate();

            while (onBoardPage != null) {
                tacos.add(getTacosWith(onBoardPage.getTopicGroupKey()));
                onBoardPage = onboarding.getNextPageAndUpdate();
            }
        }
        return tacos;
    }

    private List<TacoServerObject> getTacoServerObjectByQuerySelection(String querySelection, String[] selectionArgs) {

        // No filter on selectable or deprecated is applied here; callers filter. The cursor is
        // closed once all rows are mapped.
        Cursor cursor = query(null, querySelection, selectionArgs, null, null, null);
        List<TacoServerObject> rv = cursorToArrayList(cursor);
        CollectionUtils.closeQuietly(cursor);
        return rv;
    }

    public List<Taco> getTacosWith(final String tacoGroup) {

        // The category must match exactly; the comparison does not ignore case.
        return getTacosByQuerySelection(TacoColumns.COLUMN_CATEGORY + " = ?", new String[]{tacoGroup});
    }

    /**
     * Keeps the cursor order and drops any row that is not selectable, is deprecated or fails to
     * convert; each dropped row is logged with its key.
     */
    private List<Taco> getTacosByQuerySelection(String querySelection, String[] selectionArgs) {

        List<Taco> tacos = null;
        List<TacoServerObject> tacosServerObjects = getTacoServerObjectByQuerySelection(querySelection, selectionArgs);
        if (tacosServerObjects != null) {
            int c = tacosServerObjects.size();

            tacos = new ArrayList<>();

            TacoServerObject tacoServerObject;
            Taco taco;
            for (int i = 0; i < c; i++) {
                tacoServerObject = tacosServerObjects.get(i);
                if (tacoServerObject != null) {
                    taco = getTacoFrom(tacoServerObject);
                    // only selectable and not deprecated tacos are accepted
                    if (!tacoServerObject.isSelectable() || tacoServerObject.isDeprecated() || taco == null) {
                        AppLogger.error("convert method fails and taco is null: " + tacoServerObject.getKey());
                    } else {
                        tacos.add(taco);
                    }
                }
            }
        }

        return tacos;
    }

    /**
     * Categories are read from the helper's own readable database, but deletes go through db.
     * Every stored category that isValidTopicGroup rejects loses all its rows.
     */
    public void removeTopicGroupsNotNeeded(SQLiteDatabase db, Set<String> topicGroupsSet) {
        List<String> tacosGroups = getTopicGroups();

        for (String topicGroup : tacosGroups) {
            if (!isValidTopicGroup(topicGroupsSet, topicGroup)) {

                removeAllTacosWith(db, topicGroup);
            }
        }
    }

    private void removeAllTacosWith(SQLiteDatabase sqLiteDatabase, String topicGroup) {
        sqLiteDatabase.delete(TABLE_TACOS, TacoColumns.COLUMN_CATEGORY + "=?", new String[]{topicGroup});
    }

    /**
     * Only rows whose user selection equals the value CollectionUtils.toInt gives for false are
     * deleted; a NULL user selection never matches "=?". Returns the number of rows removed.
     */
    public int removeUnselectedTacos(SQLiteDatabase db, String category) {

        int res = db.delete(TABLE_TACOS, TacoColumns.COLUMN_CATEGORY + " =?  AND "
                + TacoColumns.COLUMN_USER_SELECTION + " =? ",
                new String[]{category, String.valueOf(CollectionUtils.toInt(false))});

        return res;
    }

    protected List<String> getTopicGroups() {
        // A distinct query on the category column alone, also grouped by it, so each stored
        // category comes back once.
        Cursor cursor = databaseHelper.getReadableDatabase().query(true, TABLE_TACOS, new String[]{TacoColumns.COLUMN_CATEGORY}, null,
                null, TacoColumns.COLUMN_CATEGORY, null, null, null);
        List<String> groups = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                String groupKey = cursor.getString(cursor.getColumnIndex(TacoColumns.COLUMN_CATEGORY));
                groups.add(groupKey);
            } while (cursor.moveToNext());
        }
        CollectionUtils.closeQuietly(cursor);
        return groups;
    }

    /**
     * Returns whether the current topic group is inside the topic group set. The authors group is always valid.
     *
     * @return true if it is a valid topic group
     */
    private boolean isValidTopicGroup(Set<String> topicGroupsSet, String topicGroup) {
        boolean valid = false;

        if (topicGroup.equals(Container.Category.AUTHORS.toString())) {
            return true;
        } else {
            for (String validTopicGroup : topicGroupsSet) {
                if (validTopicGroup.equalsIgnoreCase(topicGroup)) {
                    valid = true;
                    break;
                }
            }
        }
        return valid;
    }

    // TACO "Core" methods

    /**
     * This method writes the Taco into the TACO table and returns the rowId.
     *
     * @param nextTopic Taco which will need to be persisted
     * @return the rowId or -1 if an error occurred
     */
    protected synchronized static long saveTaco(SQLiteDatabase db, ContentValues values, TacoServerObject nextTopic) {

        values.put(TacoColumns.COLUMN_NAME, nextTopic.getName());
        values.put(TacoColumns.COLUMN_REF_ID, nextTopic.getRefId());
        values.put(TacoColumns.COLUMN_DEFAULT_SELECTION, CollectionUtils.toInt(nextTopic.isDefaultSelection()));
        // the user selection starts as the default selection
        values.put(TacoColumns.COLUMN_USER_SELECTION, CollectionUtils.toInt(nextTopic.isDefaultSelection()));
        // selectable is stored as the inverse of mandatory, so a mandatory taco gets selectable 0.
        values.put(TacoColumns.COLUMN_SELECTABLE, CollectionUtils.toInt(!nextTopic.isMandatory()));
        values.put(TacoColumns.COLUMN_AD_ID, nextTopic.getAdId());
        values.put(TacoColumns.COLUMN_REST_URL, nextTopic.getRestUrl());
        values.put(TacoColumns.COLUMN_AD_PLACEMENT_FIRST_POSITION, nextTopic.getAdPlacement().getFirstPosition());
        values.put(TacoColumns.COLUMN_AD_PLACEMENT_INTERVAL, nextTopic.getAdPlacement().getInterval());
        // The key is stored in combined form, so a server key "football" in category "sections" is
        // saved as "sections_football".
        values.put(TacoColumns.COLUMN_KEY, getCombinedTacoKey(nextTopic));
        values.put(TacoColumns.COLUMN_PARENT, nextTopic.getParent());
        values.put(TacoColumns.COLUMN_CATEGORY, nextTopic.getCategory());
        values.put(TacoColumns.COLUMN_CATEGORY_ORDER, nextTopic.getCategoryOrder());
        values.put(TacoColumns.COLUMN_ITEMS_COUNT, nextTopic.getCount());
        values.put(TacoColumns.COLUMN_TRACKING_ID, nextTopic.getTrackingId());
        values.put(TacoColumns.COLUMN_DEPRECATED, CollectionUtils.toInt(nextTopic.isDeprecated()));
        values.put(TacoColumns.COLUMN_ICON_TEXT, nextTopic.getTopicIconCode());

        values.put(TacoColumns.COLUMN_ETAG, nextTopic.getETag());

        // The path is not persisted.

        return db.replace(TABLE_TACOS, null, values);
    }

    /**
     * Inserts the Taco into the table and returns its row id
     */
    public long saveTaco(final Taco topic, int categoryOrder) {
        // Uses the helper's writable database; the overload below does the work.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        return saveTaco(db, topic, categoryOrder);
    }

    /**
     * topic.getKey() is stored as given, with no category prefix added. Although this is a plain
     * insert, the table's ON CONFLICT REPLACE clause still applies, so a taco with the same name
     * and category replaces the existing row. Default selection 0, not deprecated and selectable 1
     * are always written, and the ad id is always empty.
     */
    public long saveTaco(final SQLiteDatabase db, final Taco topic, int categoryOrder) {
        ContentValues values = new ContentValues(12);

        String key = topic.getKey();
        values.put(TacoColumns.COLUMN_KEY, key);
        values.put(TacoColumns.COLUMN_NAME, topic.getName());
        values.put(TacoColumns.COLUMN_USER_SELECTION, CollectionUtils.toInt(topic.isSelectedContainer()));
        values.put(TacoColumns.COLUMN_REST_URL, topic.getRestUrl());
        values.put(TacoColumns.COLUMN_CATEGORY, topic.getCategory().toString());
        values.put(TacoColumns.COLUMN_CATEGORY_ORDER, categoryOrder);
        values.put(TacoColumns.COLUMN_ITEMS_COUNT, topic.getCount());
        values.put(TacoColumns.COLUMN_TRACKING_ID, topic.getTrackingId());
        values.put(TacoColumns.COLUMN_ICON_TEXT, topic.getIconText());
        values.put(TacoColumns.COLUMN_ETAG, topic.getETag());

        values.put(TacoColumns.COLUMN_AD_ID, "");
        values.put(TacoColumns.COLUMN_AD_PLACEMENT_FIRST_POSITION, topic.getAdFirstPosition());
        values.put(TacoColumns.COLUMN_AD_PLACEMENT_INTERVAL, topic.getAdInterval());

        values.put(TacoColumns.COLUMN_DEFAULT_SELECTION, CollectionUtils.toInt(false));
        values.put(TacoColumns.COLUMN_DEPRECATED, CollectionUtils.toInt(false));
        values.put(TacoColumns.COLUMN_SELECTABLE, CollectionUtils.toInt(true));

        return db.insert(TABLE_TACOS, null, values);
    }

    /**
     * For example, category "sections" and key "football" give "sections_football".
     */
    public static String getCombinedTacoKey(TacoServerObject taco) {
        // The category is prepended to the key to keep keys apart between groups
        return getCombinedTacoKey(taco.getCategory(), taco.getKey());
    }

    public static String getCombinedTacoKey(String category, String key) {
        // Plain string concatenation, so a null category or key becomes the text "null" in the
        // result.
        return category + "_" + key;
    }

    /**
     * This method clears the TACO table (except the authors) and fills it with the new TACOs,
     * keeping the current selection flags.
     */
    public void persistTacos(final SQLiteDatabase db, final List<TacoServerObject> tacosServerObjectsList) {

        // Read the current flags from the database before the table is cleared
        List<TacoFlags> tacoFlags = getTacoFlagsWithoutReset(tacosServerObjectsList);

        clearTacoTable(db);
        ContentValues values = new ContentValues(19);

        // insert new ones with flag values set
        for (TacoServerObject nextTopic : tacosServerObjectsList) {
            values.clear();

            // saveTaco sets the user selection to the server default; applyTacoFlags then
            // overwrites it with the captured value where a matching row exists.
            saveTaco(db, values, nextTopic);
        }
        applyTacoFlags(db, tacoFlags);
    }

    /**
     * When the table holds no flags, builds them from the incoming list: user selection and
     * default selection both start from the default flag, and selectable is the inverse of
     * mandatory. Entries with a repeated key collapse into one, and the last one in the list wins.
     */
    private List<TacoFlags> getTacoFlagsWithoutReset(List<TacoServerObject> tacosServerObjectsList) {
        List<TacoFlags> tacoFlags = getTacoFlags(false);
        if (CollectionUtils.isEmpty(tacoFlags)) {
            Map<String, TacoFlags> tacoFlagsMap = new HashMap<>();
            TacoFlags tacoFlag;

            // no flags stored yet: build them from the input list, one per key
            for (TacoServerObject nextTaco : tacosServerObjectsList) {
                tacoFlag = new TacoFlags(nextTaco.getKey(), nextTaco.getName(), nextTaco.getCategory(),
                        CollectionUtils.toInt(nextTaco.isDefaultSelection()), CollectionUtils.toInt(nextTaco.isDefaultSelection()),
                        CollectionUtils.toInt(!nextTaco.isMandatory()));

                tacoFlagsMap.put(tacoFlag.getKey(), tacoFlag);
            }

            tacoFlags = new ArrayList<>(tacoFlagsMap.values());
        }
        return tacoFlags;
    }

    /**
     * This method returns the TacoFlags stored in the tacos table. Every item is flag which means:
     * 0 as default and disabed,
     * 1 as enabled and selected (or default value)
     *
     * @return list with TacoFlags data
     */
    private List<TacoFlags> getTacoFlags(boolean setNotAllTacosToDefault) {

        TacoFlags tacoFlags;

        Map<String, TacoFlags> tacosFlagsMap = new HashMap<>();
        Cursor c = query(new String[]{TacoColumns.COLUMN_KEY, TacoColumns.COLUMN_USER_SELECTION,
                TacoColumns.COLUMN_SELECTABLE, TacoColumns.COLUMN_DEFAULT_SELECTION,
                TacoColumns.COLUMN_NAME, TacoColumns.COLUMN_CATEGORY}, null, null, null, null, null);
        // With no rows the loop is skipped and an empty list is returned, which makes
        // getTacoFlagsWithoutReset fall back to the server list.
        if (CollectionUtils.hasRows(c)) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String key = c.getString(c.getColumnIndex(TacoColumns.COLUMN_KEY));
                String name = c.getString(c.getColumnIndex(TacoColumns.COLUMN_NAME));
                String category = (c.getString(c.getColumnIndex(TacoColumns.COLUMN_CATEGORY)));
                int defaultSelection = c.getInt(c.getColumnIndex(TacoColumns.COLUMN_DEFAULT_SELECTION));
                int selectable = c.getInt(c.getColumnIndex(TacoColumns.COLUMN_SELECTABLE));
                int userSelection = c.getInt(c.getColumnIndex(TacoColumns.COLUMN_USER_SELECTION));

                tacoFlags = new TacoFlags(key, name, category, defaultSelection, userSelection, selectable);
                tacoFlags.resetToDefault(setNotAllTacosToDefault);
                tacosFlagsMap.put(getCombinedTacoKey(category, key), tacoFlags);
                c.moveToNext();
            }
        }
        CollectionUtils.closeQuietly(c);
        return new ArrayList<>(tacosFlagsMap.values());
    }


    protected void clearTacoTable(final SQLiteDatabase db) {
        // Deletes every row whose category differs from the authors category. A row with a NULL
        // category is kept, because "!=" with NULL is never true in SQL.
        db.delete(TacoHelper.TABLE_TACOS, TacoColumns.COLUMN_CATEGORY + " !=? ",
                new String[]{Container.Category.AUTHORS.toString()});
    }

    /**
     * Writes the default selection, selectable and user selection flags back to the matching tacos,
     * so the tacos selection is not lost when the table is refilled.
     */
    private void applyTacoFlags(final SQLiteDatabase db, final List<TacoFlags> tacosFlags) {
        for (int i = 0; i < tacosFlags.size(); i++) {

            TacoFlags tacoFlag = tacosFlags.get(i);

            db.execSQL(
                    "UPDATE " + TABLE_TACOS +
                            " SET " + TacoColumns.COLUMN_DEFAULT_SELECTION + "=" + tacoFlag.getDefaultSelection() + " , "
                            + TacoColumns.COLUMN_SELECTABLE + "=" + tacoFlag.getSelectable() + " , "
                            + TacoColumns.COLUMN_USER_SELECTION + "=" + tacoFlag.getUserSelection()
                            + " WHERE " + TacoColumns.COLUMN_KEY + "= ?"
                            + " AND " + TacoColumns.COLUMN_NAME + " = ?"
                            + " AND " + TacoColumns.COLUMN_CATEGORY + " = ?;",
                    new Object[]{tacoFlag.getKey(), tacoFlag.getName(), tacoFlag.getTopicGroup()}
            );
        }
    }

    /**
     * Starts from the first row whatever the cursor's current position. An empty cursor yields an
     * empty list. The cursor is left open for the caller to close.
     */
    protected static List<TacoServerObject> cursorToArrayList(final Cursor c) {

        TacoServerObject tacoServerObject;
        List<TacoServerObject> tacoServerObjects = new ArrayList<>(c.getCount());

        c.moveToFirst();
        while (!c.isAfterLast()) {

            tacoServerObject = cursorToSingleTacoServerObject(c);

            if (tacoServerObject != null) {
                tacoServerObjects.add(tacoServerObject);
            }

            c.moveToNext();
        }
        return tacoServerObjects;
    }

    /**
     * Maps the row the cursor points at. A NULL user selection becomes
     * TACO_NOT_SET_USER_SELECTION, and the int flags become booleans through
     * CollectionUtils.toBoolean.
     */
    protected static TacoServerObject cursorToSingleTacoServerObject(Cursor c) {
        TacoServerObject tacoServerObjects = new TacoServerObject();
        tacoServerObjects.setName(c.getString(c.getColumnIndex(TacoColumns.COLUMN_NAME)));
        tacoServerObjects.setKey(c.getString(c.getColumnIndex(TacoColumns.COLUMN_KEY)));
        tacoServerObjects.setPath(c.getString(c.getColumnIndex(TacoColumns.COLUMN_PATH)));
        tacoServerObjects.setRefId(c.getString(c.getColumnIndex(TacoColumns.COLUMN_REF_ID)));
        tacoServerObjects.setDefaultSelection(CollectionUtils.toBoolean(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_DEFAULT_SELECTION))));
        tacoServerObjects.setUserSelection(!c.isNull(c.getColumnIndex(TacoColumns.COLUMN_USER_SELECTION))
                ? c.getInt(c.getColumnIndex(TacoColumns.COLUMN_USER_SELECTION)) : TACO_NOT_SET_USER_SELECTION);
        tacoServerObjects.setSelectable(CollectionUtils.toBoolean(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_SELECTABLE))));
        tacoServerObjects.setAdId(c.getString(c.getColumnIndex(TacoColumns.COLUMN_AD_ID)));
        tacoServerObjects.setRestUrl(c.getString(c.getColumnIndex(TacoColumns.COLUMN_REST_URL)));
        AdPlacement adPlacement = new AdPlacement();
        adPlacement.setFirstPosition(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_AD_PLACEMENT_FIRST_POSITION)));
        adPlacement.setInterval(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_AD_PLACEMENT_INTERVAL)));
        tacoServerObjects.setAdPlacement(adPlacement);
        tacoServerObjects.setKey(c.getString(c.getColumnIndex(TacoColumns.COLUMN_KEY)));
        tacoServerObjects.setParent(c.getString(c.getColumnIndex(TacoColumns.COLUMN_PARENT)));
        tacoServerObjects.setCategory(c.getString(c.getColumnIndex(TacoColumns.COLUMN_CATEGORY)));
        tacoServerObjects.setCategoryOrder(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_CATEGORY_ORDER)));
        tacoServerObjects.setCount(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_ITEMS_COUNT)));
        tacoServerObjects.setLastRequestTime(c.getString(c.getColumnIndex(TacoColumns.COLUMN_LAST_REQUEST_TIME)));
        tacoServerObjects.setETag(c.getString(c.getColumnIndex(TacoColumns.COLUMN_ETAG)));
        // Tracking id and icon text are read only when the cursor has those columns; otherwise the
        // fields keep their unset values.
        int columnIndex = c.getColumnIndex(TacoColumns.COLUMN_TRACKING_ID);
        if (columnIndex != -1) {
            tacoServerObjects.setTrackingId(c.getString(columnIndex));
        }
        tacoServerObjects.setDeprecated(CollectionUtils.toBoolean(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_DEPRECATED))));
        columnIndex = c.getColumnIndex(TacoColumns.COLUMN_ICON_TEXT);
        if (columnIndex != -1) {
            tacoServerObjects.setTopicIconCode(c.getString(columnIndex));
        }
        return tacoServerObjects;
    }
    /**
     * Returns the first Taco stored with the given key
     *
     * @return a TacoServerObject or null if not found
     */
    protected TacoServerObject getTacoServerObjectByKey(String tacoKey) {
        TacoServerObject rv = null;
        if (!TextUtils.isEmpty(tacoKey)) {
            Cursor c = getTacoByKey(tacoKey);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        rv = cursorToSingleTacoServerObject(c);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    CollectionUtils.closeQuietly(c);
                }
            }
        }

        return rv;
    }

    private Cursor getTacoByKey(String tacoKey) {

        // Matches the stored key column, which saveTaco(SQLiteDatabase, ContentValues,
        // TacoServerObject) fills with the combined category_key form.
        return query(null, TacoColumns.COLUMN_KEY + " =?",
                new String[]{tacoKey}, null, null, null);
    }

    public Taco getTaco(String tacoKey) {
        TacoServerObject tacoServerObject = getTacoServerObjectByKey(tacoKey);
        // Selection is resolved by isTacoSelected, so an unset user choice falls back to the
        // default selection.
        return tacoServerObject == null ? null : getTacoFrom(tacoServerObject);
    }

    /**
     * Returns null when no row has the key. Otherwise it asks articleTypeHelper for articles using
     * the taco's stored key and item count.
     */
    public List<ArticleUi> getTacoArticles(ArticleTypeHelper articleTypeHelper, String tacoKey) {
        TacoServerObject tacoServerObject = getTacoServerObjectByKey(tacoKey);
        List<ArticleUi> articles = null;
        if (tacoServerObject == null) {
            return articles;
        } else {
            Taco taco = getTacoFrom(tacoServerObject);
            articles = articleTypeHelper.getUiArticles(taco.getKey(), taco.getCount());
        }
        return articles;
    }

    /**
     * Get all selected tacos.
     *
     * @return list with tacos.
     */
    public List<Taco> getSelectedTacos() {
        Cursor c = null;
        List<Taco> tacos;
        try {
            c = query(null, TacoColumns.COLUMN_USER_SELECTION + " =1 AND " + TacoColumns.COLUMN_DEPRECATED + " = 0", null, null, null, TacoColumns.COLUMN_CATEGORY_ORDER + " ASC ");
            if (c == null) {
                tacos = null;
            } else {
                tacos = convertCursorToTacosList(c);
            }
        } finally {
            CollectionUtils.closeQuietly(c);
        }
        return tacos;
    }

    /**
     * Builds each Taco straight from the row without going through TacoServerObject. Unlike
     * getTacoFrom it sets no icon text. An unset user selection falls back to the default
     * selection column.
     */
    private List<Taco> convertCursorToTacosList(Cursor c) {
        List<Taco> tacos = new ArrayList<>(c.getCount());

        c.moveToFirst();
        while (!c.isAfterLast()) {
            int user_selection = TACO_NOT_SET_USER_SELECTION;
            if (!c.isNull(c.getColumnIndex(TacoColumns.COLUMN_USER_SELECTION))) {
                user_selection = c.getInt(c.getColumnIndex(TacoColumns.COLUMN_USER_SELECTION));
            }
            Taco taco = new Taco.Builder()
                    .setTacoName(c.getString(c.getColumnIndex(TacoColumns.COLUMN_NAME)))
                    .setKey(c.getString(c.getColumnIndex(TacoColumns.COLUMN_KEY)))
                    .setCategory(Container.Category.fromValue(c.getString(c.getColumnIndex(TacoColumns.COLUMN_CATEGORY))))
                    .setAdFirstPosition(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_AD_PLACEMENT_FIRST_POSITION)))
                    .setAdInterval(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_AD_PLACEMENT_INTERVAL)))
                    .setAsSelectedTaco(isTacoSelected(user_selection, CollectionUtils.toBoolean(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_DEFAULT_SELECTION)))))
                    .setAdId(c.getString(c.getColumnIndex(TacoColumns.COLUMN_AD_ID)))
                    .setCount(c.getInt(c.getColumnIndex(TacoColumns.COLUMN_ITEMS_COUNT)))
                    .setRestUrl(c.getString(c.getColumnIndex(TacoColumns.COLUMN_REST_URL)))
                    .setTrackingId(c.getString(c.getColumnIndex(TacoColumns.COLUMN_TRACKING_ID)))
                    .setETag(c.getString(c.getColumnIndex(TacoColumns.COLUMN_ETAG)))
                    .build();
            if (taco != null) {
                tacos.add(taco);
            }
            c.moveToNext();
        }
        return tacos;
    }

    /**
     * Set selection state 0 (deselected) to all tacos which belong to the football teams section.
     */
    public void disableAllFootballTeams() {
        // Writes through the helper's own writable database and affects every row in the
        // footballTeams category, deprecated ones included.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        db.execSQL("UPDATE " + TABLE_TACOS +
                " SET " + TacoColumns.COLUMN_USER_SELECTION + "=0" +
                " WHERE " + TacoColumns.COLUMN_CATEGORY + EQUAL_FOR_TEXT_CONTENT + FOOTBALLTEAMS_GROUP_KEY + "\"");

    }

    /**
     * Changes the Taco selection for the Taco with the specified key
     *
     * @param key key of the Taco which needs to be modified
     * @param newUserSelection true if it is selected otherwise false
     */
    public void changeTacoSelection(String key, boolean newUserSelection)  {
        // Android binds a Boolean in ContentValues as 1 or 0, so the stored value matches the "=1"
        // and "=0" filters used by the selection queries. The key must be the stored combined key.
        ContentValues values = new ContentValues(1);
        values.put(TacoColumns.COLUMN_USER_SELECTION, newUserSelection);
        updateTacoRecordWithContentValues(key, values);
    }

    /**
     * Get Taco selection considering the default selection or user selection.
     * If the user has a preference, prevail that
     *
     * @return true if it is selected otherwise false
     */
    private boolean isTacoSelected(TacoServerObject serverTaco) {
        // An unset user choice (-1) falls back to the default. Otherwise the stored value decides:
        // user selection 0 with default true gives false.
        return serverTaco.getUserSelection() == TACO_NOT_SET_USER_SELECTION
                ? serverTaco.isDefaultSelection() : CollectionUtils.toBoolean(serverTaco.getUserSelection());
    }

    /**
     * Get Taco selection considering the default selection or user selection.
     * If the user has a preference, prevail that
     *
     * @return true if it is selected otherwise false
     */
    private boolean isTacoSelected(int userSelection, boolean defaultSelection) {
        // Same rule as the TacoServerObject overload: for example, userSelection -1 with
        // defaultSelection true gives true, and 1 gives true whatever the default.
        return userSelection != TACO_NOT_SET_USER_SELECTION ? CollectionUtils.toBoolean(userSelection) : defaultSelection;
    }

    /**
     * getAdPlacement must be non-null. The key is copied unchanged, so a Taco built from a stored
     * row carries the combined key.
     */
    protected Taco getTacoFrom(final TacoServerObject tacoServerObject) {
        return new Taco.Builder()
                .setTacoName(tacoServerObject.getName())
                .setKey(tacoServerObject.getKey())
                .setCategory(Container.Category.fromValue(tacoServerObject.getCategory()))
                .setAdFirstPosition(tacoServerObject.getAdPlacement().getFirstPosition())
                .setAdInterval(tacoServerObject.getAdPlacement().getInterval())
                .setAsSelectedTaco(isTacoSelected(tacoServerObject))
                .setAdId(tacoServerObject.getAdId())
                .setCount(tacoServerObject.getCount())
                .setRestUrl(tacoServerObject.getRestUrl())
                .setIconText(tacoServerObject.getTopicIconCode())
                .setTrackingId((tacoServerObject.getTrackingId()))
                .setETag(tacoServerObject.getETag())
                .build();
    }

    /**
     * Update the last request time and eTag of a taco
     */
    public void updateLastRequestTimeAndETag(SQLiteDatabase db, String key, final long lastTimeRequest, final String eTag) {
        // Because an empty or null eTag is left out, the stored eTag is kept; only the request
        // time is updated then.
        ContentValues values = new ContentValues(2);
        // Can't update with a an empty or null eTag

        if (!TextUtils.isEmpty(eTag)) {
            values.put(TacoColumns.COLUMN_ETAG, eTag);
        }

        // The long is put into a TEXT column, where SQLite's type affinity stores it as text.
        values.put(TacoColumns.COLUMN_LAST_REQUEST_TIME, lastTimeRequest);
        updateTacoRecordWithContentValues(db, key, values);
    }

    private void updateTacoRecordWithContentValues(String key, ContentValues values) {
        updateTacoRecordWithContentValues(databaseHelper.getWritableDatabase(), key, values);
    }

    private void updateTacoRecordWithContentValues(SQLiteDatabase db, String key, ContentValues values) {
        // Every row with this exact key is updated; the count of changed rows is only logged.
        int updatedRows = db.update(TacoHelper.TABLE_TACOS, values, TacoColumns.COLUMN_KEY + " = ?", new String[]{key});
        AppLogger.error("updated rows[" + updatedRows + "]");
    }

    public List<TacoServerObject> getUserSelectedTacos() {

        List<TacoServerObject> selectedTacos = null;
        // Same filter as getSelectedTacos but with no sort order, and it returns raw server
        // objects instead of Taco. Null is returned only if query yields no cursor.
        Cursor c = query(null, TacoColumns.COLUMN_USER_SELECTION + "=1 AND " + TacoColumns.COLUMN_DEPRECATED + " = 0", null, null, null, null);
        if (c != null) {
            selectedTacos = cursorToArrayList(c);
            CollectionUtils.closeQuietly(c);
        }
        return selectedTacos;
    }

    public List<TacoServerObject> getUserUnselectedTacos() {

        List<TacoServerObject> unSelectedTacos = null;
        // Only rows with an explicit 0 match. Deprecated rows are included, and rows with a NULL
        // selection are not.
        Cursor c = query(null, TacoColumns.COLUMN_USER_SELECTION + "=0 ", null,
                null, null, null);
        if (c != null) {
            unSelectedTacos = cursorToArrayList(c);
            CollectionUtils.closeQuietly(c);
        }
        return unSelectedTacos;
    }

    // ON BOARDING METHODS

    public void clearOnBoardingTable(final SQLiteDatabase db) {
        // Deletes every onboarding row; the tacos table is untouched.
        db.delete(TABLE_ONBOARDING, null, null);
    }

    /**
     * Save OnBoard page
     *
     * @return the row id, or -1 if the page is null or saving failed
     */
    public long saveOnBoardPage(final SQLiteDatabase db, OnBoardingPage nextPage) {
        long resPage = -1;
        if (nextPage != null) {
            ContentValues cvPage = new ContentValues(10);
            cvPage.put(OnBoardingColumns.COLUMN_TOPIC_GROUP_KEY, nextPage.getTopicGroupKey());
            cvPage.put(OnBoardingColumns.COLUMN_ONBOARDING_TEXT_TITLE, nextPage.getTitle());
            cvPage.put(OnBoardingColumns.COLUMN_ONBOARDING_TEXT_SUBTITLE, nextPage.getSubtitle());
            cvPage.put(OnBoardingColumns.COLUMN_ONBOARDING_TEXT_SETTINGSTITLE, nextPage.getSettingsTitle());
            cvPage.put(OnBoardingColumns.COLUMN_ONBOARDING_IMAGE_URL, nextPage.getImageUrl());
            cvPage.put(OnBoardingColumns.COLUMN_MIN_ACTIVE_TOPICS, nextPage.getMinActiveTopics());
            cvPage.put(OnBoardingColumns.COLUMN_MAX_ACTIVE_TOPICS, nextPage.getMaxActiveTopics());
            cvPage.put(OnBoardingColumns.COLUMN_DEPENDENCY_TOPIC_GROUP_KEY, nextPage.getDependencyTopicGroupKey());
            cvPage.put(OnBoardingColumns.COLUMN_DEPENDENCY_TOPIC_KEY, nextPage.getDependencyTopicKey());
            cvPage.put(OnBoardingColumns.COLUMN_TOPIC_REST_URL, nextPage.getTopicRestUrl());
            final String midpointIconId = nextPage.getAndroidTopicGroupIconId();
            cvPage.put(OnBoardingColumns.COLUMN_TOPIC_SECTION_ICON, midpointIconId);
            // replace with the unique topic group key means saving a second page for the same
            // group replaces the first.
            resPage = db.replace(TABLE_ONBOARDING, null, cvPage);
        }
        return resPage;
    }

    public OnBoarding getOnBoarding() {
        // With no rows, null is returned and the cursor is still closed.
        Cursor c = databaseHelper.getReadableDatabase().query(TABLE_ONBOARDING, null, null, null, null, null, null);
        OnBoarding onBoarding = null;
        if (CollectionUtils.hasRows(c)) {
            c.moveToFirst();
            List<OnBoardingPage> onBoardingPages = new ArrayList<>();
            OnBoardingPage onBoardingPage;
            OnBoardingPage.Dependency dependency;
            OnBoardingPage.OnBoardingText onBoardingText;
            int i = 0;
            while (!c.isAfterLast()) {
                onBoardingPage = new OnBoardingPage();
                dependency = new OnBoardingPage.Dependency();
                dependency.setTopicGroupKey(c.getString(c.getColumnIndex(OnBoardingColumns.COLUMN_DEPENDENCY_TOPIC_GROUP_KEY)));
                dependency.setTopicKey(c.getString(c.getColumnIndex(OnBoardingColumns.COLUMN_DEPENDENCY_TOPIC_KEY)));
                onBoardingPage.setDependencies(dependency);
                onBoardingText = new OnBoardingPage.OnBoardingText();
                onBoardingText.setTitle(c.getString(c.getColumnIndex(OnBoardingColumns.COLUMN_ONBOARDING_TEXT_TITLE)));
                onBoardingText.setSubtitle(c.getString(c.getColumnIndex(OnBoardingColumns.COLUMN_ONBOARDING_TEXT_SUBTITLE)));
                onBoardingText.setSettingsTitle(c.getString(c.getColumnIndex(OnBoardingColumns.COLUMN_ONBOARDING_TEXT_SETTINGSTITLE)));
                onBoardingPage.setOnBoardingText(onBoardingText);
                onBoardingPage.setImageUrl(c.getString(c.getColumnIndex(OnBoardingColumns.COLUMN_ONBOARDING_IMAGE_URL)));
                onBoardingPage.setMinActiveTopics(c.getInt(c.getColumnIndex(OnBoardingColumns.COLUMN_MIN_ACTIVE_TOPICS)));
                onBoardingPage.setMaxActiveTopics(c.getInt(c.getColumnIndex(OnBoardingColumns.COLUMN_MAX_ACTIVE_TOPICS)));
                onBoardingPage.setTopicGroupKey(c.getString(c.getColumnIndex(OnBoardingColumns.COLUMN_TOPIC_GROUP_KEY)));
                onBoardingPage.setTopicRestUrl(c.getString(c.getColumnIndex(OnBoardingColumns.COLUMN_TOPIC_REST_URL)));
                final String columnTopicSectionIcon = c.getString(c.getColumnIndex(OnBoardingColumns.COLUMN_TOPIC_SECTION_ICON));
                onBoardingPage.setAndroidTopicGroupIconId(columnTopicSectionIcon);
                // Positions count from 0 in the order rows come back; the query gives no ORDER BY.
                onBoardingPage.setPosition(i++);
                onBoardingPages.add(onBoardingPage);

                c.moveToNext();
            }
            CollectionUtils.closeQuietly(c);
            onBoarding = new OnBoarding(onBoardingPages);
        } else {
            CollectionUtils.closeQuietly(c);
        }

        return onBoarding;

    }

    /**
     * This works like reset button. It will set the tacos selection back to the default one,
     * so the user loses the current selection.
     */
    public void resetUsersSelectionToDefault(SQLiteDatabase db) {
        // Reads flags with the reset flag set and writes them through db. Reading uses the
        // helper's own database, so both must see the same data.
        List<TacoFlags> tacoFlags = getTacoFlags(true);
        applyTacoFlags(db, tacoFlags);
    }

    /**
     * IMPORTANT: care, this retrieve the taco tag for analytics and not the taco id.
     *
     * @return string with all tags separated by |
     */
    public String getAnalyticsTagForSelectedTacos() {
        // A row is matched only when its user selection equals 1, so deprecated rows are included.
        // Tags are joined with '|', for example "a" and "b" give "a|b", and no rows give an empty
        // string. A NULL tracking id appends the text "null".
        Cursor c = query(new String[]{TacoColumns.COLUMN_TRACKING_ID}, TacoColumns.COLUMN_USER_SELECTION + " = ? ",
                new String[]{"1"}, null, null, null);
        StringBuilder tags = new StringBuilder();
        try {

            // A fresh cursor sits before the first row, so moveToNext visits every row starting
            // from the first.
            while (c.moveToNext()) {
                if (tags.length() > 0) {
                    tags.append('|');
                }
                tags.append(c.getString(c.getColumnIndex(TacoColumns.COLUMN_TRACKING_ID)));
            }
        } finally {
            CollectionUtils.closeQuietly(c);
        }
        return tags.toString();
    }


    /**
     * Drop multiple columns from Taco table
     *
     * @param db              instance of db
     * @param columnsToDelete array of column names to be deleted
     */
    protected static void dropColumnsAndRecreate(SQLiteDatabase db, String[] columnsToDelete) {
        long start = System.currentTimeMillis();

        // When DbUtil throws SQLException, the error is logged, and without
        // setTransactionSuccessful the transaction is rolled back and the table is left as it was.
        // Any other exception still ends the transaction and propagates.
        db.beginTransaction();
        try {
            DbUtil.dropColumnAndRecreateTable(db, String.format(SQL_CREATE_TABLE_TACOS, TABLE_TACOS), TABLE_TACOS, columnsToDelete);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppLogger.error("Could not drop columns: " + Arrays.toString(columnsToDelete));
        } finally {
            db.endTransaction();
        }

        // The logged duration is in milliseconds and covers both success and failure.
        AppLogger.debug("Dropped columns in " + (System.currentTimeMillis() - start));
    }

    /**
     * Get the key of the first stored Taco
     */
    public String getFirstTacoKey() {
        String firstKey = null;
        // Sorted by _id ascending with a limit of 1, so this is the earliest inserted row still
        // present; null when the table is empty.
        Cursor cursor = databaseHelper.getReadableDatabase().query(TABLE_TACOS, new String[]{TacoColumns.COLUMN_KEY}, null, null, null, null, BaseColumns._ID + " ASC ", "1");
        try {
            while (cursor.moveToNext()) {
                firstKey = cursor.getString(cursor.getColumnIndex(TacoColumns.COLUMN_KEY));
            }
        } finally {
            CollectionUtils.closeQuietly(cursor);
        }
        return firstKey;
    }

    public boolean containsTaco(String key) {
        Cursor c = getTacoByKey(key);
        boolean containsTaco = false;
        try {
            // Any exception, including a null cursor, is swallowed and gives false.
            containsTaco = c.getCount() > 0;
        } catch (Exception e) {
            // ignore
        } finally {
            CollectionUtils.closeQuietly(c);
        }
        return containsTaco;
    }
}
