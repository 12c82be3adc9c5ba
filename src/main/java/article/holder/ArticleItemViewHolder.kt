package article.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

/** One row of an article's content; what the reader does on it goes to [events]. */
abstract class ArticleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** Set by the adapter before the holder is bound. */
    lateinit var subject: EventSubject

    /** The adapter's current content, set by the adapter before the holder is bound. */
    lateinit var contentCache: () -> List<Content>

    abstract fun bind(articleUi: ArticleUi, content: Content)

    fun events(): EventSubject = subject

    fun eventSubject(): EventSubject = subject

    fun adapterContentCache(): List<Content> = contentCache()

    fun interface EventSubject {
        fun onNext(event: ArticleDetailEvent)
    }
}
