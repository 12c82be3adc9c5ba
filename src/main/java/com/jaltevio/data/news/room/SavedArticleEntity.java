package com.jaltevio.data.news.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A bookmark: an article saved by a signed-in reader.
 */
@Entity(tableName = "saved_articles", primaryKeys = {"articleId", "userId"})
public class SavedArticleEntity {
    @NonNull
    public final String articleId;
    @NonNull
    public final String userId;

    public SavedArticleEntity(@NonNull String articleId, @NonNull String userId) {
        this.articleId = articleId;
        this.userId = userId;
    }
}
