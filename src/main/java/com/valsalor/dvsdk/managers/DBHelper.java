/*
 * Defines and creates the SQLite table that stores request records, one row per request with its
 * URLs, ids, timings, bucket values, location and flags. The column name constants are public so
 * code that reads and writes rows can use the same names as the CREATE statement. SQLiteOpenHelper
 * calls onCreate when the database file is first made and onUpgrade when the stored version is
 * lower than DATABASE_VERSION; upgrading drops the table and rebuilds it, so every row saved under
 * an older version is discarded.
 */
package com.valsalor.dvsdk.managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local DB helper that is used for databases operations.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "requests_data_base";
    /**
     * Raising this number triggers onUpgrade on existing installs, which wipes the stored rows.
     */
    private static final int DATABASE_VERSION = 6;
    public static final String REQUESTS_TABLE = "requests";
    /**
     * Declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a value when an
     * insert leaves it out.
     */
    public static final String Id = "_Id";
    public static final String apiKeyColumn = "apiKey";
    public static final String requestUrlColumn = "requestUrl";
    public static final String webViewUrlColumn = "webViewUrl";
    public static final String mainWindowNameColumn = "mainWindowName";
    public static final String viewsFoundCountColumn = "viewsFoundCount";
    /**
     * SQLite has no boolean type, so this flag and isNative are stored as INTEGER values.
     */
    public static final String javaScriptEnabledColumn = "javaScriptEnabled";
    public static final String requestIdColumn = "requestId";
    public static final String adWidthColumn = "adWidth";
    public static final String adHeightColumn = "adHeight";
    public static final String measuredMillisecondsColumn = "measuredMilliseconds";
    public static final String initTimeMillisecondsColumn = "initTimeMilliseconds";
    public static final String typeColumn = "type";
    public static final String errorMessageColumn = "errorMessage";
    /**
     * Thirteen separate bucket columns, buckets0 through buckets12, each INTEGER, so a single row
     * holds at most thirteen bucket values.
     */
    public static final String bucketsColumn0 = "buckets0";
    public static final String bucketsColumn1 = "buckets1";
    public static final String bucketsColumn2 = "buckets2";
    public static final String bucketsColumn3 = "buckets3";
    public static final String bucketsColumn4 = "buckets4";
    public static final String bucketsColumn5 = "buckets5";
    public static final String bucketsColumn6 = "buckets6";
    public static final String bucketsColumn7 = "buckets7";
    public static final String bucketsColumn8 = "buckets8";
    public static final String bucketsColumn9 = "buckets9";
    public static final String bucketsColumn10 = "buckets10";
    public static final String bucketsColumn11 = "buckets11";
    public static final String bucketsColumn12 = "buckets12";
    public static final String impressionIdColumn = "impressionId";
    /**
     * The stored column name is requestStatusColumn rather than requestStatus, so queries must go
     * through this constant instead of a written-out name.
     */
    public static final String requestStatusColumn = "requestStatusColumn";
    /**
     * Longitude and latitude are the only REAL columns; every other numeric column is INTEGER.
     */
    public static final String longitudeColumn = "longitude";
    public static final String latitudeColumn = "latitude";
    public static final String viewIdColumn = "viewId";
    public static final String orientationColumn = "orientation";
    public static final String audioBucketColumn = "audioBucket";
    public static final String videoRequestTypeColumn = "videoRequestType";
    public static final String isNativeColumn = "isNative";
    public static final String additionalParamsColumn = "additionalParams";

    /**
     * Column order and types here must match the constants above; adding a column means editing
     * both and raising DATABASE_VERSION so existing databases are rebuilt with it.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + REQUESTS_TABLE + "("
                    + Id + " INTEGER PRIMARY KEY"
                    + "," + apiKeyColumn + " TEXT"
                    + ", " + requestUrlColumn + " TEXT"
                    + ", " + webViewUrlColumn + " TEXT"
                    + ", " + mainWindowNameColumn + " TEXT"
                    + ", " + viewsFoundCountColumn + " INTEGER"
                    + ", " + javaScriptEnabledColumn + " INTEGER"
                    + ", " + requestIdColumn + " INTEGER"
                    + ", " + adWidthColumn + " INTEGER"
                    + ", " + adHeightColumn + " INTEGER"
                    + ", " + measuredMillisecondsColumn + " INTEGER"
                    + ", " + initTimeMillisecondsColumn + " INTEGER"
                    + ", " + typeColumn + " INTEGER"
                    + ", " + errorMessageColumn + " TEXT"
                    + ", " + bucketsColumn0 + " INTEGER"
                    + ", " + bucketsColumn1 + " INTEGER"
                    + ", " + bucketsColumn2 + " INTEGER"
                    + ", " + bucketsColumn3 + " INTEGER"
                    + ", " + bucketsColumn4 + " INTEGER"
                    + ", " + bucketsColumn5 + " INTEGER"
                    + ", " + bucketsColumn6 + " INTEGER"
                    + ", " + bucketsColumn7 + " INTEGER"
                    + ", " + bucketsColumn8 + " INTEGER"
                    + ", " + bucketsColumn9 + " INTEGER"
                    + ", " + bucketsColumn10 + " INTEGER"
                    + ", " + bucketsColumn11 + " INTEGER"
                    + ", " + bucketsColumn12 + " INTEGER"
                    + ", " + impressionIdColumn + " TEXT"
                    + ", " + requestStatusColumn + " INTEGER"
                    + ", " + longitudeColumn + " REAL"
                    + ", " + latitudeColumn + " REAL"
                    + ", " + viewIdColumn + " INTEGER"
                    + ", " + orientationColumn + " INTEGER"
                    + ", " + audioBucketColumn + " INTEGER"
                    + ", " + videoRequestTypeColumn + " INTEGER"
                    + ", " + isNativeColumn + " INTEGER"
                    + ", " + additionalParamsColumn + " TEXT"
                    + " )";
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + REQUESTS_TABLE;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration takes place: the old table and all its rows are dropped before the current
        // schema is created.
        db.execSQL(DROP_TABLE);
        onCreate(db);
    }
}
