/*
 * Storage contract for saved articles: reads return lists, while bulk insert and delete by article
 * ids for one user suspend.
 */
package app.data.savedarticles

import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo

interface BookmarkDao {
    fun getAll(): List<SavedArticlesDbo>

    fun getSavedArticles(userId: String): List<SavedArticlesDbo>

    suspend fun insertAllSavedArticles(articleIds: List<String>, userId: String)

    suspend fun deleteSavedArticles(articleIds: List<String>, userId: String)
}
