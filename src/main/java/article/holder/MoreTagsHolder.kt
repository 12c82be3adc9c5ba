/*
 * Binds the article's tags through a MoreTagsController owned by this holder, then attaches that
 * controller to the view.
 */
package article.holder

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import moretags.MoreTagsController
import moretags.MoreTagsView

class MoreTagsHolder(private val moreTagsView: MoreTagsView) : ArticleItemViewHolder(moreTagsView) {
    /**
     * One controller per holder, reused across binds.
     */
    private val moreTagsController: MoreTagsController = MoreTagsController()
    override fun bind(articleUi: ArticleUi, content: Content) {
        moreTagsController.bind(articleUi, moreTagsView, this.events())
        // Reassigned on every bind, after the controller has been bound.
        moreTagsView.controller = moreTagsController
    }
}
