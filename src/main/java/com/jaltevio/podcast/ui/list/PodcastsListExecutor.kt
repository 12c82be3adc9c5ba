/*
 * Drives a podcast list screen: intents from the view are dispatched to handlers that query the
 * podcast repository, map results into state updates, or emit one-off effects. Playback metadata
 * and playback state from a media controller are pushed into a shared update stream, and a
 * per-refresh collector turns error states into error-message effects. The media browser and topic
 * key are stored by the SetTopic intent, and onConnected needs that browser to be set, so SetTopic
 * must come before Refresh. The controller callback is registered on connect and must be removed
 * through the UnregisterCallback intent with the same controller.
 */
package com.jaltevio.podcast.ui.list

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevio.podcast.ui.list.PodcastsListContract.Effect
import com.jaltevio.podcast.ui.list.PodcastsListContract.Intent
import com.jaltevio.podcast.ui.list.PodcastsListContract.State
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.domain.repository.PodcastDataSource
import errors.ErrorMapper
import events.ArticleAction
import events.SubscriptionSync
import events.topicMatched
import mvi.BaseExecutor
import pd.PodcastUpdate
import podcast.Podcast
import timber.log.Timber

/**
 * Handles both the Start action and view intents, and shares its browser, description and
 * error-job fields between them.
 */
