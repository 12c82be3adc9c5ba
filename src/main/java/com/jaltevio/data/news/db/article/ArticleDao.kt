package com.jaltevio.data.news.db.article

/**
 * The stored articles.
 */
interface ArticleDao {
    fun getArticle(articleId: String): ArticleDbo?
    fun allArticles(): List<ArticleDbo>
    fun getArticlesByIds(articleIds: List<String>): List<ArticleDbo>
    fun isAccessible(articleId: String, userId: String?): Boolean
    suspend fun upsert(article: ArticleDbo)
    suspend fun delete(articleIds: List<String>)
}
