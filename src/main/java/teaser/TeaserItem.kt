package teaser

import adverts.AdvertView
import com.jaltevio.domain.model.ArticleUi

/**
 * One row of a feed: the feed's header, an article's teaser, a place kept for an advert, or the
 * advert loaded into it.
 */
sealed class TeaserItem {
    data object Header : TeaserItem()

    /** A plain article teaser, where a grid asks how many columns one takes. */
    data object Default : TeaserItem()

    data class Article(val article: ArticleUi) : TeaserItem()

    data class Advert(val advertView: AdvertView) : TeaserItem()

    data object AdSlot : TeaserItem() {
        fun articlesOf(teasers: List<TeaserItem>): List<ArticleUi> =
            teasers.filterIsInstance<Article>().map { it.article }

        /** The ids the article pager pages through, in feed order. */
        fun pagerItemsOf(teasers: List<TeaserItem>): List<String> = articlesOf(teasers).map { it.id }
    }
}

/** A tap on the teaser of [article], at [position] in the feed. */
data class TeaserArticleClick(val article: ArticleUi, val position: Int)

/**
 * The feed's teasers: one per article, with an advert slot after every [ADVERT_INTERVAL] articles
 * unless the reader sees no adverts. Flavour, device, layout and notification state do not change it.
 */
@Suppress("UNUSED_PARAMETER")
fun buildTeaserItems(
    articles: List<ArticleUi>,
    flavorConfig: flavor.FlavorConfig,
    deviceConfig: device.DeviceConfig,
    isAdFree: Boolean,
    layoutType: String?,
    notificationsEnabled: Boolean,
): MutableList<TeaserItem> {
    val teasers = mutableListOf<TeaserItem>()
    articles.forEachIndexed { index, article ->
        teasers += TeaserItem.Article(article)
        if (!isAdFree && (index + 1) % ADVERT_INTERVAL == 0) teasers += TeaserItem.AdSlot
    }
    return teasers
}

private const val ADVERT_INTERVAL = 3
