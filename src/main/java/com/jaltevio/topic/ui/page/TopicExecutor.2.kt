/*
 * Loads a topic screen and turns its actions and intents into store messages and labels. A load
 * runs on ioContext: it fetches the topic and its articles, marks saved articles, builds teaser
 * rows, fills ad slots with adverts, and dispatches TopicLoaded. Comment counts are then fetched
 * and sent one row index at a time. Clicks lead to a tag page, the article pager, a puzzle, or a
 * subscription or login prompt. Login-gated actions go through requestLogin, which keeps one
 * pending loginJob and reruns the action after a matching auth event. notificationsEnabled and the
 * adverts held in state carry over from one refresh to the next.
 */
package com.jaltevio.topic.ui.page

import ab.SavedArticlesRepository
import adverts.AdvertRequest
import adverts.AdvertsRepository
import ads.AdPlacement
import analytics.TopicAnalyticsRepository
import android.net.Uri
import app.comments.domain.CommentRepository
import app.domain.repository.ArticleRepository
import app.domain.repository.ConfigRepository
import app.domain.repository.MantisRepository
import app.domain.repository.TopicRepository
import app.tracking.SavedArticlesAnalyticsRepository
import app.tracking.ScrollProgress
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.get
import com.github.michaelbull.result.getOrElse
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.runCatching
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import commentcount.CommentCountItem
import commentcount.CommentSiteInfo
import device.DeviceConfig
import fallbackads.FallbackAdException
import fallbackads.FallbackAdvertView
import flavor.FlavorConfig
import app.ui.live.InHouseAdViewsFactory
import java.util.LinkedList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkChecker
import notifications.NotificationsRepository
import ads.ozone.MpuRotator
import app.auth.SessionManager2
import teaser.TeaserArticleClick
import teaser.TeaserItem
import teaser.buildTeaserItems
import timber.log.Timber

/**
 * Starts on mainContext. Repository work is launched on ioContext, and every dispatch or publish
 * from that work is wrapped in withContext(mainContext).
 */
internal class TopicExecutor(
    private val topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository,
    private val commentRepository: CommentRepository,
    private val loginRepository: SessionManager2,
    private val savedArticlesRepository: SavedArticlesRepository,
    private val configRepository: ConfigRepository,
    private val savedArticlesAnalyticsRepository: SavedArticlesAnalyticsRepository,
    private val advertsRepository: AdvertsRepository,
    private val networkChecker: NetworkChecker,
    private val flavorConfig: FlavorConfig,
    private val deviceConfig: DeviceConfig,
    private val topicAnalyticsRepository: TopicAnalyticsRepository,
    private val mantisRepository: MantisRepository,
    private val notificationsRepository: NotificationsRepository,
    private val inHouseAdViewsFactory: InHouseAdViewsFactory,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
    private val ozoneConfigIdProvider: MpuRotator,
) : CoroutineExecutor<
    TopicStore.Intent,
    ArticleDetailAction,
    TopicStore.State,
    TopicMessage,
    TopicStore.Label,
