package com.jaltevio.bookmarks

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.auth.SessionManager2 as LoginRepository
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.R
import image.ArticleConfigProvider as ImageRatioResolver
import subscription.SubscriptionRepository
import teaser.TeaserItem
import teaserlist.TeaserAdapterConfig
import teaserlist.TeaserAdapterDelegate

/**
 * The saved articles' teasers: title, topic label (tappable when [tapTagsEnabled]), comment count
 * when comments are on.
 */
class TeaserAdapterDelegateImpl(
    private val config: TeaserAdapterConfig,
    @Suppress("unused") private val imageRatioResolver: ImageRatioResolver,
    @Suppress("unused") private val placeholder: Drawable,
    private val tapTagsEnabled: Boolean,
    @Suppress("unused") private val loginRepository: LoginRepository,
    @Suppress("unused") private val subscriptionRepository: SubscriptionRepository,
) : TeaserAdapterDelegate {
    override fun spanSizeOf(item: TeaserItem): Int = if (config.isTablet) config.spanSizeSmallTeaser else config.spanSizeLargeTeaser

    override fun bind(view: View, article: ArticleUi) {
        view.findViewById<TextView>(R.id.tvTeaserTitle).text = article.title
        view.findViewById<TextView>(R.id.tvTeaserTopic).run {
            text = article.primaryTag?.name
            isEnabled = tapTagsEnabled && article.primaryTag != null
        }
        view.findViewById<TextView>(R.id.tvTeaserComments).run {
            visibility = if (config.commentsEnabled) View.VISIBLE else View.GONE
            text = context.getString(R.string.feed_comment_count, article.commentCount)
        }
    }
}
