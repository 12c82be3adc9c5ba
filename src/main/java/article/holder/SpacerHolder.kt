/*
 * Blank row of fixed height, which can only be made through the companion's create because the
 * constructor is private. bind does nothing, since the view has no content.
 */
package article.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import com.jaltevio.news.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

class SpacerHolder private constructor(itemView: View) : ArticleItemViewHolder(itemView) {
    override fun bind(articleUi: ArticleUi, content: Content) {}

    companion object SpacerFactory {
        fun create(context: Context): SpacerHolder {
            return SpacerHolder(createSpacer(context))
        }

        private fun createSpacer(context: Context): View {
            val spacer: View = Space(context)
            // The height is read in whole pixels from a dimension resource, and the width matches
            // the parent.
            val spacingSize = context.resources.getDimensionPixelSize(R.dimen.article_last_paragraph_spacing_gap)
            spacer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacingSize)
            return spacer
        }
    }
}