class PodcastsListExecutor(
    private val podcastModelMapper: PodcastModelMapper,
    private val errorMapper: ErrorMapper,
    private val podcastRepository: PodcastDataSource,
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : BaseExecutor<
        Intent,
        PodcastsListAction,
        State,
        PodcastsListResult,
        Effect>
    (mainContext) {

    /**
     * Lateinit, so any read before SetTopic throws; the topicEvents filter reads it at collection
     * time.
     */
    private lateinit var topicKey: String
    private var mediaBrowser: MediaBrowserCompat? = null
    private var mediaDescription: MediaDescriptionCompat? = null
    /**
     * Holds the current error collector so the next refresh can cancel it.
     */
    private var errorJob: Job? = null
    /**
     * Has no replay, so a value emitted while no collector is subscribed is lost.
     */
    private val updates = MutableSharedFlow<PodcastUpdate>()
    /**
     * Keeps only topic events for the current topicKey that are not yet consumed.
     */
    private val topicEvents: Flow<ArticleAction> = SubscriptionSync.events()
        .filter { it is ArticleAction.TopicEvent && it.topicMatched(topicKey) && !it.isConsumed }

    override fun executeAction(
        action: PodcastsListAction,
        getState: () -> State
    ) {
        when (action) {
            is PodcastsListAction.Start -> {
                // Start only moves the state to Ready; loading happens through the Load intents.
                updateState(PodcastsListResult.Ready)
            }
        }
    }

    override fun executeIntent(
        intent: Intent, getState: () -> State
    ) {
        when (intent) {
            is PodcastsListContract.Intent.SetTopic -> {
                setTopicAndBrowser(intent.topicKey, intent.browser)
            }
            is PodcastsListContract.Intent.PodcastClicked -> {
                onPodcastClicked(intent.episode, intent.showId)
            }
            is PodcastsListContract.Intent.PodcastShowClicked -> {
                onPodcastShowClicked(intent.podcast)
            }
            is PodcastsListContract.Intent.PodcastMediaClicked -> {
                onPodcastMediaClicked(intent.item, intent.controller)
            }
            is PodcastsListContract.Intent.UnregisterCallback -> {
                unregisterControllerCallback(intent.controller)
            }
            is PodcastsListContract.Intent.Refresh -> {
                refresh(intent.controller, intent.swipeToRefresh)
            }
            is PodcastsListContract.Intent.Load -> {
                loadPodcastData()
            }
            is PodcastsListContract.Intent.LoadEpisodes -> {
                loadPodcastEpisodes(intent.showId)
            }
            is PodcastsListContract.Intent.DescriptionChanged -> {
                // Stores the new description, so the effect carries its showId and showName.
                onMediaDescriptionChanged(mediaBrowser, intent.description)
            }
        }
    }


    private fun refresh(mediaController: MediaControllerCompat?, swipeToRefreshListener: Flow<Int>) {
        // The error collector is launched before onConnected emits the controller's current state,
        // so an error already present can reach it.
        listenForErrors()
        onConnected(mediaController)
    }

    fun onConnected(controller: MediaControllerCompat?) {
        // Throws if no browser was set; if the browser is not connected it returns before any
        // callback registration or Connected effect.
        mediaBrowser!!.let { if (!(it.isConnected)) return@onConnected }

        Timber.d(
            "PodcastLIstExecutor:onConnected, mediaController==null? %s",
            controller == null
        )
        if (controller != null) {
            // Pushes the controller's current metadata and playback state before registering for
            // changes, so the stream starts from the present values.
            onMetadataChanged(controller.metadata)
            onPlaybackStateChanged(controller.playbackState)
            controller.registerCallback(controllerCallback)
        }
        sendEffect(Effect.Connected)
    }

    private fun listenForErrors() {
        // Each refresh replaces the previous collector, so an error message is posted only once.
        errorJob?.cancel()
        errorJob = scope().launch {
            withContext(mainContext) {
                observeUpdates()
                    .filter(::isErrorState)
                    .map(::toErrorMessage)
                    .collect { sendEffect(Effect.ErrorMessage(it)) }
            }
        }
    }

    private fun observeUpdates() = updates.asSharedFlow()

    /**
     * Metadata-only updates have a null playbackState and so fail this check; for example,
     * STATE_PLAYING is dropped while STATE_ERROR passes.
     */
    private fun isErrorState(update: PodcastUpdate) =
        update.playbackState?.state == PlaybackStateCompat.STATE_ERROR

    private fun toErrorMessage(update: PodcastUpdate): String {
        // Cannot be null here, because only updates that passed isErrorState reach this map.
        val state = update.playbackState!!
        return errorMapper.map(state)
    }

    private fun playPodcastItem(
        podcastMediaItem: Podcast.Episode?,
        mediaController: MediaControllerCompat?
    ) {
        Timber.d("playPodcastItem %s", podcastMediaItem!!)
    }


    /**
     * Null metadata is logged and then ignored, so nothing is emitted for it.
     */
    private fun onMetadataChanged(c: MediaMetadataCompat?) {
        Timber.d("onMetadataChanged %s", c)


        if (c == null) {
            return
        }
        // Emission happens in a new coroutine because emit suspends and this method is also called
        // from controller callbacks.
        scope().launch {
            updates.emit(PodcastUpdate.ofMetadata(c))
        }
    }

    private fun onPlaybackStateChanged(c: PlaybackStateCompat?) {
        Timber.d("onPlaybackStateChanged %s", c)
        if (c == null) {
            return
        }

        scope().launch {
            updates.emit(PodcastUpdate.ofPlaybackState(c))
        }

    }

    private fun onPodcastClicked(episode: Podcast.Episode, showId: String) {
        scope().launch {
            // Throws inside the coroutine if the repository has no episode with this id, so no
            // effect is sent.
            val podcastItem = findPodcastItem(episode.id)!!
            // The description comes from the stored episode, while duration, date and explicit
            // flag come from the clicked episode.
            emitPodcastMediaDetailsSelected(

                podcastModelMapper.mapEpisode(podcastItem),
                showId, episode.duration, episode.publishedDate,
                episode.isExplicit
            )
        }

    }

    private fun onPodcastMediaClicked(
        item: Podcast.Episode?,
        controller: MediaControllerCompat?
    ) {

        scope().launch {
            playPodcastItem(item, controller)
        }
    }

    private fun onPodcastShowClicked(podcast: Podcast) {
        scope().launch {
            // Throws inside the coroutine when the show id is unknown, so no selection effect
            // follows.
            val podcastShow = findPodcastShow(podcast.id)!!
            emitPodcastMediaSelected(
                podcastModelMapper.mapPodcast(podcastShow),
                podcast.id
            )
        }


    }

    private fun emitPodcastMediaSelected(
        description: MediaMetadataCompat,
        showId: String,

        ) =
        sendEffect(Effect.PodcastMediaSelected(description.description, showId))

    private fun emitPodcastMediaDetailsSelected(
        description: MediaMetadataCompat,
        showId: String,
        duration: Int,
        publishedDate: String,
        isExplicit: Boolean
    ) =
        sendEffect(
            Effect.PodcastMediaDetailsSelected(
                description.description,
                showId,
                duration,
                publishedDate,
                isExplicit
            )
        )


    private fun setTopicAndBrowser(topicKey: String, mediaBrowser: MediaBrowserCompat?) {
        // Both values are replaced on every call; a null browser makes a later onConnected throw.
        this.topicKey = topicKey
        this.mediaBrowser = mediaBrowser
    }

    private fun findPodcastShow(id: String) = podcastRepository.findPodcast(id)

    private fun findPodcastItem(id: String): Podcast.Episode? {
        return podcastRepository.findEpisode(id)
    }

    private fun onMediaDescriptionChanged(
        mediaBrowser: MediaBrowserCompat?,
        mediaDescription: MediaDescriptionCompat?
    ) {
        this.mediaDescription = mediaDescription
        this.mediaBrowser = mediaBrowser
        // When the description is null, both showId and showName in the effect are null.
        sendEffect(
            Effect.MediaDescriptionChanged(
                showId = this.mediaDescription?.mediaId,
                showName = this.mediaDescription?.title
            )
        )
    }

    /**
     * One shared instance, so the object registered in onConnected is the same one removed in
     * unregisterControllerCallback.
     */
    private val controllerCallback = object : MediaControllerCompat.Callback() {

        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            // Routes live controller changes through the same null checks and update stream as the
            // initial values.
            this@PodcastsListExecutor.onMetadataChanged(metadata)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            this@PodcastsListExecutor.onPlaybackStateChanged(state)
        }

    }

    private fun unregisterControllerCallback(controller: MediaControllerCompat?) {
        Timber.d("#unregisterCallback")
        // A null controller is skipped, so the callback stays registered on any controller that
        // was not passed in.
        controller?.unregisterCallback(controllerCallback)
    }

    private fun loadPodcastData() {
        scope().launch {
            // Runs outside runCatching, so a failure here ends the coroutine before the data is
            // read.
            podcastRepository.refresh(force = true)
            // A failure while reading or updating is swallowed, and the state keeps its previous
            // podcasts.
            runCatching {
                val podcasts = podcastRepository.getPodcastData()
                updateState(PodcastsListResult.PodcastsLoaded(podcasts))
            }
        }
    }

    private fun loadPodcastEpisodes(showId: String) {
        scope().launch {
            // On failure no EpisodesLoaded result is produced and the current state is kept.
            runCatching {
                val episodes = podcastRepository.getPodcastEpisodes(key = showId)
                updateState(PodcastsListResult.EpisodesLoaded(episodes))
            }
        }
    }

}
