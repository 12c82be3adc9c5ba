package teaser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.news.R

/**
 * A feed's rows: article teasers with their topic label, comment count and save control, and the
 * adverts' views in their slots. A slot whose advert has not loaded and the header stay empty.
 */
class TeaserAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Listener {
        fun onTeaserClick(click: TeaserArticleClick)
        fun onTopicLabelClick(click: TeaserArticleClick)
        fun onSaveClick(click: TeaserArticleClick)
    }

    var teasers: List<TeaserItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = teasers.size

    override fun getItemViewType(position: Int) = if (teasers[position] is TeaserItem.Article) ARTICLE else OTHER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ARTICLE) {
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_teaser, parent, false)) {}
        } else {
            object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val teaser = teasers[position]) {
            is TeaserItem.Article -> bindArticle(holder.itemView, TeaserArticleClick(teaser.article, position))
            is TeaserItem.Advert -> (holder.itemView as FrameLayout).run {
                removeAllViews()
                (teaser.advertView.view.parent as? ViewGroup)?.removeView(teaser.advertView.view)
                addView(teaser.advertView.view)
            }
            else -> (holder.itemView as FrameLayout).removeAllViews()
        }
    }

    private fun bindArticle(view: View, click: TeaserArticleClick) {
        view.findViewById<TextView>(R.id.tvTeaserTitle).text = click.article.title
        view.findViewById<TextView>(R.id.tvTeaserTopic).run {
            text = click.article.primaryTag?.name
            setOnClickListener { listener.onTopicLabelClick(click) }
            isEnabled = click.article.primaryTag != null
        }
        view.findViewById<TextView>(R.id.tvTeaserComments).text =
            view.context.getString(R.string.feed_comment_count, click.article.commentCount)
        view.findViewById<TextView>(R.id.btnTeaserSave).run {
            setText(if (click.article.isSaved) R.string.feed_saved else R.string.feed_save)
            setOnClickListener { listener.onSaveClick(click) }
        }
        view.setOnClickListener { listener.onTeaserClick(click) }
    }

    private companion object {
        const val ARTICLE = 0
        const val OTHER = 1
    }
}
