/*
 * Shows an article's lead media by wiring an ArticleLeadMediaView to a LeadMediaPresenter and a
 * LeadMediaInteractor. Both are built from dependencies supplied by the entry point. Each bind
 * first hands the view the presenter and this holder's event stream, and then passes it the
 * article and content.
 */
package article.holder

import android.view.View
import com.jaltevio.article.fragment.leadmedia.ArticleLeadMediaView
import com.jaltevio.article.fragment.leadmedia.LeadMediaInteractor
import com.jaltevio.article.fragment.leadmedia.LeadMediaPresenter
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import di.ArticleEntryPoint

class LeadMediaHolder(itemView: View, articleSingletonEntryPoint: ArticleEntryPoint) :
    ArticleItemViewHolder(itemView) {
    private val leadMediaPresenter: LeadMediaPresenter

    init {
        val context = itemView.context
        // itemView must be an ArticleLeadMediaView; the presenter and interactor are built
        // once per holder and reused across binds.
        val leadMediaView = itemView as ArticleLeadMediaView
        // imageLoader() is requested twice, once for the interactor and once for the presenter;
        // the same view and context go to both.
        leadMediaPresenter =
            LeadMediaPresenter(
                context, leadMediaView,
                LeadMediaInteractor(
                    context,
                    leadMediaView,
                    articleSingletonEntryPoint.authorAccess(),
                    articleSingletonEntryPoint.timestampFormatter(),
                    articleSingletonEntryPoint.articleAnalytics(),
                    articleSingletonEntryPoint.mainDispatcher(),
                    articleSingletonEntryPoint.ioDispatcher(),
                    articleSingletonEntryPoint.imageLoader()
                ),
                articleSingletonEntryPoint.paragraphFormatter(),
                articleSingletonEntryPoint.configProvider(),
                articleSingletonEntryPoint.imageLoader()
            )
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        val leadMediaView = itemView as ArticleLeadMediaView
        // The presenter and event stream are passed again on every bind, ahead of bindArticle.
        leadMediaView.bindDependencies(leadMediaPresenter, this.events())
        leadMediaView.bindArticle(articleUi, content)
    }
}
