package app.mynews.chips

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.SelectableItem
import kotlinx.coroutines.flow.MutableSharedFlow
import ui.R

/**
 * A My News chip: a topic's name, or the icon of Latest or Saved in its selected or initial form;
 * a tap asks to open the chip.
 */
class ChipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val chipEvents = MutableSharedFlow<ChipEvent>(extraBufferCapacity = 1)

    fun bind(chip: SelectableItem, isLastItem: Boolean) {
        val text = itemView.findViewById<TextView>(R.id.tvChip)
        val icon = when (chip) {
            is SelectableItem.LatestNewsItem -> if (chip.selected) chip.selectedIcon else chip.initialIcon
            is SelectableItem.SavedArticlesItem -> if (chip.selected) chip.selectedIcon else chip.initialIcon
            is SelectableItem.TopicItem -> 0
        }
        text.text = (chip as? SelectableItem.TopicItem)?.name
        text.isSelected = chip.selected
        text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        itemView.setOnClickListener { chipEvents.tryEmit(ChipEvent.OpenChip(chip)) }
    }
}
