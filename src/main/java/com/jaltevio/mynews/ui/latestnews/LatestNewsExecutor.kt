/*
 * Drives the latest-news screen of a store, turning each intent into state dispatches and one-off
 * effects. A content load first refreshes the latest-news topic, then fetches articles, marks
 * saved ones, and dispatches teasers. It then loads adverts, merges them into ad slots and
 * dispatches again, and finally pushes per-article comment counts. Saving, tag and teaser clicks,
 * and refresh each check subscription and login state in a fixed order before acting. When the
 * reader is logged out, an SSO login is started and the action runs again once a matching login
 * event arrives. Two jobs are kept: one for the current content load and one for the pending login
 * observer.
 */
package com.jaltevio.mynews.ui.latestnews

import ab.SavedArticlesRepository
import ads.AdPlacement
import ads.ozone.MpuRotator
import adverts.AdvertRequest
import adverts.AdvertsRepository
import analytics.tracking.LatestNewsAnalyticsRepository
import android.net.Uri
import app.auth.SessionManager2
import app.comments.domain.CommentRepository
import app.domain.repository.ArticleRepository
import app.domain.repository.ConfigRepository
import app.domain.repository.MantisRepository
import app.domain.repository.MigrationRepository
import app.domain.repository.TopicRepository
import app.tracking.SavedArticlesAnalyticsRepository
import app.ui.live.InHouseAdViewsFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.mynews.ui.latestnews.LatestNewsStore.Effect
import com.jaltevio.mynews.ui.latestnews.LatestNewsStore.Intent
import com.jaltevio.mynews.ui.latestnews.LatestNewsStore.State
import commentcount.CommentCountItem
import commentcount.CommentSiteInfo
import db.LatestNews
import device.DeviceConfig
import events.ArticleAction
import events.SubscriptionSync
import fallbackads.FallbackAdException
import fallbackads.FallbackAdvertView
import flavor.FlavorConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import network.NetworkChecker
import notifications.NotificationsRepository
import subscription.SubscriptionRepository
import teaser.TeaserArticleClick
import teaser.TeaserItem
import teaser.buildTeaserItems
import timber.log.Timber

/**
 * The constructor dispatcher becomes the executor's main context; repository and network work is
 * moved to ioContext, and publish calls are switched back with withContext(mainContext).
 */
