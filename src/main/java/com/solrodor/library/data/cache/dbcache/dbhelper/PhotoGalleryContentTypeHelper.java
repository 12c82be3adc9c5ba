/*
 * Stores photo galleries in an SQLite table and reads them back together with their images. save
 * writes one row per server gallery, linked to its parent both by the parent's prefixed text id
 * and by its numeric foreign key. It then passes each image entry to
 * GalleryImageContentTypeHelper, keyed by the new row's CompositeId. The two readers query by
 * foreign key or by prefixed parent id, sorted by order in parent. processCursor maps each row and
 * loads its images through that same helper, using the gallery's prefixed id rebuilt from the row
 * id.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.data.data.PhotoGalleryContentType;
import com.solrodor.library.data.data.ServerImageContentType;
import com.solrodor.library.data.data.ServerPhotoGalleryContentType;
import com.solrodor.library.utils.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public class PhotoGalleryContentTypeHelper {

    public static final String TABLE_GALLERY = "photo_gallery_content_type";

    /**
     * save builds the gallery's CompositeId from the row id and this prefix, and processCursor
     * rebuilds it the same way. Images are stored and looked up under that prefixed id, so both
     * places must keep using this same constant.
     */
    public static final String ID_PREFIX = "PHOTO_GALLERY_";

    /**
     * parent_fk_id must be non-null and references content_type._id with ON DELETE CASCADE. When
     * SQLite foreign keys are enabled on the connection, deleting a parent content row also
     * deletes its gallery rows.
     */
    private static final String SQL_CREATE_TABLE_GALLERY =
            "CREATE TABLE " + TABLE_GALLERY + " ("
                    + BaseColumns._ID + " INTEGER "
                    + " PRIMARY KEY AUTOINCREMENT "
                    + ", "
                    + PhotoGalleryContentTypeColumns.PARENT_ID + " TEXT "
                    + ", "
                    + PhotoGalleryContentTypeColumns.ORDER_IN_PARENT + " INTEGER "
                    + ", "
                    + PhotoGalleryContentTypeColumns.GALLERY_ID + " TEXT "
                    + ", "
                    + PhotoGalleryContentTypeColumns.GALLERY_TITLE + " TEXT "
                    + ", "
                    + PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_URL + " TEXT "
                    + ", "
                    + PhotoGalleryContentTypeColumns.GALLERY_COVER_THUMBNAIL_IMAGE_URL + " TEXT "
                    + ", "
                    + PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_HEIGHT + " INTEGER "
                    + ", "
                    + PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_WIDTH + " INTEGER "
                    + ", "
                    + PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_CREDIT + " TEXT "
                    + ", "
                    + PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_ALT_TEXT + " TEXT "
                    + ", "
                    + PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_CAPTION + " TEXT "
                    + ", "
                    + PhotoGalleryContentTypeColumns.PARENT_FK_ID + " INTEGER "
                    + " NOT NULL"
                    + ", FOREIGN KEY("
                    + PhotoGalleryContentTypeColumns.PARENT_FK_ID
                    + ") REFERENCES content_type(" +  BaseColumns._ID + ") "
                    + " ON DELETE CASCADE"
                    + ");";

    /**
     * Only the two read methods use this, to open a readable database. save writes through the
     * database its caller passes in.
     */
    private final MirrorDatabaseHelper databaseHelper;

    public PhotoGalleryContentTypeHelper(MirrorDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_GALLERY);
    }

    /**
     * Each step runs in turn, so a database at version 5 creates the table, then drops it and
     * creates it again. A database at versions 6 to 8 only drops and recreates it, so its stored
     * galleries are lost. At version 9 or later nothing runs.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 6) {
            db.execSQL(SQL_CREATE_TABLE_GALLERY);
        }

        if (oldVersion < 9) {
            // Drop the previous table and create it again.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_GALLERY);
            db.execSQL(SQL_CREATE_TABLE_GALLERY);
        }
    }

    /**
     * Returns CompositeId.EMPTY when item is null or orderInParent is below -1, so -1 itself is
     * accepted. parentId must be non-null, because its prefixed_id and raw_id fill the two parent
     * columns. item.getData() and its attributes are read directly, so both must be non-null.
     */
    public CompositeId save(SQLiteDatabase db, ServerPhotoGalleryContentType item,
                            CompositeId parentId, int orderInParent) {
        if ((item == null) || (orderInParent < - 1)) {
            return CompositeId.EMPTY;
        }

        ServerPhotoGalleryContentType.PhotoGalleryData galleryData = item.getData();
        ServerPhotoGalleryContentType.Attributes attributesData = item.getData().getAttributes();

        ContentValues cv = new ContentValues(12);
        cv.put(PhotoGalleryContentTypeColumns.PARENT_ID, parentId.prefixed_id);
        cv.put(PhotoGalleryContentTypeColumns.PARENT_FK_ID, parentId.raw_id);
        cv.put(PhotoGalleryContentTypeColumns.ORDER_IN_PARENT, orderInParent);
        cv.put(PhotoGalleryContentTypeColumns.GALLERY_ID, galleryData.getId());
        cv.put(PhotoGalleryContentTypeColumns.GALLERY_TITLE, attributesData.getTitle());
        cv.put(PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_URL, galleryData
                .getLeadImageUrl());
        cv.put(PhotoGalleryContentTypeColumns.GALLERY_COVER_THUMBNAIL_IMAGE_URL,
                galleryData.getThumbnailImageUrl());
        cv.put(PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_HEIGHT, galleryData
                .getLeadImageHeight());
        cv.put(PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_WIDTH, galleryData
                .getLeadImageWidth());
        cv.put(PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_CREDIT, galleryData
                .getLeadImageCredit());
        cv.put(PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_ALT_TEXT, galleryData
                .getLeadImageAltText());
        cv.put(PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_CAPTION, galleryData
                .getLeadImageCaption());

        // insert() returns -1 on failure; nothing more is saved then and CompositeId.EMPTY is
        // returned.
        long galleryId = db.insert(TABLE_GALLERY, null, cv);
        if (galleryId == -1) {
            return CompositeId.EMPTY;
        }
        // The new row id becomes the gallery's key. Its images are saved under this key, and the
        // same key is returned to the caller.
        CompositeId photoGalleryContentId = new CompositeId(galleryId, ID_PREFIX);

        // The image helper is fetched from a fresh ObjectGraph, and only when there is at least
        // one entry to look at.
        if (! CollectionUtils.isEmpty(item.getImages())) {
            GalleryImageContentTypeHelper imageContentTypeHelper = new
                    ObjectGraph().getInstance(GalleryImageContentTypeHelper.class);

            int internalOrder = 0;

            // Only entries whose type equals ContentType.IMAGE's name, ignoring case, are saved.
            // getType() must be non-null. Skipped entries do not advance internalOrder, so the
            // types image, video, image get orders 0 and 1.
            for (ServerImageContentType images : item.getImages()) {
                if (images.getType().equalsIgnoreCase(ContentType.IMAGE.getName())) {
                    saveImage(images, photoGalleryContentId, internalOrder,
                            imageContentTypeHelper);
                    internalOrder++;
                }
            }
        }

        return photoGalleryContentId;
    }

    private void saveImage(ServerImageContentType item, CompositeId photoGalleryId,
                           int internalOrder, GalleryImageContentTypeHelper
            imageContentTypeHelper) {
        // The image helper's save receives no database argument, unlike this class's save, which
        // writes through the db it is given.
        imageContentTypeHelper.save(item, photoGalleryId, internalOrder);
    }

    /**
     * Compares the string argument with the integer parent_fk_id column, so callers pass the
     * parent's numeric id as text. Every matching gallery is loaded with its images, but only the
     * first by order_in_parent is returned. Returns null when nothing matches.
     */
    public PhotoGalleryContentType getPhotoGalleryWith(String primaryKeyId) {
        List<PhotoGalleryContentType> returnElements = new LinkedList<PhotoGalleryContentType>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        String sustatement = PhotoGalleryContentTypeColumns.PARENT_FK_ID + " =  ? ";
        Cursor cursor = db.query(TABLE_GALLERY, null, sustatement,
                new String[] { primaryKeyId }, null, null, PhotoGalleryContentTypeColumns
                        .ORDER_IN_PARENT + " ASC");

        if (CollectionUtils.hasRows(cursor)) {
            processCursor(returnElements, cursor);
        }

        // Closed only after processCursor has read every row and fetched each gallery's images.
        CollectionUtils.closeCursor(cursor);

        return (! CollectionUtils.isEmpty(returnElements)) ? returnElements.get(0) : null;
    }

    /**
     * Matches the text parent_id column, which holds the prefixed id that save stored. The
     * galleries come back sorted by order_in_parent. The result is an empty list, not null, when
     * no rows match.
     */
    public List<PhotoGalleryContentType> getPhotoGalleriesContentsFor(String parentKeyId) {
        List<PhotoGalleryContentType> returnElements = new LinkedList<PhotoGalleryContentType>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        String sustatement = PhotoGalleryContentTypeColumns.PARENT_ID + " =  ? ";
        Cursor cursor = db.query(TABLE_GALLERY, null, sustatement, new String[] { parentKeyId },
                null, null, PhotoGalleryContentTypeColumns.ORDER_IN_PARENT + " ASC");

        if (CollectionUtils.hasRows(cursor)) {
            processCursor(returnElements, cursor);
        }

        CollectionUtils.closeCursor(cursor);

        return returnElements;
    }

    /**
     * Walks the cursor from the first row to past the last. Each gallery row triggers one more
     * query, through the image helper, so N galleries cost N image lookups.
     */
    private void processCursor(List<PhotoGalleryContentType> result, Cursor cursor) {
        GalleryImageContentTypeHelper imageContentTypeHelper = new ObjectGraph()
                .getInstance(GalleryImageContentTypeHelper.class);

        cursor.moveToFirst();

        while (! cursor.isAfterLast()) {
            PhotoGalleryContentType parsedItem = cursorToPhotoGalleryContentType(cursor);

            if (parsedItem != null) {
                // Rebuilds the same CompositeId that save returned, from _ID and ID_PREFIX. This
                // makes the prefixed id match the key the images were saved under.
                CompositeId galleryId = new CompositeId(
                        cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)),
                        ID_PREFIX);

                parsedItem.setImages(
                        imageContentTypeHelper.getImageContentsFor(galleryId.prefixed_id));
                result.add(parsedItem);
            }

            cursor.moveToNext();
        }
    }

    /**
     * Copies only the gallery id, the title and the cover fields. The parent columns, the order
     * and _ID are not set on the item, and processCursor attaches the images afterwards.
     */
    private PhotoGalleryContentType cursorToPhotoGalleryContentType(Cursor cursor) {
        PhotoGalleryContentType item = new PhotoGalleryContentType();

        item.setGalleryId(cursor.getString(
                cursor.getColumnIndex(PhotoGalleryContentTypeColumns.GALLERY_ID)));
        item.setGalleryTitle(cursor.getString(
                cursor.getColumnIndex(PhotoGalleryContentTypeColumns.GALLERY_TITLE)));
        item.setCoverImageAltText(cursor.getString(cursor.getColumnIndex(
                PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_ALT_TEXT)));
        item.setCoverImageCaption(cursor.getString(cursor.getColumnIndex(
                PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_CAPTION)));
        item.setCoverImageCredit(cursor.getString(cursor.getColumnIndex(
                PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_CREDIT)));
        item.setCoverImageHeight(cursor.getInt(cursor.getColumnIndex(
                PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_HEIGHT)));
        item.setCoverImageWidth(cursor.getInt(cursor.getColumnIndex(
                PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_WIDTH)));
        item.setCoverImageUrl(cursor.getString(cursor.getColumnIndex(
                PhotoGalleryContentTypeColumns.GALLERY_COVER_IMAGE_URL)));

        return item;
    }

    /**
     * Column names of the photo gallery table.
     */
    public interface PhotoGalleryContentTypeColumns extends BaseColumns {
        /**
         * PARENT_ID holds the parent's prefixed id and PARENT_FK_ID holds its numeric row id. save
         * fills both from the same CompositeId.
         */
        public final static String PARENT_ID = "parent_id";
        public final static String ORDER_IN_PARENT = "order_in_parent";
        public final static String GALLERY_ID = "gallery_id";
        public final static String GALLERY_TITLE = "gallery_title";
        public final static String GALLERY_COVER_IMAGE_URL = "gallery_cover_image_url";
        public final static String GALLERY_COVER_THUMBNAIL_IMAGE_URL =
                "gallery_cover_thumbnail_image_url";
        public final static String GALLERY_COVER_IMAGE_HEIGHT = "gallery_cover_image_height";
        public final static String GALLERY_COVER_IMAGE_WIDTH = "gallery_cover_image_width";
        public final static String GALLERY_COVER_IMAGE_CREDIT = "gallery_cover_image_credit";
        public final static String GALLERY_COVER_IMAGE_ALT_TEXT = "gallery_cover_image_alt_text";
        public final static String GALLERY_COVER_IMAGE_CAPTION = "gallery_cover_image_caption";
        public final static String PARENT_FK_ID = "parent_fk_id";
    }
}
