/*
 * Shows one paragraph of text, using the paragraph formatter and movement method taken from the
 * entry point.
 */
package article.holder

import android.view.View
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ParagraphContent
import di.ArticleEntryPoint
import ui.ParagraphFormatter

class ParagraphHolder(itemView: View, articleSingletonEntryPoint: ArticleEntryPoint) : ArticleItemViewHolder(itemView) {
    /**
     * The cast runs at construction, so a view of another type fails when the holder is created,
     * not when it is bound.
     */
    private val paragraphView: ParagraphContentTypeView = itemView as ParagraphContentTypeView
    private val paragraphFormatter: ParagraphFormatter

    init {
        paragraphFormatter = articleSingletonEntryPoint.paragraphFormatter()
        // The movement method is set once per holder rather than on each bind.
        paragraphView.setMovementMethod(articleSingletonEntryPoint.movementMethod())
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // content must be a ParagraphContent; any other type throws ClassCastException.
        val paragraph = (content as ParagraphContent).text
        paragraphView.setParagraph(paragraph, paragraphFormatter)
    }
}
