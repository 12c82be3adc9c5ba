package db

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

/**
 * An article with its content, as fetched.
 */
data class ArticleEntity(val article: ArticleUi, val contents: List<Content>)
