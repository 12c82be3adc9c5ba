/*
 * Holder whose view stays as created, because bind ignores both the article and the content.
 */
package article.holder

import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

class EmptyHolder(itemView: View) : ArticleItemViewHolder(itemView) {
    override fun bind(articleUi: ArticleUi, content: Content) {}
}
