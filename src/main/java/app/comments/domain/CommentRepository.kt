package app.comments.domain

import com.jaltevio.comments.data.remote.VfCommentsApiV4.Comment
import com.jaltevio.domain.model.ArticleUi
import commentcount.CommentCountItem
import commentcount.CommentSiteInfo

/** The comment service: the site a web host belongs to, and the comment counts of its threads. */
interface CommentRepository {
    suspend fun siteInfo(host: String?): CommentSiteInfo?

    /** The counts of the threads that are the keys of [articles]; [articleUrl] names the page asking. */
    suspend fun commentCounts(
        siteInfo: CommentSiteInfo,
        articles: Map<String, ArticleUi>,
        articleUrl: String,
    ): List<CommentCountItem>

    /** The comments on the web page at [articleUrl]. */
    suspend fun comments(siteInfo: CommentSiteInfo, articleUrl: String): List<Comment>
}
