/*
 * Renders the article cover with a ShareRenderer and turns clicks on its share icon and cover
 * image into detail events. The share icon's listener and tooltip are set once at construction.
 * Each bind re-renders the cover and replaces the cover-image click handler. A share click
 * resolves two strings and emits ShareClick with them.
 */
package article.holder

import android.view.View
import androidx.appcompat.widget.TooltipCompat
import com.jaltevio.R
import com.jaltevio.article.fragment.cover.ArticleCoverView
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import cover.CoverPresenter
import cover.ShareRenderer
import di.ArticleEntryPoint
import share.R as ShareR

class ShareHolder(itemView: View, articleSingletonEntryPoint: ArticleEntryPoint) : ArticleItemViewHolder(itemView), View.OnClickListener {
    private val coverView: ArticleCoverView = itemView as ArticleCoverView
    /**
     * Typed as CoverPresenter but given a ShareRenderer, so only CoverPresenter members are used
     * through it.
     */
    private val shareRenderer: CoverPresenter

    init {
        val shareIconView = coverView.shareIconView
        // Share clicks go to onClick below.
        shareIconView.setOnClickListener(this)
        val resources = itemView.resources
        TooltipCompat.setTooltipText(
            shareIconView,
            resources.getString(R.string.article_bottom_toolbar_share_tooltip)
        )
        shareRenderer = ShareRenderer(
            itemView.context,
            CoverPresenter.defaultListener(),
            articleSingletonEntryPoint.configProvider(),
            articleSingletonEntryPoint.appConfig().contentWidth()
        )
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        shareRenderer.bind(coverView, articleUi, content)
        // The cover image listener reports clicks only for ImageContent. Other content replaces any
        // listener set by an earlier bind with one that does nothing.
        if (content is ImageContent) {
            // The lambda captures this bind's content, so an image click reports the item bound at
            // that moment.
            coverView.setOnCoverImageClick { events().onNext(ArticleDetailEvent.ImageClick(content)) }
        } else {
            coverView.setOnCoverImageClick { }
        }
    }

    override fun onClick(v: View) {
        // Both strings are resolved at click time from the clicked view's context. ShareR is the
        // import alias for the share module's resources.
        val shareTitle = v.context.resources.getString(R.string.share_article_title)
        val idType = v.context.resources.getString(ShareR.string.share_id_type)
        events().onNext(ArticleDetailEvent.ShareClick(shareTitle, idType))
    }
}
