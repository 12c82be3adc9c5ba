package com.jaltevio.texttospeech.ui

import android.app.Application
import android.media.MediaPlayer
import androidx.lifecycle.AndroidViewModel
import app.speech.Track
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata
import di.DependencyGraph
import mvi.Subscriber
import rx.Subscription
import rx.observers.Observers

/**
 * The text-to-speech player's store and audio: the player's requests go to the store, whose
 * states the player shows; a finished job's audio plays with a [MediaPlayer].
 */
internal class TextToSpeechPlayerViewModel(application: Application) : AndroidViewModel(application) {
    private val graph = DependencyGraph.from(application)
    private val store = DefaultStoreFactory().create<ArticleDetailIntent, Nothing, ArticleDetailState, ArticleDetailAction, Nothing>(
        name = "TextToSpeechPlayer",
        initialState = ArticleDetailAction.ArticleDetailActionData,
        executorFactory = graph::textToSpeechPlayerExecutor,
        reducer = Reducer { message ->
            when (message) {
                ArticleDetailState.Idle -> ArticleDetailAction.ArticleDetailActionData
                ArticleDetailState.Loading -> ArticleDetailAction.Loading
                ArticleDetailState.Hidden -> ArticleDetailAction.Paused
                is ArticleDetailState.Error -> ArticleDetailAction.Error(message.error)
                is ArticleDetailState.Loaded -> ArticleDetailAction.Playing(message.articleId, message.articleTitle, message.metadata)
            }
        },
    )
    private val player = MediaPlayer()
    private var view: ViewRenderer<ArticleDetailAction>? = null
    private var subscription: Subscription? = null

    /** The article whose audio is loaded, or null. */
    var track: Track? = null
        private set
    var isPlaying = false
        private set

    fun <V> attach(view: V, lifecycle: Lifecycle) where V : ViewRenderer<ArticleDetailAction>, V : Subscriber<PlayerEvent> {
        this.view = view
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) { store.states bindTo view }
        subscription = view.subscribe(Observers.create(::onEvent))
    }

    fun detach() {
        subscription?.unsubscribe()
        view = null
    }

    private fun onEvent(event: PlayerEvent) {
        val loaded = track
        when (event) {
            // The loaded article plays on; another one is asked of the text-to-speech service.
            is PlayerEvent.Play -> if (loaded?.articleId == event.articleId) {
                view?.render(ArticleDetailAction.Playing(loaded.articleId, loaded.articleTitle, TextToSpeechMetadata(TextToSpeechMetadata.Urls(loaded.audioUrl, loaded.artImage))))
            } else {
                store.accept(ArticleDetailIntent.ArticleDetailEvent(event.articleId, event.articleTitle, graph.flavorConfig.publicationId()))
            }
            PlayerEvent.Pause -> view?.render(ArticleDetailAction.Playable)
            // The activity opens the article.
            is PlayerEvent.OpenArticle -> Unit
        }
    }

    fun play(articleId: String, articleTitle: String, metadata: TextToSpeechMetadata) {
        if (track?.audioUrl == metadata.urls.audio) {
            player.start()
        } else {
            player.reset()
            player.setOnPreparedListener { if (isPlaying) it.start() }
            player.setDataSource(metadata.urls.audio)
            player.prepareAsync()
        }
        track = Track(articleId, articleTitle, metadata.urls.image.orEmpty(), metadata.urls.audio, 0)
        isPlaying = true
    }

    fun pause() {
        if (player.isPlaying) player.pause()
        isPlaying = false
    }

    fun stop() {
        player.reset()
        track = null
        isPlaying = false
    }

    override fun onCleared() {
        player.release()
        store.dispose()
    }
}
