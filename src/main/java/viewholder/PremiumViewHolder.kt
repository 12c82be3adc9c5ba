package viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.news.R
import databinding.PlanBinding
import kotlinx.coroutines.channels.Channel
import model.PremiumItem
import premium.ui.PremiumEvent

/** A row of the premium screen; the plain one shows nothing of its item. */
open class PremiumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    open fun bind(item: PremiumItem) {}
}

/** A row that hands on an event when chosen; [pendingItems] waits for the next one. */
abstract class ChoosingViewHolder(view: View) : PremiumViewHolder(view) {
    private val chosen = Channel<PremiumEvent>(Channel.CONFLATED)

    protected fun choose(event: PremiumEvent) {
        chosen.trySend(event)
    }

    fun pendingItems(): suspend () -> PremiumEvent = { chosen.receive() }
}

class HeaderViewHolder(view: View) : ChoosingViewHolder(view) {
    override fun bind(item: PremiumItem) {
        item as PremiumItem.Header
        itemView.findViewById<TextView>(R.id.tvPremiumTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvPremiumSubtitle).text = item.subtitle
        itemView.findViewById<View>(R.id.ivClose).setOnClickListener { choose(PremiumEvent.Dismiss) }
    }
}

class ContentViewHolder(view: View) : ChoosingViewHolder(view) {
    override fun bind(item: PremiumItem) {
        item as PremiumItem.Content
        (itemView as TextView).text = item.title
        itemView.setOnClickListener { choose(item.event) }
    }
}

class FeatureViewHolder(view: View) : PremiumViewHolder(view) {
    override fun bind(item: PremiumItem) {
        (itemView as TextView).text = (item as PremiumItem.Feature).text
    }
}

class LabelViewHolder(view: View) : PremiumViewHolder(view) {
    override fun bind(item: PremiumItem) {
        (itemView as TextView).text = (item as PremiumItem.Label).text
    }
}

class PlanViewHolder(private val binding: PlanBinding) : PremiumViewHolder(binding.root) {
    override fun bind(item: PremiumItem) {
        binding.root.text = (item as PremiumItem.Plan).name
    }
}

class AdFreeViewHolder(view: View) : PremiumViewHolder(view)
