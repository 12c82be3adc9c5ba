package app.news

import com.jaltevio.domain.model.ArticleUi

/**
 * The news digest: its summary and its articles.
 */
data class NewsDigest(val summary: DigestSummary, val articles: List<ArticleUi>) {
    data class DigestSummary(val leadText: String)
}
