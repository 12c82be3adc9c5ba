/*
 * Renders the article cover through one CoverRenderer built per holder, and turns a click anywhere
 * on the item into a cover-click event. That event carries the gallery id taken from the renderer.
 */
package article.holder

import android.view.View
import com.jaltevio.article.fragment.cover.ArticleCoverView
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import cover.CoverRenderer
import di.ArticleEntryPoint

class CoverHolder2(itemView: View, articleSingletonEntryPoint: ArticleEntryPoint) :
    ArticleItemViewHolder(itemView), View.OnClickListener {
    private val coverRenderer: CoverRenderer

    init {
        coverRenderer = CoverRenderer(
            itemView.context,
            articleSingletonEntryPoint.configProvider(),
            articleSingletonEntryPoint.appConfig().contentWidth()
        )

        // The whole item view is the click target, and its listener is set once and not per bind.
        itemView.setOnClickListener(this)
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // itemView must be an ArticleCoverView; any other view type throws ClassCastException
        // here.
        val coverView = itemView as ArticleCoverView
        coverRenderer.bind(coverView, articleUi, content)
    }

    override fun onClick(view: View) {
        // The gallery id is read from the renderer at click time.
        events().onNext(ArticleDetailEvent.CoverClick(coverRenderer.galleryId()))
    }
}
