package app.domain.repository

import com.jaltevio.domain.model.ArticleUi

interface ArticleRepository {
    suspend fun getArticles(articleIds: List<String>): List<ArticleUi>
}
