package commentcount

/** The number of comments on the comment thread [key] ("<siteId>-prod-<articleId>"). */
data class CommentCountItem(val key: String, val count: Int)

/** The comment service's site for one web host. */
data class CommentSiteInfo(val siteId: String)
