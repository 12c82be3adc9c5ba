package analytics

import app.tracking.ScrollProgress

/** What a reader does on an article's page. */
interface ArticleAnalyticsRepository {
    fun trackArticleOpened(url: String, section: String, tagNames: String, tagPath: String)
    fun trackArticleRead(
        publisher: String,
        headline: String,
        tagNames: String,
        publishedTime: String,
        url: String,
        scrollDepth: ScrollProgress,
        keywords: List<String>,
    )
    fun trackArticleClosed(url: String)
    fun trackShare(url: String)
    fun trackTagClicked(articleId: String, tagName: String)
    fun logPuzzleOpened(puzzleTitle: String?)
}
