/*
 * Runs the article detail screen's MVI executor, turning intents and actions into view-state
 * updates and one-off effects for the view. An ActionData action sets a Loading state and calls
 * loadArticleContent. That method fetches the contents on the IO dispatcher, cuts them down when
 * the article is locked, and fills in the comment count before posting ContentLoaded on the main
 * dispatcher. Intents go through executeIntent to handlers for scroll tracking, the paywall and
 * soft nag, ads, saving, sharing, media and text-to-speech. The handlers share mutable fields;
 * meteredState, set in handlePaywall during Resume, feeds resolveLockType, incrementWalls and
 * checkPaywallLimit. Because of that, Resume must come before those checks, or they compare
 * against NoneType.
 */
package com.jaltevio.article.ui.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adverts.AdvertView
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import com.google.gson.JsonObject
import com.jaltevio.article.fragment.adapter.content.LockedContent
import com.jaltevio.article.fragment.adapter.content.LockedContent.LockedContentInfo
import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailEffect
import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailIntent
import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailState
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.VideoContent
import com.jaltevio.domain.util.SubscriptionTrigger
import admanager.AdResultWrapper
import ads.AdPlacement
import adverts.AdvertRequest
import adverts.AdvertRequest.OzoneConfig
import adverts.AdvertsRepository
import app.comments.domain.CommentRepository
import app.tracking.ArticleAnalyticsRepository
import app.tracking.SavedArticlesAnalyticsRepository
import app.tracking.ScrollProgress
import app.tracking.ScrollProgress.SCROLL_100_PERCENT
import app.tracking.ScrollProgress.SCROLL_10_PERCENT
import app.tracking.ScrollProgress.SCROLL_25_PERCENT
import app.tracking.ScrollProgress.SCROLL_75_PERCENT
import app.tracking.ScrollProgress.SCROLL_90_PERCENT
import app.tracking.ScrollProgress.SCROLL_NONE
import content.ArticleContentType
import errors.UnsupportedVideoException
import events.AppEvent
import events.AppEvents
import fallbackads.FallbackAdException
import flavor.FlavorConfig
import helpers.ArticleTagHelper
import helpers.ArticleTopicAdIds
import image.ArticleConfigProvider
import logging.Logger
import app.auth.SessionManager2
import mapper.VerticalImageMapper
import mvi.BaseExecutor
import ads.ozone.MpuRotator
import app.subscription.model.PaywallState
import app.subscription.model.PaywallState.DefaultState
import app.subscription.model.PaywallState.FinalState
import app.subscription.model.PaywallState.LockedState
import app.subscription.model.PaywallState.NoneState
import app.subscription.model.SubscriptionType
import app.subscription.model.SubscriptionType.NoneType
import app.domain.repository.ArticleRepository
import app.domain.repository.ConfigRepository
import app.domain.repository.MantisRepository
import app.domain.repository.PaywallAccessor
import app.domain.repository.SoftNagDataSource
import app.domain.repository.TopicRepository
import ab.SavedArticlesRepository
import softnag.SoftNagState
import subscription.SubscriptionRepository
import texttospeech.TextToSpeechState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.Instant