class LatestNewsExecutor(
    private val loginRepository: SessionManager2,
    private val migrationRepository: MigrationRepository,
    private val configRepository: ConfigRepository,
    private val topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository,
    private val flavorConfig: FlavorConfig,
    private val deviceConfig: DeviceConfig,
    private val savedArticlesRepository: SavedArticlesRepository,
    private val savedArticlesAnalyticsRepository: SavedArticlesAnalyticsRepository,
    private val latestNewsAnalyticsRepository: LatestNewsAnalyticsRepository,
    private val advertsRepository: AdvertsRepository,
    private val networkChecker: NetworkChecker,
    private val commentRepository: CommentRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val mantisRepository: MantisRepository,
    private val notificationsRepository: NotificationsRepository,
    private val inHouseAdViewsFactory: InHouseAdViewsFactory,
    private val ozoneConfigIdProvider: MpuRotator,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<Intent, Unit, State, ActionViewState, Effect>(mainContext) {
    /**
     * Holds the coroutine waiting for an SSO login; launchSsoLogin cancels it before starting
     * another, so only the newest deferred action can run.
     */
    private var mainJob: Job? = null
    /**
     * Holds the running article and advert load, so a newer load cancels the older one before it
     * can dispatch stale content.
     */
    private var loadContentJob: Job? = null
    /**
     * Read once at construction and refreshed only in reloadContent; the value is passed to
     * buildTeaserItems on every load.
     */
    private var isNotificationsEnabled = notificationsRepository.areNotificationsEnabled()
    /**
     * When set, the next Resume reloads content instead of resuming advert views; resumeVideos
     * clears it so one flag causes one reload.
     */
    var pendingResume = AtomicBoolean(false)
        private set

    override fun executeIntent(intent: Intent, getState: () -> State) {
        when (intent) {
            is Intent.Analytics -> reloadContent(
                intent.analyticsEvent,
                getState().adverts,
                subscriptionRepository.isSubscriptionActive(),
            )

            is Intent.AnalyticsRefresh -> onAnalyticsRefresh(
                intent.analyticsEvent,
                getState().adverts,
                subscriptionRepository.isSubscriptionActive(),
            )

            Intent.Pause -> {
                // Only Advert items carry a view; ad slots and article teasers are skipped by the
                // safe cast.
                getState().adverts.forEach {
                    (it as? TeaserItem.Advert)?.advertView?.pause()
                }
            }

            Intent.Resume -> resumeVideos(getState())
            Intent.Destroy -> {
                getState().adverts.forEach {
                    (it as? TeaserItem.Advert)?.advertView?.destroy()
                }
            }

            is Intent.Opt -> onArticleClicked(intent.isSubscriptionRequired, intent.articleItem) {
                // Republishing the row position lets the list redraw that teaser after its saved
                // flag or login state changes.
                publish(Effect.ItemChanged(intent.articleItem.position))
            }

            Intent.Refresh -> refreshTeasers(getState().adverts, subscriptionRepository.isSubscriptionActive(), false)
            Intent.RefreshAll -> refreshAll(getState().adverts, subscriptionRepository.isSubscriptionActive())
            is Intent.Navigate -> publish(Effect.Navigate(intent.target))
            Intent.AdFreeClicked -> publish(Effect.OpenSubscription(SubscriptionTrigger.AD_FREE))

            Intent.Reset -> {
                // Hands the current teasers and adverts to the reducer before reloading; the load
                // then reads adverts from the state after this dispatch.
                dispatch(
                    ActionViewState.Reset(
                        getState().teasers,
                        getState().adverts,
                    )
                )
                loadContent(getState().adverts, subscriptionRepository.isSubscriptionActive(), false)
            }

            is Intent.Tag -> onTagClicked(intent.articleItem)
            is Intent.Teaser -> onTeaserClicked(intent.articleItem, getState().teasers, intent.isSubscriptionRequired)
            is Intent.Mantis -> requestMantisData(intent.actionItemList)
        }
    }

    private fun refreshAll(
        cachedAdverts: List<TeaserItem>,
        isSubscriptionActive: Boolean,
    ) {
        // Any running migration is cancelled so the reload starts from Ready instead of waiting on
        // it.
        migrationRepository.cancel()
        dispatch(ActionViewState.Ready)
        scope.launch {
            // Sent from its own coroutine, so the topics update does not hold up the content load
            // that follows.
            SubscriptionSync.send(ArticleAction.TopicsUpdated)
        }
        loadContent(cachedAdverts, isSubscriptionActive, false)
    }

    private fun reloadContent(
        analyticsEvent: Int,
        cachedAdverts: List<TeaserItem>,
        isSubscriptionActive: Boolean,
    ) {
        // Picks up a notification setting changed while the screen was away, before the teasers
        // are rebuilt.
        isNotificationsEnabled = notificationsRepository.areNotificationsEnabled()
        trackAnalyticsEvent(analyticsEvent)
        dispatch(ActionViewState.Ready)
        loadContent(cachedAdverts, isSubscriptionActive, false, true)
    }

    private fun refreshTeasers(
        cachedAdverts: List<TeaserItem>,
        isSubscriptionActive: Boolean,
        shouldUpdateChips: Boolean,
    ) {
        // Logged-out readers get the LoggedOut state and no load; a logged-in reader whose
        // migration has not finished stays in Loading without loading content.
        if (loginRepository.isLoggedIn()) {
            latestNewsAnalyticsRepository.trackMyNewsOpened()
            if (!migrationRepository.isLoaded) {
                dispatch(ActionViewState.Loading)
            } else {
                dispatch(ActionViewState.Ready)
                loadContent(cachedAdverts, isSubscriptionActive, shouldUpdateChips)
            }
        } else {
            dispatch(ActionViewState.LoggedOut)
        }
    }

    private fun loadContent(
        cachedAdverts: List<TeaserItem>,
        isSubscriptionActive: Boolean,
        shouldUpdateChips: Boolean,
        forceRefresh: Boolean = false,
    ) {
        scope.launch {
            // A failure in topic refresh or chip updates shows the load error; if the topic refresh
            // throws, no content load starts.
            runCatching {
                // Runs before the content load, so a failure here skips the load and shows
                // LoadError.
                topicRepository.loadLatestNewsTopic(forceRefresh)
                // Returns as soon as its job is launched, so the chips update below can run before
                // the content is dispatched.
                loadLatestNewsContent(cachedAdverts, isSubscriptionActive)
                if (shouldUpdateChips) SubscriptionSync.send(ArticleAction.TopicsUpdated)
            }.onFailure { dispatch(ActionViewState.LoadError(it)) }
        }
    }

    private fun loadLatestNewsContent(cachedAdverts: List<TeaserItem>, isSubscriptionActive: Boolean) {
        // Cancelling first means only the newest load reaches the later dispatches.
        loadContentJob?.cancel()
        loadContentJob = scope.launch {
            val articles: List<ArticleUi> = runCatching {
                // retry(3) repeats the whole fetch up to three more times on failure; after that
                // the list falls back to empty, but cancellation is rethrown so a cancelled job
                // stops at once.
                flow { articleRepository.getLatestArticles().forEach { emit(it) } }
                    .flowOn(ioContext)
                    .retry(3)
                    .toList()
            }.fold(
                onSuccess = { it },
                onFailure = { if (it is CancellationException) throw it else emptyList() },
            )
            // A teaser shows whether the signed-in reader has saved its article.
            val savedIds = runCatching { savedArticlesRepository.getSavedArticles() }.getOrDefault(emptyList()).map { it.id }
            // Mutates the shared ArticleUi objects. If the saved-articles call fails, every
            // article ends up unsaved.
            articles.forEach { it.isSaved = it.id in savedIds }
            // The same articles are handed to the Mantis repository on the IO dispatcher without
            // waiting.
            requestMantisData(articles)
            val teasersMapped = buildTeaserItems(
                articles,
                flavorConfig,
                deviceConfig,
                isSubscriptionActive,
                null,
                isNotificationsEnabled,
            )
            // Inserts the header in place, so the list built above itself gains the header at
            // index 0.
            ensureHeaderTeaser(teasersMapped)

            // The first dispatch shows articles at once, using the cached adverts while fresh ones
            // are still loading.
            dispatch(ActionViewState.Content(teasersMapped, cachedAdverts, hasSelectedTopics()))

            // With no topic after retries, the load stops after the first dispatch: no fresh
            // adverts and no comment counts.
            val topic = topicRepository.latestNewsTopic()
                .retry(3)
                .catch { Timber.e(it) }
                .firstOrNull() ?: return@launch
            val adverts = loadAdverts(topic, teasersMapped, cachedAdverts)
            // The merge returns a new list, so the header must be ensured again on it.
            val merged = mergeAdvertsIntoTeasers(teasersMapped, adverts)
            ensureHeaderTeaser(merged)

            dispatch(ActionViewState.Content(merged, adverts, hasSelectedTopics()))

            // Comment counts are fetched only after the merged list is shown, and they use its
            // positions.
            loadComments(merged)
        }
    }

    /**
     * Loads one advert for every ad slot in the teaser list. When an advert fails with
     * an ad container, the container is filled with an in-house ad instead.
     *
     * Returns the cached adverts when there are any, and an empty list if the network is unavailable.
     */
    private suspend fun loadAdverts(
        latestNewsTopic: LatestNews,
        teaserItems: List<TeaserItem>,
        cachedAdverts: List<TeaserItem>?,
    ): List<TeaserItem> {
        if (!cachedAdverts.isNullOrEmpty()) return cachedAdverts
        if (!networkChecker.isConnected) return emptyList()

        val result = ArrayList<TeaserItem>()

        // Only the number of slots matters here; request i asks for placement Position(i), for i
        // from 0 to slots minus 1.
        val adsListSize = teaserItems.count { it is TeaserItem.AdSlot }

        for (i in 0 until adsListSize) {
            val request = AdvertRequest(
                configRepository.getStringV(),
                AdPlacement.Position(i),
                buildOzoneTargeting(),
            )

            // An error other than FallbackAdException adds nothing, so the result can be shorter
            // than the slot count.
            when (val loadedAdvert = advertsRepository.loadAdvert(request)) {
                is Ok -> result.add(TeaserItem.Advert(loadedAdvert.value))
                is Err -> {
                    val e = loadedAdvert.error
                    if (e is FallbackAdException) {
                        // The failed container's views are replaced by an in-house ad view, and
                        // the container itself becomes the advert.
                        e.adContainer.apply {
                            removeAllViews()
                            addView(inHouseAdViewsFactory.create())
                        }
                        result.add(TeaserItem.Advert(FallbackAdvertView(e.adContainer)))
                    }
                }
            }
        }

        // Rotated once per network load, after the loop, so every request in one load carries the
        // same config id.
        ozoneConfigIdProvider.rotate()

        return result
    }

    private fun buildOzoneTargeting(): AdvertRequest.OzoneConfig? {
        val ozoneConfigId = ozoneConfigIdProvider.getCurrentConfig()
        // Targeting is sent only when Ozone is enabled and the rotator has a non-empty id;
        // otherwise the request carries null.
        return if (configRepository.isOzoneEnabled() && !ozoneConfigId.isNullOrEmpty()) {
            AdvertRequest.OzoneConfig(ozoneConfigId)
        } else {
            null
        }
    }

    private suspend fun loadComments(teaserList: List<TeaserItem>) {
        if (teaserList.isEmpty()) return

        // Both the global switch and each article's own flag must allow comments; articles
        // filtered out later read as zero in processBulkCommentCountResponse.
        val articleUiList = TeaserItem.AdSlot.articlesOf(teaserList)
            .filter { configRepository.areCommentsEnabled() && it.commentsEnabled }

        val result = articleUiList.loadCommentsCount()

        processBulkCommentCountResponse(teaserList, result)
    }

    private suspend fun List<ArticleUi>.loadCommentsCount(): List<ArticleUi> {
        // The host of the first article's url picks the comment site for the whole batch.
        val url = if (isNotEmpty()) get(0).url else ""
        var host: String? = ""
        try {
            host = Uri.parse(url).host
        } catch (e: NullPointerException) {
            // A missing url leaves the host empty
        }
        return fetchCommentsForArticles(this, host)
    }

    private suspend fun fetchCommentsForArticles(articleUiList: List<ArticleUi>, host: String?): List<ArticleUi> {
        val url = articleUiList.getOrNull(0)?.url ?: ""
        // With no site info for the host, the articles come back with whatever comment counts they
        // already held.
        val siteInfo = commentRepository.siteInfo(host) ?: return articleUiList
        // Each article is keyed as siteId + "-prod-" + id; for siteId "s1" and id "42" the key is
        // "s1-prod-42".
        val articleUis = articleUiList.associateBy { siteInfo.siteId + "-prod-" + it.id }
        val responseItems = runCatching {
            commentRepository.commentCounts(siteInfo, articleUis, url)
        }.getOrElse {
            // A failed count request is logged and treated as no responses, so every article gets
            // zero.
            Timber.e(it)
            listOf()
        }
        return mergeWithSiteInfo(articleUiList, responseItems, siteInfo)
    }

    private fun mergeWithSiteInfo(
        articleUis: List<ArticleUi>,
        responseItems: List<CommentCountItem>,
        siteInfo: CommentSiteInfo,
    ): List<ArticleUi> {
        // associateBy keeps the last article for a repeated id, in the position where that id
        // first appeared.
        val articleUisMap = articleUis.associateBy { it.id }
        val itemResponseMap = responseItems.associateBy { r -> r.key }
        val articleUis_X2: MutableMap<String, ArticleUi> = mutableMapOf()
        articleUisMap.forEach { (k, v) ->
            val key = siteInfo.siteId + "-prod-" + k
            itemResponseMap[key].let {
                // Rebuilds the same key used for the request; an article with no matching response
                // gets zero, not its previous count.
                v.commentCount = it?.count ?: 0
                articleUis_X2[k] = v
            }
        }
        return articleUis_X2.values.toList()
    }

    // region Topics

    private suspend fun hasSelectedTopics(): Boolean {
        // Passed with each Content dispatch, so the state knows whether any topics are selected.
        return topicRepository.getSelectedTopics().isNotEmpty()
    }

    // endregion

    // region Article Opt/Unopt

    @Suppress("NestedBlockDepth")
    private fun onArticleClicked(
        isSubscriptionRequired: Boolean,
        event: TeaserArticleClick,
        publishSideEffect: () -> Unit,
    ) {
        val element = event.article.title
        // A required subscription wins over every login check; a logged-out reader is sent to SSO,
        // and the click is replayed after login with the subscription check set to false.
        if (isSubscriptionRequired) {
            publishSideEffect()
            publish(Effect.OpenSubscription(SubscriptionTrigger.MEN_EDIT))
        } else if (!loginRepository.isLoggedIn()) {
            publishSideEffect()
            launchSsoLogin(SsoEventOrigin.SavedArticles(Trigger.Teaser)) {
                onArticleClicked(false, event, publishSideEffect)
            }
        } else if (loginRepository.isLoggedIn() && loginRepository.isRefreshing()) {
            publishSideEffect()
            publish(Effect.Login(loginRepository.getUserEmail()))
        } else {
            val article = event.article
            if (article.isSaved) {
                removeFromSavedArticles(article.id, element)
            } else {
                addToSavedArticles(article.id, element)
            }
            // The local flag flips at once, before the save or remove finishes; a failed call is
            // only logged and leaves the flag flipped.
            article.isSaved = !article.isSaved
            publishSideEffect()
        }
    }

    private fun addToSavedArticles(elementId: String, articleId: String) {
        scope.launch(ioContext) {
            runCatching { savedArticlesRepository.saveArticles(listOf(elementId)) }
                .onFailure { Timber.e(it) }

            // Tracked even when the save failed, because the failure is caught above.
            savedArticlesAnalyticsRepository.trackArticleSaved(elementId)

            // publish is called on the main context; the repository work above runs on ioContext.
            withContext(mainContext) {
                publish(Effect.ArticleSaved)
            }
        }
    }

    private fun removeFromSavedArticles(elementId: String, articleId: String) {
        scope.launch(ioContext) {
            runCatching { savedArticlesRepository.removeArticles(listOf(elementId)) }
                .onFailure { Timber.e(it) }

            // Tracked whether or not the removal succeeded.
            savedArticlesAnalyticsRepository.trackArticleUnsaved(elementId)

            withContext(mainContext) {
                publish(Effect.ArticleRemoved)
            }
        }
    }

    // endregion

    // region Tag Click

    private fun onTagClicked(articlePosition: TeaserArticleClick) {
        // Falls back to the first tag; first() throws if the article has neither a primary tag nor
        // any tags.
        val tag = articlePosition.article.primaryTag ?: articlePosition.article.tags.first()
        // The key is looked up before the tag may be added, on the caller's thread.
        val topicKey = topicRepository.getTagKey(tag)
        scope.launch(ioContext) {
            // While the session refreshes the tag is not added, but the topic still opens.
            if (!loginRepository.isRefreshing()) {
                topicRepository.addTagIfMissing(tag)
            }
            withContext(mainContext) {
                publish(Effect.OpenTopic(topicKey, tag, articlePosition))
            }
        }
    }

    // endregion

    // region Teaser Navigation

    private fun onTeaserClicked(
        teaserArticleClick: TeaserArticleClick,
        teasersList: List<TeaserItem>?,
        isSubscriptionRequired: Boolean,
    ) {
        if (isSubscriptionRequired) {
            // Puzzle articles open the subscription flow with the crosswords trigger; every other
            // article uses the same trigger as saving.
            val subscriptionTrigger = if (teaserArticleClick.article.isPuzzle) {
                SubscriptionTrigger.CROSSWORDS
            } else {
                SubscriptionTrigger.MEN_EDIT
            }
            publish(Effect.OpenSubscription(subscriptionTrigger))
        } else if (teasersList != null) {
            // The pager holds articles only, so it opens at the article's index among them, not at its row.
            val ids = TeaserItem.AdSlot.pagerItemsOf(teasersList)
            // indexOf yields -1 when the article id is not among the pager items.
            publish(Effect.Open(ids.indexOf(teaserArticleClick.article.id), ids))
        }
    }

    // endregion

    // region Screen Lifecycle

    private fun resumeVideos(state: State) {
        if (pendingResume.get()) {
            // Clearing the flag before reloading means two quick resumes reload only once.
            pendingResume.set(false)
            // Event 6 is tracked as a latest-refresh by trackAnalyticsEvent.
            reloadContent(
                6,
                state.adverts,
                subscriptionRepository.isSubscriptionActive()
            )
        } else {
            state.adverts.forEach {
                (it as? TeaserItem.Advert)?.advertView?.resume()
            }
        }
    }

    private fun onAnalyticsRefresh(
        analyticsEvent: Int,
        cachedAdverts: List<TeaserItem>,
        isSubscriptionActive: Boolean,
    ) {
        trackAnalyticsEvent(analyticsEvent)
        if (loginRepository.isLoggedIn()) {
            // A refreshing session asks for login instead of refreshing. Otherwise migration is
            // cancelled, Loading is published and topics are resynced without a direct content
            // load.
            if (loginRepository.isRefreshing()) {
                publish(Effect.Login(loginRepository.getUserEmail()))
            } else {
                migrationRepository.cancel()
                publish(Effect.Loading)
                scope.launch {
                    SubscriptionSync.send(ArticleAction.TopicsUpdated)
                }
            }
        } else {
            // After an SSO login from this screen, teasers are refreshed with the chips update
            // switched on.
            launchSsoLogin(SsoEventOrigin.LatestNews(Trigger.Screen)) {
                refreshTeasers(cachedAdverts, isSubscriptionActive, true)
            }
        }
    }

    private fun trackAnalyticsEvent(analyticsEvent: Int) {
        // Event 1 tracks get-started, events 2 to 6 all track a latest refresh, and any other
        // value tracks nothing.
        when (analyticsEvent) {
            1 ->
                latestNewsAnalyticsRepository.trackMyNewsGetStarted()

            2 ->
                latestNewsAnalyticsRepository.trackMyNewsLatestRefresh()
            3 -> latestNewsAnalyticsRepository.trackMyNewsLatestRefresh()
            4 -> latestNewsAnalyticsRepository.trackMyNewsLatestRefresh()
            5 -> latestNewsAnalyticsRepository.trackMyNewsLatestRefresh()
            6 -> latestNewsAnalyticsRepository.trackMyNewsLatestRefresh()
        }
    }

    // endregion

    // region Login/SSO

    private fun launchSsoLogin(
        eventOrigin: SsoEventOrigin,
        triggerAction: () -> Unit,
    ) {
        // Cancelling the old observer drops its pending action, so only the most recent login
        // trigger runs.
        mainJob?.cancel()
        // The effect starts the SSO flow in the UI; the observer is started right after it,
        // listening for login events.
        publish(Effect.SsoStarted(eventOrigin))
        mainJob = observeLogin(eventOrigin) { triggerAction() }
    }

    private fun observeLogin(
        ssoEventOrigin: SsoEventOrigin,
        onLoggedIn: () -> Unit,
    ): Job = scope.launch {
        // Events other than logins, and logins from other origins, are ignored; the first matching
        // login runs the action, and the collector then ends.
        loginRepository.observeAuthEvents()
            .filter { it is AuthEvent.LoggedIn }
            .first { it.origin == ssoEventOrigin }
        // Runs inside the observer coroutine once first returns, so it runs at most once per
        // observer.
        onLoggedIn()
    }

    // endregion

    // region Mantis

    private fun requestMantisData(actionItemList: List<ArticleUi>) {
        scope.launch(ioContext) {
            mantisRepository.saveArticleList(actionItemList)
        }
    }

    // endregion

    // region Helpers

    private suspend fun processBulkCommentCountResponse(
        teaserList: List<TeaserItem>,
        result: List<ArticleUi>,
    ) {
        val articleUiMap = result.associateBy { it.id }
        // Counts are listed in the order of article teasers only, so each index is an article's
        // ordinal, not its row in the list.
        val teaserArticleCounts = teaserList.filterIsInstance<TeaserItem.Article>()
            .map { teaser ->
                val articleUi = articleUiMap[teaser.article.id]
                // An article missing from the result, for example because its comments are
                // disabled, is sent a count of zero.
                articleUi?.commentCount ?: 0
            }

        teaserArticleCounts.forEachIndexed { index, commentCount ->
            withContext(mainContext) {
                // One dispatch per article, each switched to the main context in turn.
                dispatch(ActionViewState.CommentsCount(index, commentCount))
            }
        }
    }

    private fun ensureHeaderTeaser(teasers: List<TeaserItem>) {
        if (teasers.isNotEmpty()) {
            // Only a non-empty list whose first item is not already a header gains one, so calling
            // this twice adds a single header.
            if (teasers.first() !is TeaserItem.Header) {
                (teasers as MutableList<TeaserItem>)
                    .add(0, TeaserItem.Header)
            }
        }
    }

    private fun mergeAdvertsIntoTeasers(teasers: List<TeaserItem>, adverts: List<TeaserItem>): List<TeaserItem> {
        // Adverts fill ad slots in order; with 3 slots and 2 adverts, the first two slots are
        // replaced and the third stays an AdSlot.
        val adsQueue = LinkedList(adverts)
        return teasers.map { teaser ->
            when (teaser) {
                is TeaserItem.AdSlot -> adsQueue.poll() ?: teaser
                else -> teaser
            }
        }
    }

    // endregion Helpers
}
