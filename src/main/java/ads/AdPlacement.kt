package ads

/** Where in a feed an advert goes. */
sealed class AdPlacement {
    /** The [index]-th advert slot of the feed, counted from 0. */
    data class Position(val index: Int) : AdPlacement()
}