@Suppress("EmptyFunctionBlock", "TooManyFunctions", "LongParameterList")
class ArticleDetailExecutor(
    private val articleRepository: ArticleRepository,
    private val verticalImageMapper: VerticalImageMapper,
    private val topicRepository: TopicRepository,
    private val configRepository: ConfigRepository,
    private val advertsRepository: AdvertsRepository,
    private val articleAnalyticsRepository: ArticleAnalyticsRepository,
    private val flavorConfig: FlavorConfig,
    private val imageRatioResolver: ArticleConfigProvider,
    private val savedArticlesRepository: SavedArticlesRepository,
    private val savedArticlesAnalyticsRepository: SavedArticlesAnalyticsRepository,
    private val loginRepository: SessionManager2,
    private val meteredPaywallRepository: PaywallAccessor,
    private val mantisRepository: MantisRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val ozoneConfigIdProvider: MpuRotator,
    private val softNagRepository: SoftNagDataSource,
    private val commentRepository: CommentRepository,
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : BaseExecutor<
    ArticleDetailIntent, ArticleDetailAction, ArticleDetailState, ArticleDetailViewState, ArticleDetailEffect
    >(mainContext) {

    // Set when scrolling passes the 25 percent threshold while the screen is not resumed; a later
    // ReadArticle intent runs the deferred increment and incrementWalls clears the flag.
    private var wallIncrementPending = false
    // Set once incrementWalls runs, so the soft-nag and paywall counters move at most once for the
    // life of this executor.
    private var wallsIncremented = false
    // Set by filterLockedContent once a LockedContent marker has been added; handlePaywall then
    // stops sending ShowPaywall for the paywall lock.
    private var lockedContentAdded = false
    // Index into adLayoutIds for the next fallback ad layout; inflateAdView advances it and wraps
    // it back to zero.
    private var adLayoutIndex = 0
    // Starts true and takes the isActivityResumed value of each Scroll intent; handlePaywall sends
    // ShowPaywallState only while it is true.
    private var isResumed = true
    // Starts as NoneType and is replaced by the current paywall state's type in handlePaywall; the
    // locked-state comparison, the paywall view record and the limit check all read it.
    private var meteredState: SubscriptionType = NoneType

    // Starts the ArticleRead subscription at construction, so each ArticleRead app event yields a
    // LoadContent effect for as long as the executor scope lives.
    init {
        listenForEvents()
    }

    // Ad layouts used in rotation for fallback adverts
    private val adLayoutIds: List<Int> = ArticleTopicAdIds.ids()

    // Loads and posts the article body. ActionData and the Share intent call it, as do the
    // text-to-speech states, all with isRemote true, and handleRemoteProcessed calls it with
    // false. Each call launches its own IO coroutine and ends with a single ContentLoaded effect.
    fun loadArticleContent(
        article: ArticleUi,
        topicName: String,
        isRemote: Boolean = true,
    ) {
        // The request is built once per call and is the only input given to getContents.
        val articleAnalytics = article.toContentRequest(topicName)
        Logger.debug(
            "[loadArticleContent]articleId: ${article.id} " +
                "state[${article.textToSpeechState}]"
        )
        // Everything up to the final effect runs on the IO dispatcher, so the repository, mapping
        // and comment calls stay off the main thread.
        scope().launch(ioContext) {
            val results: List<Content> =
                when (val result = runCatching { articleRepository.getContents(articleAnalytics).orEmpty() }) {
                    is Ok -> verticalImageMapper.map(result.value).let { content ->
                        resolveLockType(article).let { if (hasLock(it)) content.filterLockedContent(it) else content }
                    }
                    is Err -> {
                        // A failed fetch is logged and turns into an empty list, so ContentLoaded
                        // is still sent with no content instead of the error reaching the caller.
                        val error: Throwable = result.error
                        Logger.error(error, "Error returning content for article ${article.id}: ${error.message}")
                        emptyList()
                    }
                }
            // The page shows the article's own comment count, which the feeds load for its teaser;
            // an article without comments shows no count, so none is asked for.
            if (article.commentsEnabled) runCatching {
                // A null site info skips the count. A failure in either comment call is swallowed
                // by runCatching and leaves commentCount as it was. With siteId "s1" and article
                // id "42", the lookup key is "s1-prod-42". When no returned entry has that key,
                // the count becomes 0.
                commentRepository.siteInfo(Uri.parse(article.url).host)?.let { site ->
                    val key = "${site.siteId}-prod-${article.id}"
                    article.commentCount = commentRepository.commentCounts(site, mapOf(key to article), article.url).find { it.key == key }?.count ?: 0
                }
            }
            // The effect is posted only after both the content and the comment count are settled,
            // on the main dispatcher.
            withContext(mainContext) {
                sendEffect(ArticleDetailEffect.ContentLoaded(results, article, isRemote))
            }
        }
    }

    // Routes each view intent to its handler. The article is read from state once up front, while
    // content and topicKey are read fresh by the branches that need them.
    override fun executeIntent(
        intent: ArticleDetailIntent,
        getState: () -> ArticleDetailState
    ) {
        val article = getState().article
        when (intent) {
            is ArticleDetailIntent.Resume ->
                resumeArticle(intent.shouldDisplayBlurredBackground, article, intent.isNewsDigestArticle)
            is ArticleDetailIntent.Scroll ->
                handleScrollEvent(intent.percentageViewed, article, intent.isActivityResumed)
            ArticleDetailIntent.ReadArticle -> checkTaboola(article)
            ArticleDetailIntent.ShowTaboola -> showTaboolaIfAllowed(article)
            is ArticleDetailIntent.LoadAds -> loadAds(article, intent.currentTopicAdId)
            is ArticleDetailIntent.LoadAuthors -> loadAuthors(intent.authors)
            is ArticleDetailIntent.OpenImage -> sendEffect(ArticleDetailEffect.ShowGallery(intent.content))
            is ArticleDetailIntent.OpenVideo -> showVideoContent(article, ArticleContentType.JW_VIDEO, intent.content)
            // Passes the first content item, or null when there is no content; a non-null but
            // empty content list would make get(0) throw.
            ArticleDetailIntent.LeadMedia -> handleLeadMedia(getState().content?.get(0), article)
            is ArticleDetailIntent.OpenTag -> onTagClicked(article, article.primaryTag ?: article.tags.first())
            is ArticleDetailIntent.OpenTagItem -> onTagClicked(article, intent.tag)
            is ArticleDetailIntent.OpenLocked -> sendEffect(ArticleDetailEffect.ShowLocked(article))
            is ArticleDetailIntent.OpenYoutube ->
                showVideoContent(article, ArticleContentType.YOUTUBE_VIDEO, intent.content)
            is ArticleDetailIntent.Subscription -> onSubscriptionTrigger(intent.trigger)
            // The Share intent reloads the article content with the stored topic key; the share
            // sheet itself comes from the ShareArticle intent.
            ArticleDetailIntent.Share -> reloadArticleContent(article, getState().topicKey)
            ArticleDetailIntent.TextToSpeech -> handleTextToSpeech(article.id, article.title)
            is ArticleDetailIntent.ShareArticle ->
                shareArticle(article, intent.shareArticleTitle, intent.shareIdType)
            is ArticleDetailIntent.RemoteProcessed ->
                handleRemoteProcessed(
                    intent.articleId,
                    intent.isParsingError,
                    getState().isContentLoaded,
                    article,
                    getState().topicKey
                )
            is ArticleDetailIntent.TextToSpeechState ->
                handleTextToSpeechState(intent.articleId, intent.textToSpeechState, article, getState().topicKey)
            is ArticleDetailIntent.ToggleSaved -> toggleSavedArticle(getState().article)
            is ArticleDetailIntent.ShowImage -> sendEffect(ArticleDetailEffect.ShowImage(intent.image))
            is ArticleDetailIntent.SsoLogin -> checkSsoLogin(intent.ssoEventOrigin)
            // The check runs against meteredState, so it reflects the paywall type recorded at the
            // last resumed paywall update.
            ArticleDetailIntent.ShowPaywall -> checkPaywallLimit()
        }
    }

    // A signed-out user gets the login prompt, and a signed-in user whose session is refreshing
    // gets the logged-in notice with their email; a signed-in, non-refreshing user gets no effect.
    private fun checkSsoLogin(ssoOrigin: SsoEventOrigin) {
        when {
            !loginRepository.isLoggedIn() -> sendEffect(ArticleDetailEffect.ShowSsoLogin(ssoOrigin))
            loginRepository.isLoggedIn() && loginRepository.isRefreshing() ->
                sendEffect(ArticleDetailEffect.ShowSsoLoggedIn(loginRepository.getUserEmail()))
        }
    }

    // Every scroll event launches both a read-tracking and a closed-tracking call before updating
    // the scroll state, so neither is limited to once per article.
    private fun handleScrollEvent(percentageViewed: Int, articleUi: ArticleUi, isResume: Boolean) {
        trackArticleRead(percentageViewed, articleUi)
        trackArticleClosed(articleUi)
        updateScrollState(percentageViewed, isResume, articleUi)
    }

    private fun reloadArticleContent(articleUi: ArticleUi, topic: String) {
        loadArticleContent(articleUi, topic, true)
    }

    // Handles the one action type: it shows Loading, starts the content load and reloads whenever
    // an ArticleRead event arrives.
    @Suppress("LongMethod")
    override fun executeAction(
        action: ArticleDetailAction,
        getState: () -> ArticleDetailState
    ) {
        when (action) {
            is ArticleDetailAction.ActionData -> {
                // A missing topic key becomes an empty topic name, and that name is passed both to
                // the Loading state and to the content request.
                val topicName: String = action.topicKey ?: ""
                // The Loading state carries the metered paywall type read at this moment, before
                // any content has arrived.
                updateState(
                    ArticleDetailViewState.Loading(action.article, topicName, meteredPaywallRepository.getType())
                )
                loadArticleContent(action.article, topicName)
                // Each ActionData starts another collector in the executor scope, which reloads
                // the same article and topic on every ArticleRead event until the scope ends.
                scope().launch {
                    AppEvents.events()
                        .filterIsInstance<AppEvent.ArticleRead>()
                        .collect {
                            loadArticleContent(action.article, topicName)
                        }
                }
            }
        }
    }

    // Builds three requests on the same topic ad unit at positions 0, 1 and 2. Each calls
    // buildAdTargeting separately and all share the Mantis JSON. Only the top slot allows a
    // fallback ad when its load fails.
    private fun buildAdSlots(
        articleUi: ArticleUi,
        currentTopic: String?,
        extGmsMantis: JsonObject
    ): List<AdData> {
        val topicAdUnitId = topicAdIdOrDefault(currentTopic)

        return listOf(
            AdData(
                TOP_BANNER,
                AdvertRequest(
                    topicAdUnitId,
                    AdPlacement.Position(0),
                    buildAdTargeting(),
                    extGmsMantis
                ),
                true
            ),
            AdData(
                SECOND_BANNER,
                AdvertRequest(
                    topicAdUnitId,
                    AdPlacement.Position(1),
                    buildAdTargeting(),
                    extGmsMantis
                ),
                false
            ),
            AdData(
                THIRD_BANNER,
                AdvertRequest(
                    topicAdUnitId,
                    AdPlacement.Position(2),
                    buildAdTargeting(),
                    extGmsMantis
                ),
                false
            )
        )
    }

    // A null topic ad id falls back to the configured default ad unit.
    private fun topicAdIdOrDefault(currentTopicAdId: String?): String =
        currentTopicAdId ?: getDefaultTopicAdId()

    // Pairs one ad request with the content type sent back in AdReady and with whether a
    // FallbackAdException may be shown as a fallback layout.
    private data class AdData(
        val contentType: Int,
        val advertData: AdvertRequest,
        val isFallbackEnabled: Boolean
    )

    // Inflates the next fallback layout in round-robin order. With three ids, successive calls use
    // indexes 0, 1, 2, then 0 again. adLayoutIds must not be empty, or the first lookup fails.
    @SuppressLint("InflateParams")
    private fun inflateAdView(parent: ViewGroup): View {
        val adView = LayoutInflater.from(parent.context)
            .inflate(adLayoutIds[adLayoutIndex], parent, false)

        adLayoutIndex++
        if (adLayoutIndex >= adLayoutIds.size) {
            adLayoutIndex = 0
        }
        return adView
    }

    // A premium lock wins over the metered paywall: a locked article with no active subscription
    // is PREMIUM_ARTICLE whatever the paywall state. PAYWALL needs the repository state to equal
    // LockedState built from meteredState, and everything else is NONE.
    private fun resolveLockType(article: ArticleUi) =
        when {
            article.isLocked && !subscriptionRepository.isSubscriptionActive() -> LockedContentInfo.PREMIUM_ARTICLE
            meteredPaywallRepository.getState() == LockedState(meteredState) -> LockedContentInfo.PAYWALL
            else -> LockedContentInfo.NONE
        }

    // Both flags change before the coroutine starts, so a scroll event that arrives while it runs
    // cannot schedule a second increment.
    private fun incrementWalls(articleUi: ArticleUi) {
        wallIncrementPending = false
        wallsIncremented = true
        scope().launch(ioContext) {
            softNagRepository.increment()
            // The soft-nag counter always moves, but a paywall view is recorded only when the
            // article is not locked at that moment.
            val lockType = resolveLockType(articleUi)
            if (lockType == LockedContentInfo.NONE) {
                meteredPaywallRepository.recordPaywallView(meteredState)
            }
        }
    }

    // Once the threshold is reached and no increment has happened yet, a resumed screen increments
    // now and any other screen only marks it pending. Values below the threshold do nothing.
    private fun handleScrollDepth(
        percentageViewed: Int,
        isResume: Boolean,
        articleUi: ArticleUi
    ) {
        if (!wallsIncremented && percentageViewed >= ScrollProgress.SCROLL_25_PERCENT.percent) {
            if (isResume) {
                incrementWalls(articleUi)
            } else {
                wallIncrementPending = true
            }
        }
    }

    // The depth check uses this event's resume flag, and only afterwards is the flag stored for
    // handlePaywall to read on later calls.
    private fun updateScrollState(
        percentageViewed: Int,
        isResume: Boolean,
        articleUi: ArticleUi
    ) {
        handleScrollDepth(percentageViewed, isResume, articleUi)
        isResumed = isResume
    }

    // The share sheet is started before tracking, and the tracking call runs on the IO dispatcher
    // without holding up the effect.
    private fun shareArticle(
        article: ArticleUi,
        shareArticleTitleString: String,
        shareIdTypeString: String
    ) {
        val shareIntent: Intent = ArticleShareIntents.create(
            shareArticleTitleString,
            shareIdTypeString,
            article.url,
            article.title
        )
        sendEffect(ArticleDetailEffect.StartActivity(shareIntent))
        scope().launch(ioContext) { articleAnalyticsRepository.trackShareFromContentImage(article.url) }
    }

    // The video branch relies on the article's lead media type rather than on the content item, so
    // leadMediaContent must then be a VideoContent or the cast throws. Video types other than
    // YouTube and JW are logged as UnsupportedVideoException and shown nowhere.
    private fun handleLeadMedia(leadMediaContent: Content?, articleUi: ArticleUi) {
        when {
            ArticleContentType.VIDEO.matches(articleUi.leadMediaType) -> {
                val videoType = (leadMediaContent as VideoContent).videoType
                if (
                    !ArticleContentType.YOUTUBE_VIDEO.matches(videoType) &&
                    !ArticleContentType.JW_VIDEO.matches(videoType)
                ) {
                    Logger.error(
                        UnsupportedVideoException(
                            articleUi.url,
                            articleUi.id,
                            leadMediaContent
                        )
                    )
                } else {
                    showVideoContent(
                        articleUi,
                        if (ArticleContentType.YOUTUBE_VIDEO.matches(videoType)) {
                            ArticleContentType.YOUTUBE_VIDEO
                        } else {
                            ArticleContentType.JW_VIDEO
                        },
                        leadMediaContent
                    )
                }
            }
            // Image and gallery lead media are checked only when the lead media type is not video;
            // any other content type sends no effect.
            leadMediaContent is ImageContent ->
                sendEffect(ArticleDetailEffect.ShowImage(leadMediaContent))
            leadMediaContent is GalleryContent ->
                sendEffect(ArticleDetailEffect.ShowGallery(leadMediaContent))
        }
    }

    // While resumed, this works out which paywall state to show: any state other than Default or
    // Final passes through unchanged. Default or Final pass through only while the paywall is
    // active, and otherwise NoneState is shown. It also records the repository state's type in
    // meteredState before the lock check below.
    private fun handlePaywall(article: ArticleUi) {
        val paywallState: PaywallState = meteredPaywallRepository.getState()
        if (isResumed) {
            val newState =
                if (
                    paywallState !is DefaultState &&
                    paywallState !is FinalState
                ) {
                    paywallState
                } else if (meteredPaywallRepository.isPaywallActive()) {
                    paywallState
                } else {
                    NoneState
                }
            // Only DefaultState and FinalState carry a count, so a NoneState or locked result is
            // shown with a null count.
            val count =
                getPaywallCount(newState)
            // The type comes from the repository state rather than newState, so it is kept even
            // when NoneState is what gets shown.
            meteredState = paywallState.type
            sendEffect(
                ArticleDetailEffect.ShowPaywallState(
                    newState,
                    count
                )
            )
        }

        // This runs whether or not the screen is resumed, but once the locked marker has been
        // added to the content the paywall effect is skipped.
        val lockType = resolveLockType(article)
        if (lockType == LockedContentInfo.PAYWALL && !lockedContentAdded) {
            sendEffect(ArticleDetailEffect.ShowPaywall)
        }
    }

    // Only a Visible soft-nag state reaches the view; any other state sends nothing.
    private fun handleSoftNagState() {
        val newSoftNagState: SoftNagState = softNagRepository.getSoftNagState()
        if (newSoftNagState is SoftNagState.Visible) {
            sendEffect(ArticleDetailEffect.ShowSoftNag(newSoftNagState))
        }
    }

    private fun updatePaywallAndSoftNag(article: ArticleUi) {
        handlePaywall(article)
        handleSoftNagState()
    }

    // The UNLIMITED_ARTICLES trigger sends two effects, the subscription screen first and then the
    // unlimited-articles effect.
    private fun onSubscriptionTrigger(subscriptionTrigger: SubscriptionTrigger) {
        sendEffect(ArticleDetailEffect.ShowSubscription(subscriptionTrigger))
        if (subscriptionTrigger == SubscriptionTrigger.UNLIMITED_ARTICLES) {
            sendEffect(ArticleDetailEffect.ShowUnlimitedArticles)
        }
    }

    // Returns null when Ozone is disabled in config or the rotator's current config id is null or
    // empty; otherwise the id is wrapped as Ozone targeting.
    private fun buildAdTargeting(): OzoneConfig? {
        val ozoneId = ozoneConfigIdProvider.getCurrentConfig()
            .takeIf { configRepository.isOzoneEnabled() && !it.isNullOrEmpty() }
        return ozoneId?.let { OzoneConfig(it) }
    }

    // Builds the background image URL, filling the template with the resolved image ratio
    private fun getBlurredBackgroundUrl(articleUi: ArticleUi): String? {
        // A non-empty template is filled through String.format with the resolved image ratio
        // value; otherwise the plain image URL is used, and a null result means no background
        // effect is sent.
        val template = articleUi.imageUrlTemplate
        if (!template.isNullOrEmpty()) {
            return String.format(template, imageRatioResolver.resolve().value)
        }
        return articleUi.imageUrl
    }

    private fun addSavedArticle(article: ArticleUi) {
        scope().launch(ioContext) {
            // A failure is reported but not rethrown. Tracking, the flag update and the toast
            // follow only a successful save.
            runCatching { savedArticlesRepository.saveArticles(listOf(article.id)) }
                .onFailure {
                    Logger.error(it)
                    // Leaving the coroutine here skips the tracking, the isSaved update and the
                    // toast.
                    return@launch
                }
            savedArticlesAnalyticsRepository.trackArticleSaved(article.id)
            // isSaved is changed on the shared article object from the IO coroutine, and
            // toggleSavedArticle reads it on the next toggle.
            article.isSaved = true
            withContext(mainContext) {
                sendEffect(ArticleDetailEffect.ShowSavedToast)
            }
        }
    }

    // Called from the ShowTaboola intent, one second after each resume and after every ad load, so
    // ShowTaboola can be sent several times; configuration turns it off entirely, and any lock
    // type blocks it.
    private fun showTaboolaIfAllowed(articleUi: ArticleUi) {
        if (!configRepository.isTaboolaEnabled()) {
            Logger.debug("Taboola is disabled on this flavor.")
            return
        }
        if (!hasLock(resolveLockType(articleUi))) {
            sendEffect(ArticleDetailEffect.ShowTaboola)
        }
    }

    private fun removeSavedArticle(article: ArticleUi) {
        scope().launch(ioContext) {
            runCatching { savedArticlesRepository.removeArticles(listOf(article.id)) }
                .onFailure { Logger.error(it) }
            savedArticlesAnalyticsRepository.trackArticleUnsaved(article.id)
            article.isSaved = false
            withContext(mainContext) {
                sendEffect(ArticleDetailEffect.ShowRemovedToast)
            }
        }
    }

    // Saving needs a signed-in user whose session is not refreshing; otherwise the matching login
    // effect is sent and nothing is saved or removed.
    private fun toggleSavedArticle(article: ArticleUi) {
        if (!loginRepository.isLoggedIn()) {
            sendEffect(ArticleDetailEffect.ShowSsoLogin(SsoEventOrigin.SavedArticles(Trigger.Article)))
            return
        }
        if (loginRepository.isLoggedIn() && loginRepository.isRefreshing()) {
            sendEffect(ArticleDetailEffect.ShowSsoLoggedIn(loginRepository.getUserEmail()))
            return
        }
        // The current isSaved flag decides the direction of the toggle.
        if (article.isSaved) {
            removeSavedArticle(article)
        } else {
            addSavedArticle(article)
        }
    }

    // Clears the container handed over by the failed ad load, puts in the next rotated fallback
    // layout and sizes the container to wrap its content.
    private fun prepareAdView(adManagerAdView: ViewGroup): ViewGroup {
        adManagerAdView.removeAllViews()
        adManagerAdView.addView(inflateAdView(adManagerAdView))
        adManagerAdView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return adManagerAdView
    }

    // Only DefaultState and FinalState carry a count; every other state yields null.
    private fun getPaywallCount(state: PaywallState): Int? =
        when (state) {
            is DefaultState -> state.count
            is FinalState -> state.count
            else -> null
        }

    // Called from handleScrollEvent, so it is tracked on every scroll event rather than once when
    // the screen closes.
    private fun trackArticleClosed(article: ArticleUi) {
        scope().launch(ioContext) {
            articleAnalyticsRepository.trackArticleClosed(article.url)
        }
    }

    // Runs on each Resume intent, so reopening the same article tracks another open.
    private fun trackArticleOpened(article: ArticleUi) {
        scope().launch(ioContext) {
            articleAnalyticsRepository.trackArticleOpened(
                article.url,
                article.section,
                ArticleTagHelper.tagNames(article.tags),
                ArticleTagHelper.tagPath(
                    "",
                    article.url
                )
            )
        }
    }

    // publishedTime must be an ISO-8601 instant for Instant.parse; a value it cannot parse throws
    // inside this coroutine and the read is not tracked.
    private fun trackArticleRead(percentageViewed: Int, articleUi: ArticleUi) {
        scope().launch(ioContext) {
            articleAnalyticsRepository.trackArticleIsRead(
                articleUi.id,
                articleUi.title,
                articleUi.authors.map { it.name },
                Instant.parse(articleUi.publishedTime).toEpochMilli(),
                articleUi.url,
                scrollThresholdFor(percentageViewed),
                ArticleTagHelper.tagNames(articleUi.tags)
            )
        }
    }

    // Returns the highest listed threshold whose percent the value reaches, checking from 100
    // down, and returns SCROLL_NONE below the lowest. If the percents follow their names (10, 25,
    // 75, 90, 100), 50 gives SCROLL_25_PERCENT, 80 gives SCROLL_75_PERCENT and 100 or more gives
    // SCROLL_100_PERCENT.
    private fun scrollThresholdFor(percentage: Int): ScrollProgress =
        if (percentage < SCROLL_100_PERCENT.percent) {
            if (percentage < SCROLL_90_PERCENT.percent) {
                if (percentage < SCROLL_75_PERCENT.percent) {
                    if (percentage < SCROLL_25_PERCENT.percent) {
                        if (percentage < SCROLL_10_PERCENT.percent) {
                            SCROLL_NONE
                        } else {
                            SCROLL_10_PERCENT
                        }
                    } else {
                        SCROLL_25_PERCENT
                    }
                } else {
                    SCROLL_75_PERCENT
                }
            } else {
                SCROLL_90_PERCENT
            }
        } else {
            SCROLL_100_PERCENT
        }

    private fun getDefaultTopicAdId(): String {
        return configRepository.defaultTopicAdId()
    }

    // A null content item sends no effect.
    private fun showVideoContent(
        articleUi: ArticleUi,
        contentType: ArticleContentType,
        videoContent: Content?
    ) {
        if (videoContent != null) {
            sendEffect(
                ArticleDetailEffect.ShowVideo(
                    articleUi,
                    contentType,
                    videoContent
                )
            )
        }
    }

    // Sends OpenAuthorsProfile from a coroutine started on the IO dispatcher, with no switch to
    // the main dispatcher.
    private fun loadAuthors(authors: List<Author>) {
        scope().launch(ioContext) {
            sendEffect(ArticleDetailEffect.OpenAuthorsProfile(authors))
        }
    }

    // The tag is added to the user's topics only when the session is not refreshing, while
    // tracking, the key lookup and navigation always happen; the navigation effect is sent on the
    // main dispatcher.
    private fun onTagClicked(article: ArticleUi, tag: Tag) {
        scope().launch(ioContext) {
            if (!loginRepository.isRefreshing()) {
                topicRepository.addTagIfMissing(tag)
            }
            articleAnalyticsRepository.trackTagClick(
                article.id,
                tag.name
            )
            val topicName = tag.name
            val topic = topicRepository.getTagKey(tag)
            withContext(mainContext) {
                sendEffect(
                    ArticleDetailEffect.OpenTopic(
                        topic,
                        topicName
                    )
                )
            }
        }
    }

    @Suppress("ReturnCount")
    private fun listenForEvents() {
        scope().launch {
            AppEvents.events()
                .filterIsInstance<AppEvent.ArticleRead>()
                .collect {
                    sendEffect(ArticleDetailEffect.LoadContent)
                }
        }
    }

    // Any lock type other than NONE counts as locked, and that covers both premium and metered
    // paywall locks.
    private fun hasLock(lockType: LockedContentInfo): Boolean {
        return lockType != LockedContentInfo.NONE
    }

    private fun hasMultiple(results: List<*>): Boolean {
        return results.size > 1
    }

    // Subscribers open text-to-speech for this article; everyone else gets the subscription screen
    // with the text-to-speech trigger.
    private fun handleTextToSpeech(articleId: String, articleTitle: String) {
        when {
            subscriptionRepository.isSubscriptionActive() -> {
                sendEffect(
                    ArticleDetailEffect.ShowTextToSpeech(articleId, articleTitle)
                )
            }
            else -> {
                sendEffect(
                    ArticleDetailEffect.ShowSubscription(SubscriptionTrigger.TEXT_2_SPEECH)
                )
            }
        }
    }

    private fun handleTextToSpeechState(
        articleId: String,
        textToSpeechState: TextToSpeechState,
        article: ArticleUi,
        topic: String
    ) {
        // Each handled state resets or sets the article's text-to-speech state and then reloads
        // the content; any other state is ignored.
        when (textToSpeechState) {
            TextToSpeechState.Requested -> {
                Logger.debug("onRequestTextToSpeechRefresh : articleId[$articleId]")
                // The state is reset to Init first, so an id mismatch leaves Init rather than a
                // stale request, and Requested sticks only when the ids match.
                article.textToSpeechState = TextToSpeechState.Init
                if (article.id == articleId) {
                    article.textToSpeechState = textToSpeechState
                }
                loadArticleContent(article, topic, true)
            }
            TextToSpeechState.Cancel -> {
                article.textToSpeechState = TextToSpeechState.Init
                loadArticleContent(article, topic, true)
            }
            TextToSpeechState.Hide -> {
                article.textToSpeechState = TextToSpeechState.Hide
                loadArticleContent(article, topic, true)
            }
            else -> {
            }
        }
    }

    // Acts only when content has not loaded yet and the processed id matches the article id
    // ignoring case, so late or unrelated notifications are dropped. An error shows the empty view
    // state, and success reloads with isRemote false.
    private fun handleRemoteProcessed(
        articleId: String,
        error: Boolean,
        isLoaded: Boolean,
        article: ArticleUi,
        topic: String
    ) {
        if (!isLoaded && articleId.equals(article.id, ignoreCase = true)) {
            Logger.debug("#onRemoteProcessorDone: $articleId")
            if (error) {
                updateState(ArticleDetailViewState.ViewStateEmpty)
            } else {
                loadArticleContent(article, topic, false)
            }
        }
    }

    // Only runs the soft-nag and paywall increment that a non-resumed scroll deferred; it does
    // nothing when no increment is pending.
    private fun checkTaboola(article: ArticleUi) {
        if (wallIncrementPending) {
            incrementWalls(article)
        }
    }

    // Shows the paywall only when the repository reports the limit reached for the type recorded
    // in meteredState.
    private fun checkPaywallLimit() {
        if (meteredPaywallRepository.isLimitReached(meteredState)) {
            sendEffect(ArticleDetailEffect.ShowPaywall)
        }
    }

    // The paywall update runs before the other effects so that meteredState is set before later
    // lock checks. ShowArticle is always sent. The Taboola check follows one second later on the
    // main dispatcher, after the article effect.
    private fun resumeArticle(
        shouldDisplayBlurredBackground: Boolean,
        article: ArticleUi,
        isNewsDigestArticle: Boolean
    ) {
        trackArticleOpened(article)
        updateArticleRead(article, isNewsDigestArticle)
        updatePaywallAndSoftNag(article)
        if (shouldDisplayBlurredBackground) {
            getBlurredBackgroundUrl(article)?.let {
                sendEffect(ArticleDetailEffect.ShowBlurredBackground(it))
            }
        }
        sendEffect(ArticleDetailEffect.ShowArticle(article))
        scope().launch(ioContext) {
            delay(1000L)
            withContext(mainContext) {
                showTaboolaIfAllowed(article)
            }
        }
    }

    // Active subscribers get no ads and also skip the Taboola check that follows ad loading.
    private fun loadAds(articleUi: ArticleUi, topic: String) {
        if (subscriptionRepository.isSubscriptionActive()) {
            return
        }

        scope().launch {
            // A missing Mantis payload is replaced by an empty JSON object, so every request still
            // carries one.
            val extGmsMantis = mantisRepository.getArticleJson(articleUi.id) ?: JsonObject()
            buildAdSlots(articleUi, topic, extGmsMantis)
                .forEach { adData: AdData ->
                    Logger.debug("Load advert: ${adData.advertData.placement}")
                    // The slots load one after another in list order, each waiting for the
                    // previous result. A failure sends nothing unless the slot allows a fallback
                    // and the error is a FallbackAdException that carries a container.
                    when (val result = advertsRepository.loadAdvert(adData.advertData)) {
                        is Ok ->
                            sendEffect(
                                ArticleDetailEffect.AdReady(
                                    result.value,
                                    adData.contentType
                                )
                            )
                        is Err -> {
                            val error = result.error
                            if (
                                adData.isFallbackEnabled &&
                                error is FallbackAdException
                            ) {
                                sendEffect(
                                    ArticleDetailEffect.AdReady(
                                        AdResultWrapper(
                                            prepareAdView(error.adContainer)
                                        ),
                                        adData.contentType
                                    )
                                )
                            }
                        }
                    }
                }
            // The Ozone config rotates after all three slots have loaded, so every slot in this
            // pass read the same current config and the next pass reads the next one.
            ozoneConfigIdProvider.rotate()
            showTaboolaIfAllowed(articleUi)
        }
    }

    private fun List<Content>.filterLockedContent(lockType: LockedContentInfo): List<Content> {
        // Keeps only the first INITIAL_CONTENT_INDEX_SIZE (3) items and then appends one
        // LockedContent marker, so 10 items become 4; a shorter list is kept whole.
        val locked = take(INITIAL_CONTENT_INDEX_SIZE).toMutableList()
        locked.add(LockedContent(lockType))
        // From here on handlePaywall no longer sends ShowPaywall for a paywall lock.
        lockedContentAdded = true
        return locked.toList()
    }

    // Does nothing for an article already marked read. After a successful markRead it emits
    // ArticleRead only when the flag is true; resumeArticle passes the news digest flag here. That
    // event then triggers LoadContent and the reload collectors.
    private fun updateArticleRead(article: ArticleUi, isUserInitiated: Boolean) {
        if (article.isRead) {
            return
        }
        scope().launch(ioContext) {
            runCatching { articleRepository.markRead(article.id) }
                .onSuccess {
                    if (isUserInitiated) {
                        AppEvents.emit(AppEvent.ArticleRead)
                    }
                    Logger.debug("Article ${article.id} marked read")
                }
                .onFailure { Logger.error(it) }
        }
    }

    // The three banner values only travel as content types in AdReady effects;
    // INITIAL_CONTENT_INDEX_SIZE is how many content items a locked article keeps.
    companion object {
        private const val TOP_BANNER = 8
        private const val SECOND_BANNER = 26
        private const val THIRD_BANNER = 19
        private const val INITIAL_CONTENT_INDEX_SIZE = 3
    }
}
