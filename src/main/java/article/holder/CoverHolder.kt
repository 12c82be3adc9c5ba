/*
 * Renders an article cover by handing the row view, article and content to a presenter configured
 * from the entry point, and reports a tap on the row as a cover-click event with the presenter's
 * current cover.
 */
package article.holder

import android.view.View
import com.jaltevio.article.fragment.cover.ArticleCoverView
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import cover.CoverPresenter
import cover.DefaultCoverPresenter
import entrypoint.ArticleEntryPoint

class CoverHolder(
    itemView: View,
    articleSingletonEntryPoint: ArticleEntryPoint,
) :
    ArticleItemViewHolder(itemView),
    View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    private val coverPresenter: CoverPresenter =
        DefaultCoverPresenter(
            itemView.context,
            articleSingletonEntryPoint.articleConfigProvider(),
            articleSingletonEntryPoint.appSettings().coverStyle()
        )

    override fun bind(
        articleUi: ArticleUi,
        content: Content,
    ) {
        // The cast means this holder only works when the row view is an ArticleCoverView.
        coverPresenter.bind(
            itemView as ArticleCoverView,
            articleUi,
            content,
        )
    }

    override fun onClick(v: View) {
        eventSubject().onNext(ArticleDetailEvent.CoverClicked(coverPresenter.currentCover()))
    }
}
