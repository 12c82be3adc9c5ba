package db

import com.jaltevio.domain.model.ArticleUi

/**
 * The article [articleId], fetched from the server.
 */
data class ArticleResult(val articleId: String, val article: ArticleUi)
