/*
 * Shows a recommendations unit for the bound article: each bind builds a new unit for the article
 * URL, swaps it into the container and fetches its content, while item URLs from the unit are
 * routed through the domain checker with the configured settings.
 */
package article.holder

import android.view.ViewGroup
import app.ui.hilt.TaboolaUrlRouter
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.taboola.android.TBLClassicUnit
import domaincheck.DomainChecker
import navigation.TaboolaItemRequest
import recommendation.TaboolaController
import repository.ConfigRepository

class TaboolaContentHolder(
    itemContainer: ViewGroup,
    private val taboolaController: TaboolaController,
    private val configRepository: ConfigRepository,
    private val domainChecker: DomainChecker
) : ArticleItemViewHolder(itemContainer) {
    val container: ViewGroup = itemContainer

    override fun bind(
        articleUi: ArticleUi,
        content: Content,
    ) {

        val taboolaUnit: TBLClassicUnit = taboolaController.createUnit(
            articleUi.url ?: ""
        ) { url ->
            handleItemUrl(url)
        }
        container.removeAllViews()
        container.addView(taboolaUnit)
        taboolaUnit.fetchContent()
    }

    private fun handleItemUrl(taboolaItemUrl: String?): Boolean {
        if (!taboolaItemUrl.isNullOrEmpty()) {
            val item = TaboolaItemRequest(taboolaItemUrl, configRepository.taboolaConfig())
            TaboolaUrlRouter.route(domainChecker, item, taboolaItemUrl)
        }
        // Returns false for every URL, routed or not.
        return false
    }
}
