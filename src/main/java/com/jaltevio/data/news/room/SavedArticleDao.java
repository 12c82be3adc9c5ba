package com.jaltevio.data.news.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SavedArticleDao {
    /**
     * A bookmark that is already there is kept as it is.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<SavedArticleEntity> savedArticles);

    @Query("DELETE FROM saved_articles WHERE userId = :userId AND articleId IN (:articleIds)")
    void delete(List<String> articleIds, String userId);
}
