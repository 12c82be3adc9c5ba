package model

import premium.ui.PremiumEvent

/**
 * A row of the premium screen.
 */
sealed class PremiumItem {
    data class Header(val title: String, val subtitle: String) : PremiumItem()

    /** A choice that hands on [event]. */
    data class Content(val title: String, val event: PremiumEvent) : PremiumItem()

    data class Feature(val text: String) : PremiumItem()

    data class Label(val text: String) : PremiumItem()

    data class Plan(val name: String) : PremiumItem()

    data object Rounded : PremiumItem()

    data object AdFree : PremiumItem()
}
