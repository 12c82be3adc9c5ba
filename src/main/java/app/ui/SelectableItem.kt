package app.ui

import androidx.annotation.DrawableRes

/**
 * Sealed class representing a selectable item.
 */
sealed class SelectableItem(
    open var selected: Boolean
) {
    /**
     * selected is a mutable var that is also part of equals, so toggling it changes equality and
     * hash codes.
     */
    data class TopicItem(
        override var selected: Boolean = false,
        val key: String,
        val name: String
    ) : SelectableItem(selected)

    /**
     * Has no default for selected, unlike TopicItem and SavedArticlesItem, so callers must pass it.
     */
    data class LatestNewsItem(
        override var selected: Boolean,
        @DrawableRes val initialIcon: Int,
        @DrawableRes val selectedIcon: Int,
    ) : SelectableItem(selected)

    /**
     * The UI picks initialIcon or selectedIcon according to selected.
     */
    data class SavedArticlesItem(
        override var selected: Boolean = false,
        @DrawableRes val initialIcon: Int,
        @DrawableRes val selectedIcon: Int,
    ) : SelectableItem(selected)
}