>(mainContext) {

    /**
     * Holds the collector that waits for a login. Each requestLogin call cancels and replaces it,
     * so only the most recent gated action runs after a login.
     */
    private var loginJob: Job? = null
    /**
     * Read at construction and read again only on a Refresh intent. Each refresh passes it to
     * buildTeaserItems.
     */
    private var notificationsEnabled: Boolean = notificationsRepository.areNotificationsEnabled()

    override fun executeAction(
        action: ArticleDetailAction,
        getState: () -> TopicStore.State
    ) {
        when (action) {
            is ArticleDetailAction.LoadTopic -> {
                // Tracking is launched on its own, so the view is recorded without waiting for the
                // topic to load.
                onTopicOpened(action.topicKey)
                // The adverts already in state are passed along, so loadAdverts reuses a non-empty
                // list instead of requesting new adverts.
                refresh(
                    topicKey = action.topicKey,
                    isLoggedIn = action.isLoggedIn,
                    currentTeasers = getState().adverts,
                    requestPushPromptOnLoad = true
                )
            }
        }
    }

    override fun executeIntent(
        intent: TopicStore.Intent,
        getState: () -> TopicStore.State
    ) {
        when (intent) {
            is TopicStore.Intent.TeaserClicked -> onTeaserArticleClick(
                intent.click,
                getState().teasers,
                getState().topicKey,
                intent.isSubscriptionRequired
            )
            is TopicStore.Intent.OpenArticleDirect -> openTeaserArticleDirect(
                intent.click,
                getState().teasers,
                intent.isSubscriptionRequired
            )
            is TopicStore.Intent.SaveArticle -> handleArticleSave(
                getState().isSubscriptionRequired,
                intent.click,
                getState().topicKey
            ) {
                // Given as a callback so handleArticleSave can reset the row's save state in every
                // branch, including the prompt branches.
                publish(TopicStore.Label.ResetSaveState(intent.click.position))
            }
            is TopicStore.Intent.Navigate -> publish(TopicStore.Label.NavigateTo(intent.destination))
            is TopicStore.Intent.ScrollDepthChanged -> trackScrollDepth(getState().topicKey, intent.percentageViewed)
            is TopicStore.Intent.NewContentBannerChanged -> {
                publish(TopicStore.Label.NewContentBanner(intent.isVisible))
                // Hiding the banner reloads the topic. Pause shows the banner again when the
                // repository reports new content.
                if (!intent.isVisible) {
                    val state = getState()
                    refresh(
                        topicKey = state.topicKey,
                        isLoggedIn = state.isLoggedIn,
                        currentTeasers = state.adverts
                    )
                }
            }
            // adverts is null before the first load. Only Advert rows hold a view, so other rows
            // are skipped.
            TopicStore.Intent.Resume -> getState().adverts
                ?.forEach { if (it is TeaserItem.Advert) it.advertView.resume() }
            TopicStore.Intent.Destroy -> {
                getState().adverts?.forEach { if (it is TeaserItem.Advert) it.advertView.destroy() }
            }
            TopicStore.Intent.Pause -> {
                getState().adverts?.forEach { if (it is TeaserItem.Advert) it.advertView.pause() }
                // The new-content check runs on each pause, after the advert views are paused.
                if (topicRepository.hasNewContent(getState().topicKey)) {
                    publish(TopicStore.Label.NewContentBanner(true))
                }
            }
            is TopicStore.Intent.Refresh -> {
                // Re-read before building teasers, so the rebuilt rows reflect a change made while
                // the screen was away.
                notificationsEnabled = notificationsRepository.areNotificationsEnabled()
                val state = getState()
                refresh(
                    topicKey = state.topicKey,
                    isLoggedIn = state.isLoggedIn,
                    currentTeasers = state.adverts,
                    requestPushPromptOnLoad = intent.requestPushPromptOnLoad
                )
            }
            is TopicStore.Intent.RemoveAdsClicked ->
                publish(TopicStore.Label.ShowSubscription(SubscriptionTrigger.AD_FREE))
            is TopicStore.Intent.RequestMantisData -> requestMantisData(intent.articles)
            is TopicStore.Intent.LoginStateChanged -> {
                // The state is read after the dispatch, so the refresh uses the new login flag.
                dispatch(TopicMessage.LoginStateChanged(intent.isLoggedIn))
                refreshFromState(getState())
            }
        }
    }

    private fun onTeaserArticleClick(
        teaserArticleClick: TeaserArticleClick,
        teasersList: List<TeaserItem>?,
        topicKey: String,
        isSubscriptionRequired: Boolean
    ) {
        // first() throws NoSuchElementException when the article has neither a primary tag nor any
        // tags.
        val headerTag = teaserArticleClick.article.primaryTag ?: teaserArticleClick.article.tags.first()
        val topicSlug = topicRepository.getTagKey(headerTag)

        // A header tag that maps to another topic opens that tag's page instead of the article.
        // For example, a click on topic "news" whose tag maps to "sport" opens the "sport" tag.
        if (topicSlug != topicKey) {
            openTag(headerTag, topicSlug, teaserArticleClick.position)
        } else {
            openTeaserArticleDirect(teaserArticleClick, teasersList, isSubscriptionRequired)
        }
    }

    private fun openTeaserArticleDirect(
        teaserArticleClick: TeaserArticleClick,
        teasersList: List<TeaserItem>?,
        isSubscriptionRequired: Boolean
    ) {
        // A required subscription stops here: puzzles prompt with CROSSWORDS and other articles
        // with MEN_EDIT, and the click is not tracked.
        if (isSubscriptionRequired) {
            showSubscriptionPrompt(
                if (teaserArticleClick.article.isPuzzle) SubscriptionTrigger.CROSSWORDS
                else SubscriptionTrigger.MEN_EDIT
            )
            return
        }

        // Puzzles bypass the pager and the click tracking.
        if (teaserArticleClick.article.isPuzzle) {
            openTeaserArticle(teaserArticleClick)
            return
        }
        // With no teasers, nothing is opened but the click is still tracked. indexOf gives -1 when
        // the id is not among the pager ids.
        teasersList?.let {
            // The pager holds articles only, so it opens at the article's index among them, not at its row.
            val ids = TeaserItem.AdSlot.pagerItemsOf(it)
            publish(
                TopicStore.Label.OpenArticle(
                    ids.indexOf(teaserArticleClick.article.id),
                    ids
                )
            )
        }
        topicAnalyticsRepository.trackArticleClick(
            teaserArticleClick.article.title,
            teaserArticleClick.article.id,
            teaserArticleClick.position
        )
    }

    /**
     * A signed-out reader on a login-only article gets a login prompt. After a matching login, the
     * method runs again and re-checks the login.
     */
    private fun openTeaserArticle(event: TeaserArticleClick) {
        if (!loginRepository.isLoggedIn() && event.article.requiresLogin) {
            requestLogin(
                SsoEventOrigin.Puzzle(Trigger.Puzzles)
            ) {
                publish(TopicStore.Label.LoginCompleted)
                openTeaserArticle(event)
            }
            return
        }

        // A null or empty puzzleUrl falls back to the article url, so both label arguments can be
        // the same.
        val puzzleUrlString = if (event.article.puzzleUrl.isNullOrEmpty()) {
            event.article.url
        } else {
            event.article.puzzleUrl
        }
        publish(TopicStore.Label.OpenPuzzle(event.article.url, puzzleUrlString))
    }

    private fun openTag(tag: Tag, topicKey: String, position: Int) {
        // The tag is added only while the session is not refreshing. Tracking also runs on
        // ioContext, and the label is published back on mainContext.
        scope.launch(ioContext) {
            if (!loginRepository.isRefreshing()) {
                topicRepository.addTagIfMissing(tag)
            }

            trackTagOpened(topicKey, tag)

            withContext(mainContext) {
                publish(TopicStore.Label.OpenTag(topicKey, tag, position))
            }
        }
    }

    private fun refreshFromState(state: TopicStore.State) {
        refresh(
            topicKey = state.topicKey,
            isLoggedIn = state.isLoggedIn,
            currentTeasers = state.adverts
        )
    }

    private fun refresh(
        topicKey: String,
        isLoggedIn: Boolean,
        currentTeasers: List<TeaserItem>?,
        requestPushPromptOnLoad: Boolean = false
    ) {
        scope.launch(ioContext) {
            // Loading the topic is retried up to three times; without a topic nothing is shown
            val topic = runCatching {
                // retry(3) re-runs the emit block, so getTopic can be called four times in all.
                // After that, the error is logged, the coroutine ends and no message is
                // dispatched.
                flow { emit(topicRepository.getTopic(topicKey)) }.retry(3).first()
            }
                .onFailure { error -> Timber.e(error) }
                .get() ?: return@launch

            // Runs only once a topic is in hand. A failure is logged and does not stop the
            // articles from loading.
            runCatching { topicRepository.requestTopicIfNeeded(topicKey, force = true) }
                .onFailure { error -> Timber.e(error) }

            val articles = runCatching {
                // The retry only covers errors thrown while the flow is collected by first(); a
                // failure after the last retry falls back to an empty list.
                flow { emit(articleRepository.getTopicArticles(topicKey)) }.retry(3).first()
            }.mapBoth(
                success = { it },
                failure = { emptyList() }
            )
            // A teaser shows whether the signed-in reader has saved its article.
            val savedIds = runCatching { savedArticlesRepository.getSavedArticles() }.get().orEmpty().map { it.id }
            // If getSavedArticles throws, get() yields null and every article is marked unsaved.
            // The flag is set on the article objects themselves.
            articles.forEach { it.isSaved = it.id in savedIds }

            withContext(mainContext) {
                // Sent before the teasers and adverts are built, so the article list reaches the
                // state before any advert request finishes.
                dispatch(TopicMessage.ArticlesLoaded(articles))
            }

            // Rows depend on the layout type, login flag and notification setting. Any AdSlot rows
            // here decide how many adverts are requested.
            val initialTeasers = buildTeaserItems(
                articles,
                flavorConfig,
                deviceConfig,
                isLoggedIn,
                topic.layoutType,
                notificationsEnabled
            )

            withContext(mainContext) {
                // Runs on mainContext, where loadAdverts may replace the views inside a fallback
                // ad container.
                val adverts = loadAdverts(topic, initialTeasers, currentTeasers)
                dispatch(TopicMessage.TopicLoaded(topic, initialTeasers.mixAdverts(adverts), adverts))
                // mixAdverts maps row for row, so an index in initialTeasers is the same row in
                // the mixed list sent with TopicLoaded.
                loadComments(initialTeasers)
            }
        }
    }

    private fun showSubscriptionPrompt(subscriptionTrigger: SubscriptionTrigger) {
        publish(TopicStore.Label.ShowSubscription(subscriptionTrigger))
    }

    /**
     * Every branch calls publishSideEffect. The login branch calls it before the prompt and again
     * when the retried save completes.
     */
    private fun handleArticleSave(
        isSubscriptionRequired: Boolean,
        event: TeaserArticleClick,
        topicKey: String,
        publishSideEffect: () -> Unit
    ) {
        if (isSubscriptionRequired) {
            publishSideEffect()
            showSubscriptionPrompt(SubscriptionTrigger.MEN_EDIT)
        } else {
            if (!loginRepository.isLoggedIn()) {
                publishSideEffect()
                // The retry passes isSubscriptionRequired as false, then re-checks the login and
                // refresh state before saving.
                requestLogin(SsoEventOrigin.SavedArticles(Trigger.Teaser)) {
                    handleArticleSave(
                        isSubscriptionRequired = false,
                        event = event,
                        topicKey = topicKey,
                        publishSideEffect = publishSideEffect
                    )
                }
            } else if (loginRepository.isLoggedIn() && loginRepository.isRefreshing()) {
                // A signed-in session that is still refreshing gets an email check instead of a
                // save.
                publishSideEffect()
                publish(TopicStore.Label.VerifyEmail(loginRepository.getUserEmail()))
            } else {
                val article = event.article
                // The request is launched without waiting. The flag flips at once and stays
                // flipped if the launched call fails, because that failure is only logged.
                if (article.isSaved) {
                    removeSavedArticle(article.id, topicKey)
                } else {
                    addSavedArticle(article.id, topicKey)
                }
                article.isSaved = !article.isSaved
                publishSideEffect()
            }
        }
    }

    private fun trackScrollDepth(topicKey: String, percentageViewed: Int) {
        // Percentages are bucketed by scrollDepthFor before tracking.
        topicAnalyticsRepository.trackScrollDepth(
            topicKey,
            scrollDepthFor(percentageViewed)
        )
    }

    private fun trackTagOpened(topicKey: String, tag: Tag) {
        topicAnalyticsRepository.trackTagClick(
            topicKey,
            tag.name
        )
    }

    private fun onTopicOpened(topicKey: String) {
        scope.launch(ioContext) {
            topicAnalyticsRepository.trackTopicViewed(topicKey)
        }
    }

    private fun removeSavedArticle(articleKey: String, topicKey: String) {
        scope.launch(ioContext) {
            // A failure is only logged. The unsave is still tracked and SavedArticlesUpdated is
            // still published.
            runCatching { savedArticlesRepository.removeArticles(listOf(articleKey)) }
                .onFailure { error -> Timber.e(error) }
            savedArticlesAnalyticsRepository.trackArticleUnsaved(articleKey)
            withContext(mainContext) {
                publish(TopicStore.Label.SavedArticlesUpdated)
            }
        }
    }

    private fun addSavedArticle(articleKey: String, topicKey: String) {
        scope.launch(ioContext) {
            // A failure is only logged. The save is still tracked and SavedArticlesUpdated is
            // still published.
            runCatching { savedArticlesRepository.saveArticles(listOf(articleKey)) }
                .onFailure { error -> Timber.e(error) }
            savedArticlesAnalyticsRepository.trackArticleSaved(articleKey)
            withContext(mainContext) {
                publish(TopicStore.Label.SavedArticlesUpdated)
            }
        }
    }

    private fun requestLogin(eventOrigin: SsoEventOrigin, triggerAction: () -> Unit) {
        // The earlier collector is cancelled before the new prompt, so an older gated action can
        // no longer run.
        loginJob?.cancel()

        publish(TopicStore.Label.ShowLogin(eventOrigin))
        loginJob = observeLogin(eventOrigin = eventOrigin) { triggerAction() }
    }

    private fun observeLogin(
        eventOrigin: SsoEventOrigin,
        onLogin: () -> Unit
    ): Job = scope.launch {
        // Only logins from this origin run the action, and only the first one, so the collector
        // then ends.
        loginRepository.observeAuthEvents()
            .filter { it is AuthEvent.LoggedIn || it is AuthEvent.Registered }
            .first { it.origin == eventOrigin }
        // Launched without a dispatcher, so the action runs in the scope's context and not on
        // ioContext.
        onLogin()
    }

    private suspend fun List<ArticleUi>.withBulkCommentsCount(): List<ArticleUi> {
        // Only the first article's url gives the host. An empty list parses an empty string, and a
        // NullPointerException while parsing gives an empty host.
        val urlString = if (isNotEmpty()) this[0].url else ""

        val host = try {
            Uri.parse(urlString).host
        } catch (ex: NullPointerException) {
            ""
        }
        return getBulkCommentsCount(this, host)
    }

    private fun requestMantisData(articles: List<ArticleUi>) {
        scope.launch(ioContext) {
            // The list is handed to the repository on ioContext, and nothing is dispatched
            // afterwards.
            mantisRepository.saveArticleList(articles)
        }
    }

    private fun getTopicAdsKey(topic: Topic?) =
        topic?.let { configRepository.getStringV() } ?: ""

    private fun buildOzoneConfig(): AdvertRequest.OzoneConfig? {
        // A config id is used only when Ozone is enabled and the current id is non-empty.
        // Otherwise the request carries null.
        val ozoneConfigId = ozoneConfigIdProvider.getCurrentConfig()
            .takeIf { configRepository.isOzoneEnabled() && !it.isNullOrEmpty() }

        return ozoneConfigId?.let(AdvertRequest::OzoneConfig)
    }

    private fun scrollDepthFor(percentageViewed: Int): ScrollProgress {
        // Each bucket is the highest threshold not yet passed. For example, 24 gives
        // SCROLL_10_PERCENT, 74 gives SCROLL_25_PERCENT, and anything from 100 up gives
        // SCROLL_100_PERCENT; negatives give SCROLL_NONE.
        return when {
            percentageViewed < 10 -> ScrollProgress.SCROLL_NONE
            percentageViewed < 25 -> ScrollProgress.SCROLL_10_PERCENT
            percentageViewed < 75 -> ScrollProgress.SCROLL_25_PERCENT
            percentageViewed < 90 -> ScrollProgress.SCROLL_75_PERCENT
            percentageViewed < 100 -> ScrollProgress.SCROLL_90_PERCENT
            else -> ScrollProgress.SCROLL_100_PERCENT
        }
    }

    // Each advert slot takes the next loaded advert; slots stay as they are once the adverts run out
    private fun List<TeaserItem>.mixAdverts(adverts: List<TeaserItem>): List<TeaserItem> {
        // For example, rows [A, slot, B, slot, slot] with two adverts become [A, ad0, B, ad1,
        // slot].
        val advertsQueue = LinkedList(adverts)

        return map {
            when (it) {
                is TeaserItem.AdSlot -> advertsQueue.poll() ?: it
                else -> it
            }
        }
    }

    private suspend fun loadAdverts(
        currentTopic: Topic,
        teaserItems: List<TeaserItem>,
        cachedAdverts: List<TeaserItem>?
    ): List<TeaserItem> {
        // A non-empty cached list comes back unchanged, even if the slot count has changed.
        // mixAdverts then fills only as many slots as there are adverts.
        if (!cachedAdverts.isNullOrEmpty()) return cachedAdverts

        // Offline, no adverts are requested and every slot stays an AdSlot. This return, like the
        // cached one, skips the rotation below.
        if (!networkChecker.isConnected) return emptyList()

        val advertViews = mutableListOf<TeaserItem>()

        val advertSlotCount = teaserItems.count { it is TeaserItem.AdSlot }

        // Slots are requested one after another, with placement positions 0 to count-1. Because
        // rotation comes only after the loop, every request in one load uses the same current
        // config.
        for (index in 0 until advertSlotCount) {
            when (val res = advertsRepository.loadAdvert(
                AdvertRequest(getTopicAdsKey(currentTopic), AdPlacement.Position(index), buildOzoneConfig())
            )) {
                is Ok -> advertViews.add(TeaserItem.Advert(res.value))
                is Err -> {
                    // Errors other than FallbackAdException add nothing. For example, if position
                    // 1 fails, the advert for position 2 fills the second slot and the last slot
                    // stays empty.
                    val ad = res.error
                    if (ad is FallbackAdException) {
                        ad.adContainer.run {
                            removeAllViews()
                            addView(inHouseAdViewsFactory.create())
                        }
                        advertViews.add(
                            TeaserItem.Advert(
                                FallbackAdvertView(ad.adContainer)
                            )
                        )
                    }
                }
            }
        }
        // Rotates once per completed load, even when there are no slots.
        ozoneConfigIdProvider.rotate()

        return advertViews
    }

    private suspend fun loadComments(teaserList: List<TeaserItem>) {
        if (teaserList.isEmpty()) return

        // Only articles allowed comments by both the config and the article are counted. Every
        // article row still gets a count later, with 0 for those filtered out.
        val articles = TeaserItem.AdSlot.articlesOf(teaserList)
        val validArticles = articles.filter {
            configRepository.areCommentsEnabled() && it.commentsEnabled
        }

        processBulkCommentCountResponse(
            teaserList,
            validArticles.withBulkCommentsCount()
        )
    }

    /**
     * Returns the articles with their comment counts. Articles that are missing from the
     * response get a count of 0.
     */
    internal suspend fun getBulkCommentsCount(
        articleUis: List<ArticleUi>,
        host: String?
    ): List<ArticleUi> {
        // The first article's url goes with the request, or an empty string when the list is
        // empty.
        val articleUrl = articleUis.getOrNull(0)?.url.orEmpty()

        // Without site info, the articles come back with whatever counts they already had.
        val siteInfo = commentRepository.siteInfo(host) ?: return articleUis

        // Each article is keyed by site id, "-prod-" and its id. Articles with the same id
        // collapse to the last one.
        val articlesWithProducedCommentKey = articleUis.associateBy {
            "${siteInfo.siteId}-prod-${it.id}"
        }

        // A failed request is logged and becomes an empty response, so every article gets a count
        // of 0.
        val tempArticles = runCatching {
            commentRepository
                .commentCounts(siteInfo, articlesWithProducedCommentKey, articleUrl)
        }
            .getOrElse { error ->
                Timber.e(error)
                emptyList()
            }

        return mergeCommentCounts(
            articleUis,
            responseItems = tempArticles,
            siteInfo = siteInfo
        )
    }

    /**
     * The key used in the mapped [responseItems] is of this format: siteID-prod-key
     */
    private fun mergeCommentCounts(
        articleUis: List<ArticleUi>,
        responseItems: List<CommentCountItem>,
        siteInfo: CommentSiteInfo
    ): List<ArticleUi> {
        // Counts are written into the article objects themselves. For example, site "s1" and id
        // "42" look up "s1-prod-42", and a missing key gives 0.
        return articleUis
            .associateBy { it.id }
            .let { originalArticles ->
                responseItems
                    .associateBy { it.key }
                    .let { mappedResponse ->
                        originalArticles
                            .mapValues { (key, article) ->
                                article.apply {
                                    commentCount = mappedResponse["${siteInfo.siteId}-prod-$key"]?.count ?: 0
                                }
                            }
                    }
            }.values.toList()
    }

    private suspend fun processBulkCommentCountResponse(
        teaserList: List<TeaserItem>,
        result: List<ArticleUi>,
    ) {
        // Articles with the same id keep the last one.
        val commentMap = result
            .associateBy { it.id }

        // Indexes are taken over the whole teaser list, non-article rows included, so each index
        // is the row's position. Each article row gets its own message.
        teaserList.asSequence()
            .withIndex()
            .filter { it.value is TeaserItem.Article }
            .forEach { indexedTeaser ->
                val articleTeaser = indexedTeaser.value as TeaserItem.Article
                val commentCount = commentMap[articleTeaser.article.id]?.commentCount ?: 0
                withContext(mainContext) {
                    dispatch(TopicMessage.CommentCountLoaded(indexedTeaser.index, commentCount))
                }
            }
    }
}
