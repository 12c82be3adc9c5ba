/*
 * Binds nothing, so the row keeps whatever the given view group already shows, for any article and
 * content.
 */
package article.holder

import android.view.ViewGroup
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

class AdPlaceholderHolder(adView: ViewGroup) :
    ArticleItemViewHolder(adView) {
    override fun bind(
        articleUi: ArticleUi,
        content: Content,
    ) {
    }
}
