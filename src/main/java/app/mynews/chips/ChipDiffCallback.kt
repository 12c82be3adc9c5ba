/*
 * Tells DiffUtil when two chips are the same entry and when a chip must be redrawn, so the adapter
 * can update only changed chips. Identity is the item subtype, plus the key for topics. Contents
 * also compare the selected flag.
 */
package app.mynews.chips

import androidx.recyclerview.widget.DiffUtil
import app.ui.SelectableItem
import app.ui.SelectableItem.LatestNewsItem
import app.ui.SelectableItem.SavedArticlesItem
import app.ui.SelectableItem.TopicItem

class ChipDiffCallback : DiffUtil.ItemCallback<SelectableItem>() {

    /**
     * Both when expressions have no else branch, so they must cover every SelectableItem subtype;
     * adding a subtype needs a branch in each.
     */
    override fun areItemsTheSame(oldItem: SelectableItem, newItem: SelectableItem): Boolean =
        when (oldItem) {
            is LatestNewsItem -> newItem is LatestNewsItem
            is SavedArticlesItem -> newItem is SavedArticlesItem
            is TopicItem ->
                newItem is TopicItem && oldItem.key == newItem.key
        }

    override fun areContentsTheSame(oldItem: SelectableItem, newItem: SelectableItem): Boolean =
        when (oldItem) {
            is LatestNewsItem ->
                newItem is LatestNewsItem && oldItem.selected == newItem.selected
            is SavedArticlesItem ->
                newItem is SavedArticlesItem && oldItem.selected == newItem.selected
            is TopicItem ->
                newItem is TopicItem && oldItem.key == newItem.key && oldItem.selected == newItem.selected
        }
}
