package app.comments.repository

import app.comments.domain.CommentRepository
import android.net.Uri
import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.jaltevio.comments.data.remote.VfCommentsApiV4.Comment
import com.jaltevio.domain.model.ArticleUi
import commentcount.CommentCountItem
import commentcount.CommentSiteInfo

/** The comment service over its web API; a host that is not known has no site. */
class CommentRepositoryImpl(private val api: VfCommentsApiV4) : CommentRepository {
    override suspend fun siteInfo(host: String?): CommentSiteInfo? =
        host?.let { api.getSites().firstOrNull { site -> site.host == it } }?.let { CommentSiteInfo(it.siteId) }

    override suspend fun commentCounts(
        siteInfo: CommentSiteInfo,
        articles: Map<String, ArticleUi>,
        articleUrl: String,
    ): List<CommentCountItem> = api.getCommentCounts(siteInfo.siteId).filter { it.key in articles }

    override suspend fun comments(siteInfo: CommentSiteInfo, articleUrl: String): List<Comment> =
        api.getComments(siteInfo.siteId, Uri.parse(articleUrl).path.orEmpty().trim('/'))
}
