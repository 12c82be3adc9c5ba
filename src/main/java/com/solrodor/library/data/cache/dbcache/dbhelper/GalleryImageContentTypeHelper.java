/*
 * Stores gallery images in their own table, and each row refers to its parent in two ways.
 * parent_id holds the parent's prefixed text id and is used for lookups. parent_fk_id holds the
 * raw id that references photo_gallery_content_type with cascading delete. save copies a
 * ServerImageContentType's attributes and link URL into a row and returns the new row id with the
 * "GALLERY_IMAGE_" prefix. getImageContentsFor reads one parent's images back in display order. An
 * upgrade from below version 9 drops and recreates the table, losing its rows.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.library.data.data.ServerImageContentType;
import com.solrodor.library.utils.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public class GalleryImageContentTypeHelper {

    protected static final String TABLE = "gallery_image_content_type";
    /**
     * Prefix for the CompositeId that save returns, e.g. row 7 becomes "GALLERY_IMAGE_7".
     */
    protected static final String ID_PREFIX = "GALLERY_IMAGE_";

    private final MirrorDatabaseHelper databaseHelper;

    public interface ImageContentTypeColumns extends BaseColumns {
        /**
         * Text column matched by getImageContentsFor; it receives CompositeId.prefixed_id.
         */
        String COLUMN_CONTENT_TYPE_PARENT_ID = "parent_id";
        /**
         * Integer foreign key; it receives CompositeId.raw_id.
         */
        String COLUMN_PARENT_FK_ID = "parent_fk_id";
        String COLUMN_ORDER_IN_PARENT = "order_in_parent";

        String COLUMN_CAPTION = "caption";
        String COLUMN_ALT_TEXT = "alt_text";
        String COLUMN_IMAGE_CREDIT = "image_credit";
        String COLUMN_WIDTH = "width";
        String COLUMN_HEIGHT = "height";
        String COLUMN_CROP_NAME = "crop_name";
        String COLUMN_URL = "url";
    }


    //region Table creation
    private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
            + ImageContentTypeColumns._ID + " INTEGER  PRIMARY KEY AUTOINCREMENT , "
            + ImageContentTypeColumns.COLUMN_CONTENT_TYPE_PARENT_ID + " TEXT , "
            + ImageContentTypeColumns.COLUMN_ORDER_IN_PARENT + " INTEGER , "

            + ImageContentTypeColumns.COLUMN_CAPTION + " TEXT , "
            + ImageContentTypeColumns.COLUMN_ALT_TEXT + " TEXT , "
            + ImageContentTypeColumns.COLUMN_IMAGE_CREDIT + " TEXT , "
            + ImageContentTypeColumns.COLUMN_WIDTH + " INTEGER , "
            + ImageContentTypeColumns.COLUMN_HEIGHT + " INTEGER , "
            + ImageContentTypeColumns.COLUMN_CROP_NAME + " TEXT , "
            + ImageContentTypeColumns.COLUMN_URL + " TEXT , "

            // parent fk
            + ImageContentTypeColumns.COLUMN_PARENT_FK_ID + " INTEGER  NOT NULL, "
            + "FOREIGN KEY(" + ImageContentTypeColumns.COLUMN_PARENT_FK_ID + ") REFERENCES "
            + "photo_gallery_content_type(" + ImageContentTypeColumns._ID + ")  ON DELETE CASCADE"

            + ");";

    public static void onCreate(final SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * A version below 6 first creates the table and then drops and recreates it in the second
     * block.
     */
    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (oldVersion < 6) {
            db.execSQL(SQL_CREATE_TABLE);
        }
        if (oldVersion < 9) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            db.execSQL(SQL_CREATE_TABLE);
        }
    }
    //endregion


    public GalleryImageContentTypeHelper(final MirrorDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Returns CompositeId.EMPTY for null input or a negative index. compositeId, getData() and its
     * attributes and links must not be null. A failed insert is not turned into EMPTY: the result
     * is CompositeId(-1, prefix), whose text is "GALLERY_IMAGE_-1".
     */
    public CompositeId save(final ServerImageContentType imageContentType, final CompositeId compositeId, final int index) {

        if (imageContentType == null || index < 0) {
            return CompositeId.EMPTY;
        }

        final ServerImageContentType.Attributes attributes = imageContentType.getData().getAttributes();
        final ServerImageContentType.Links links = imageContentType.getData().getLinks();
        // Ten columns are written; _ID is left to AUTOINCREMENT.
        final ContentValues values = new ContentValues(10);

        // For a parent CompositeId(12, "CONTENT_") this stores "CONTENT_12" here and 12 in
        // parent_fk_id. If the parent's prefix was empty, prefixed_id is null and
        // getImageContentsFor cannot find the row.
        values.put(ImageContentTypeColumns.COLUMN_CONTENT_TYPE_PARENT_ID, compositeId.prefixed_id);
        values.put(ImageContentTypeColumns.COLUMN_PARENT_FK_ID, compositeId.raw_id);
        values.put(ImageContentTypeColumns.COLUMN_ORDER_IN_PARENT, index);

        values.put(ImageContentTypeColumns.COLUMN_CAPTION, attributes.getCaption());
        values.put(ImageContentTypeColumns.COLUMN_ALT_TEXT, attributes.getAltText());
        values.put(ImageContentTypeColumns.COLUMN_IMAGE_CREDIT, attributes.getImageCredit());
        values.put(ImageContentTypeColumns.COLUMN_WIDTH, attributes.getWidth());
        values.put(ImageContentTypeColumns.COLUMN_HEIGHT, attributes.getHeight());
        values.put(ImageContentTypeColumns.COLUMN_CROP_NAME, attributes.getCropName());
        values.put(ImageContentTypeColumns.COLUMN_URL, links.getUrl());

        final long id = databaseHelper.getWritableDatabase().insert(TABLE, null, values);
        return new CompositeId(id, ID_PREFIX);
    }

    /**
     * A null or empty parentId returns an empty list without querying. Otherwise rows are matched
     * on the prefixed parent text and returned in ascending order_in_parent.
     */
    public List<ImageContentType> getImageContentsFor(final String parentId) {

        List<ImageContentType> imageContentTypes = new LinkedList<>();
        // Check our input id.
        if (TextUtils.isEmpty(parentId)) {
            return imageContentTypes;
        }

        // Query our database.
        final Cursor cursor = databaseHelper.getReadableDatabase().query(
                TABLE,
                null,
                ImageContentTypeColumns.COLUMN_CONTENT_TYPE_PARENT_ID +
                        " =  ? ",
                new String[]{parentId},
                null,
                null,
                ImageContentTypeColumns.COLUMN_ORDER_IN_PARENT + " ASC"
        );

        // Build our image content types list.
        if (CollectionUtils.hasRows(cursor)) {

            ImageContentType contentType;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                contentType = cursorToImageContentType(cursor);
                if (contentType != null) {
                    imageContentTypes.add(contentType);
                }
                cursor.moveToNext();
            }
        }

        // Close our cursor.
        CollectionUtils.closeCursor(cursor);

        return imageContentTypes;
    }

    /**
     * Reads the current row without moving the cursor. _ID, both parent ids and the order are not
     * copied. Protected, so subclasses can reuse or override it.
     */
    protected ImageContentType cursorToImageContentType(final Cursor cur) {

        ImageContentType imageContentType = new ImageContentType();

        imageContentType.setAltText(cur.getString(cur.getColumnIndex(ImageContentTypeColumns.COLUMN_ALT_TEXT)));
        imageContentType.setImageCredit(cur.getString(cur.getColumnIndex(ImageContentTypeColumns.COLUMN_IMAGE_CREDIT)));
        imageContentType.setWidth(cur.getInt(cur.getColumnIndex(ImageContentTypeColumns.COLUMN_WIDTH)));
        imageContentType.setHeight(cur.getInt(cur.getColumnIndex(ImageContentTypeColumns.COLUMN_HEIGHT)));

        imageContentType.setCaption(cur.getString(cur.getColumnIndex(ImageContentTypeColumns.COLUMN_CAPTION)));
        imageContentType.setCropName(cur.getString(cur.getColumnIndex(ImageContentTypeColumns.COLUMN_CROP_NAME)));
        imageContentType.setLink(cur.getString(cur.getColumnIndex(ImageContentTypeColumns.COLUMN_URL)));

        return imageContentType;
    }
}
