/*
 * Declares saving article lists, fetching an article's JSON object, which may be null, and syncing
 * articles.
 */
package app.domain.repository

import com.google.gson.JsonObject
import com.jaltevio.domain.model.ArticleUi

interface MantisRepository {
    suspend fun saveArticleList(articleIdList: List<ArticleUi>)
    suspend fun getArticleJson(articleId: String?): JsonObject?
    suspend fun syncArticles()
}
