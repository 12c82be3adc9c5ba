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

    abstract fun bind(articleUi: ArticleUi, content: Content)

    fun events(): EventSubject = subject

    fun eventSubject(): EventSubject = subject

    fun interface EventSubject {
        fun onNext(event: ArticleDetailEvent)
    }
}
