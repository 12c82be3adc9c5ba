package teaserlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import teaser.TeaserItem

/** How a teaser list lays out its teasers. */
interface TeaserAdapterConfig {
    val swipeEnabled: Boolean
    val commentsEnabled: Boolean
    val spanSizeLargeTeaser: Int
    val spanSizeSmallTeaser: Int
    val spanCount: Int
    val isTablet: Boolean
    val isScreenRotated: () -> Boolean
    val dateFormatter: (Long) -> String
    val topOfSection: Int
}

/** Binds a teaser's row and says how many columns it takes. */
interface TeaserAdapterDelegate {
    fun spanSizeOf(item: TeaserItem): Int

    fun bind(view: View, article: ArticleUi)
}

/** What the reader did on the teaser at the position [items]. */
data class TeaserListEvent(val items: Int)

/**
 * A grid of article teasers. A tap on a teaser, on its topic label, on its options button or a long
 * press each reach their own flow with the teaser's position; a row that fails to bind reports its
 * position on [errors].
 */
class TeaserListAdapter(
    private val delegate: TeaserAdapterDelegate,
    private val lifecycleOwner: LifecycleOwner,
    @Suppress("unused") private val isTablet: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var teasers: List<TeaserItem> = emptyList()
    private val clicks = MutableSharedFlow<TeaserListEvent>(extraBufferCapacity = 8)
    private val topicClicks = MutableSharedFlow<TeaserListEvent>(extraBufferCapacity = 8)
    private val optionClicks = MutableSharedFlow<TeaserListEvent>(extraBufferCapacity = 8)
    private val longPresses = MutableSharedFlow<TeaserListEvent>(extraBufferCapacity = 8)
    private val bindErrors = MutableSharedFlow<TeaserListEvent>(extraBufferCapacity = 8)

    fun items(): Flow<TeaserListEvent> = clicks

    fun events(): Flow<TeaserListEvent> = topicClicks

    fun menuItems(): Flow<TeaserListEvent> = optionClicks

    fun optionsFlow(): Flow<TeaserListEvent> = longPresses

    fun errors(): Flow<TeaserListEvent> = bindErrors

    fun submitList(list: List<TeaserItem>) {
        teasers = list
        notifyDataSetChanged()
    }

    fun getItemAt(position: Int): TeaserItem = teasers[position]

    override fun getItemCount() = teasers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_teaser, parent, false)
        return object : RecyclerView.ViewHolder(view) {}.also { holder ->
            fun MutableSharedFlow<TeaserListEvent>.report() {
                lifecycleOwner.lifecycleScope.launch { emit(TeaserListEvent(holder.bindingAdapterPosition)) }
            }
            view.setOnClickListener { clicks.report() }
            view.setOnLongClickListener { longPresses.report(); true }
            view.findViewById<View>(R.id.tvTeaserTopic).setOnClickListener { topicClicks.report() }
            view.findViewById<View>(R.id.btnTeaserSave).setOnClickListener { optionClicks.report() }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val article = (teasers[position] as? TeaserItem.Article)?.article
        if (article == null) {
            lifecycleOwner.lifecycleScope.launch { bindErrors.emit(TeaserListEvent(position)) }
        } else {
            delegate.bind(holder.itemView, article)
        }
    }
}
