package com.jaltevio.data.news.room;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The bookmarks, one row per article and reader.
 */
@Database(entities = {SavedArticleEntity.class}, version = 2, exportSchema = false)
public abstract class BookmarksDatabase extends RoomDatabase {
    public abstract SavedArticleDao savedArticleDao();

    /**
     * Version 2 brought the saved-articles table.
     */
    public static Migration migration() {
        return new Migration(1, 2) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS saved_articles (articleId TEXT NOT NULL, userId TEXT NOT NULL, PRIMARY KEY(articleId, userId))");
            }
        };
    }
}
