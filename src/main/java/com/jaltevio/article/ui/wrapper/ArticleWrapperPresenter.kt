/*
 * Presenter for the article wrapper screen. It turns an article's theme and the app theme into a
 * scrim effect, warns when the device is offline, and sends author names to analytics. Effects go
 * out through the publish callback that each call receives.
 */
package com.jaltevio.article.ui.wrapper

import config.FlavorConfig
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import messages.ErrorMessage
import network.NetworkChecker
import analytics.ArticleAnalyticsRepository
import repository.TopicRepository

class ArticleWrapperPresenter(
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val networkChecker: NetworkChecker,
    private val topicRepository: TopicRepository,
    private val flavorConfig: FlavorConfig,
    private val articleAnalyticsRepository: ArticleAnalyticsRepository
) : ArticleWrapperView {

    /**
     * The scrim is on when the app is dark or the article has no light theme: a light app with a
     * dark-only article gives true, and a light app with a light-theme article gives false.
     */
    private fun doArticleTheme(articleUi: ArticleUi, isDarkTheme: Boolean): Boolean {
        return isDarkTheme || !articleUi.hasLightTheme()
    }

    private fun trackAuthors(authors: List<Author>) {
        // The default separator gives one string such as "Ann, Bo" for two authors, and an empty
        // list gives an empty string.
        val authorsString = authors.joinToString { it.name }
        articleAnalyticsRepository.trackAuthors(authorsString)
    }

    override fun showArticle(publish: (ArticleWrapperSideEffect) -> Unit, articleUi: ArticleUi, isDarkTheme: Boolean, scope: CoroutineScope) {
        publish(ArticleWrapperSideEffect.EnableScrim(doArticleTheme(articleUi, isDarkTheme)))
    }

    override fun checkNetwork(publish: (ArticleWrapperSideEffect) -> Unit) {
        // This publishes only when offline; when connected it does nothing.
        if (!networkChecker.isConnected()) {
            publish(ArticleWrapperSideEffect.ShowError(ErrorMessage.DeepLink.NoConnection))
        }
    }

    override fun setAuthors(authors: List<Author>) {
        trackAuthors(authors)
    }


}
