/*
 * Binds nothing: the row view stays as created, whatever article or content arrives.
 */
package article.holder

import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

class EmptyContentHolder(
    itemView: View,
) :
    ArticleItemViewHolder(itemView) {
    override fun bind(
        articleUi: ArticleUi,
        content: Content,
    ) {
    }
}
