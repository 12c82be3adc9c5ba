package moretags

import android.view.LayoutInflater
import android.widget.TextView
import article.holder.ArticleItemViewHolder
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.R

/** Puts a chip for each of the article's tags into the more-tags view; a chip opens its tag. */
class MoreTagsController {
    fun bind(articleUi: ArticleUi, view: MoreTagsView, events: ArticleItemViewHolder.EventSubject) {
        val chips = view.binding.moreTagsLayout
        chips.removeAllViews()
        articleUi.tags.forEach { tag ->
            val chip = LayoutInflater.from(view.context).inflate(R.layout.view_chip, chips, false) as TextView
            chip.text = tag.name
            chip.setOnClickListener { events.onNext(ArticleDetailEvent.TagItemClicked(tag)) }
            chips.addView(chip)
        }
    }
}
