/*
 * Declares article data access: single and bulk lookups returning ArticleUi models, content and
 * gallery fetches, saved, deleted and read state changes, topic and latest lists, and an article
 * request whose failure comes back as a Result error.
 */
package app.domain.repository

import androidx.annotation.WorkerThread
import com.github.michaelbull.result.Result
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import db.ArticleAnalyticsData
import db.ArticleEntity

interface ArticleRepository {
    /**
     * Blocking lookup, annotated for worker-thread callers; every other member here suspends
     * instead.
     */
    @WorkerThread
    fun getArticle(articleId: String?, articleOwnerUrl: String?): ArticleUi?
    suspend fun getAllArticles(): List<ArticleUi>
    suspend fun getArticles(articleIds: List<String>): List<ArticleUi>
    suspend fun getContents(key: ArticleAnalyticsData?): List<Content>?
    suspend fun getGallery(contentTableId: String?): GalleryContent
    suspend fun removeArticles(articleIds: List<String>)
    suspend fun saveArticle(articleId: String?)
    suspend fun deleteArticle(articleId: String?)
    suspend fun markRead(articleId: String)
    /**
     * Callers must unwrap the Result, whose error side carries the Throwable.
     */
    suspend fun requestArticle(articleId: String?): Result<ArticleEntity, Throwable>
    suspend fun getTopicArticles(topicKey: String?): List<ArticleUi>
    suspend fun getLatestArticles(): List<ArticleUi>
    suspend fun findInstagramId(
        key: ArticleAnalyticsData?,
        instagramId: String?
    ): String
}
