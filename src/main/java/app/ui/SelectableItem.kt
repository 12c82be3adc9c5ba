package app.ui

import androidx.annotation.DrawableRes

/**
 * Sealed class representing a selectable item.
 */
sealed class SelectableItem(
    open var isSelected: Boolean
) {
    /**
     * isSelected is a mutable var that is also part of equals, so toggling it changes equality and
     * hash codes.
     */
    data class Topic(
        override var isSelected: Boolean = false,
        val key: String,
        val name: String
    ) : SelectableItem(isSelected)

    /**
     * Has no default for isSelected, unlike Topic and SavedArticles, so callers must pass it.
     */
    data class LatestNews(
        override var isSelected: Boolean,
        @DrawableRes val defaultIconRes: Int,
        @DrawableRes val selectedIconRes: Int,
    ) : SelectableItem(isSelected)

    /**
     * The UI picks defaultIconRes or selectedIconRes according to isSelected.
     */
    data class SavedArticles(
        override var isSelected: Boolean = false,
        @DrawableRes val defaultIconRes: Int,
        @DrawableRes val selectedIconRes: Int,
    ) : SelectableItem(isSelected)
}
