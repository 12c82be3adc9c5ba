/*
 * Binds overflowing article content to a row whose view must implement ArticleDetailAction,
 * passing the entry point's overflow config and a callback that reports the content's image as
 * clicked.
 */
package article.holder

import android.view.View
import app.ui.hilt.ArticleDetailAction
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import entrypoint.ArticleEntryPoint

class OverflowContentHolder(
    itemView: View,
    private val articleSingletonEntryPoint: ArticleEntryPoint,
) : ArticleItemViewHolder(itemView) {
    private val overflowView: ArticleDetailAction =
        (itemView as ArticleDetailAction)


    override fun bind(
            articleUi: ArticleUi,
            content: Content,
        ) {
        val overFlowContent = content as OverFlowingContent
        overflowView
            .setOverflowContent(
                overFlowContent,
                articleSingletonEntryPoint.overflowConfig()
            ) {
                val image = overFlowContent.image
                // The event is posted only when both the image id and url are non-empty, so
                // incomplete images are ignored.
                if (image.id.length > 0 &&
                    image.url.length > 0
                ) {
                    this.eventSubject().onNext(ArticleDetailEvent.ImageClicked(image))
                }
            }
    }
}
