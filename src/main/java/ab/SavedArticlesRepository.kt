package ab

import com.jaltevio.domain.model.ArticleUi

/**
 * The articles the signed-in reader has saved.
 */
interface SavedArticlesRepository {
    suspend fun saveArticles(articleIds: List<String>)
    suspend fun removeArticles(articleIds: List<String>)
    suspend fun getSavedArticles(): List<ArticleUi>
}
