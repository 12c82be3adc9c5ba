/*
 * Shows an article cover through CoverPresenterImpl and turns taps into detail events. The
 * presenter is built once per holder from the entry point's config provider and the remote cover
 * count. Each bind passes it the adapter cache and the cover view. Clicks read back the cover and
 * article the presenter last bound. An image cover opens the article, and any other cover is
 * emitted as CoverClicked.
 */
package article.holder

import android.view.View
import article.cover.CoverPresenterImpl
import com.jaltevio.article.fragment.cover.ArticleCoverView
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import di.ArticleEntryPoint

internal class CoverViewHolder(itemView: View, articleSingletonEntryPoint: ArticleEntryPoint) : ArticleItemViewHolder(itemView), View.OnClickListener {

    private val presenter: CoverPresenterImpl

    init {
        // Set once in init, so one listener serves every later bind of this holder.
        itemView.setOnClickListener(this)
        // Dependencies
        val context = itemView.context
        val configProvider = articleSingletonEntryPoint.configProvider()
        val coverCount = articleSingletonEntryPoint.remoteConfig().coverCount()
        presenter = CoverPresenterImpl(context, configProvider, coverCount)
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        presenter.setAdapterContentCache(adapterContentCache())
        // itemView must be an ArticleCoverView, or this cast throws.
        presenter.bind(itemView as ArticleCoverView, articleUi, content)
    }

    override fun onClick(v: View) {
        // Opens whatever article the presenter last bound, not a value captured at click time; a
        // video or gallery cover opens its player or gallery.
        val cover = presenter.currentCover()
        eventSubject().onNext(
            if (cover is ImageContent) ArticleDetailEvent.OpenArticleEvent(presenter.currentArticle())
            else ArticleDetailEvent.CoverClicked(cover)
        )
    }
}
