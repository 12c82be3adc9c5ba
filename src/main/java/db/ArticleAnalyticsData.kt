package db

/**
 * Which article a content view belongs to.
 */
data class ArticleAnalyticsData(val articleId: String, val title: String)
