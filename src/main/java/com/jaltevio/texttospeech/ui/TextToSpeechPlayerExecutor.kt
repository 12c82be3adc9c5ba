/*
 * Drives a text-to-speech player's loading flow as an MVIKotlin executor: each intent becomes a
 * state dispatch, often paired with an ArticleAction sent through SubscriptionSync. A playback
 * request first reports Requested and Loading, then polls the repository for the article's status
 * on the executor's scope. While the audio is still in progress it retries after a pause, and once
 * it is completed it fetches the metadata and dispatches Loaded or Error. Hide and reset only
 * change state, and hide also emits an event.
 */
package com.jaltevio.texttospeech.ui

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import events.ArticleAction
import events.SubscriptionSync
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import texttospeech.TextToSpeechState
import app.speech.TextToSpeechRepository
import result.Failure
import result.Success

class TextToSpeechPlayerExecutor constructor(
    private val repository: TextToSpeechRepository,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<ArticleDetailIntent, Nothing, ArticleDetailAction, ArticleDetailState, Nothing>(mainContext) {

    companion object {
        /**
         * Together these cap the polling: a request fetches the status at most maxRetryAttempts +
         * 1 = 6 times, waiting 2 * backoffTime = 4000 ms between tries, about 20 s of waiting in
         * all.
         */
        private const val maxRetryAttempts = 5
        private const val backoffTime = 2000L
    }

    /**
     * The Requested event and Loading state are issued before the fetch is launched, so Loading is
     * dispatched before any result or error.
     */
    private fun requestPlayback(articleId: String, articleTitle: String, publisher: String) {
        emitEvent(ArticleAction.ArticleActionLoaded(articleId, TextToSpeechState.Requested))
        dispatch(ArticleDetailState.Loading)
        retrieveRemoteData(articleId, articleTitle, publisher)
    }

    private fun hidePlayer(articleId: String) {
        emitEvent(ArticleAction.ArticleActionLoaded(articleId, TextToSpeechState.Hide))
        dispatch(ArticleDetailState.Hidden)
    }

    private fun retrieveRemoteData(
        articleId: String,
        articleTitle: String,
        publisher: String,
        retries: Int = maxRetryAttempts,
    ) {
        // Each call, including each retry, launches a fresh coroutine in the executor's scope, so
        // a pending retry chain ends when that scope is cancelled during its delay.
        scope.launch {
            when (val status = repository.fetchStatus(articleId, publisher)) {
                is Success -> {
                    // A status string other than "Completed" or "In Progress" is reported as
                    // unavailable and playback is cancelled.
                    when (status.value.status) {
                        "Completed" -> {
                            loadMetadata(articleId, articleTitle, status.value.info)
                        }
                        "In Progress" -> {
                            // retries counts down from maxRetryAttempts: with the default 5, an In
                            // Progress answer at retries == 0 (the sixth fetch) ends polling with
                            // an unavailable error and a Cancel event.
                            if (retries <= 0) {
                                dispatch(ArticleDetailState.Error(Exception("unavailable")))
                                emitEvent(ArticleAction.ArticleActionLoaded(articleId, TextToSpeechState.Cancel))
                            } else {
                                // Waits 4000 ms, then recurses with one fewer retry; the recursion
                                // launches a new coroutine rather than looping inside this one.
                                delay(2 * backoffTime)
                                retrieveRemoteData(articleId, articleTitle, publisher, retries - 1)
                            }
                        }
                        else -> {
                            dispatch(ArticleDetailState.Error(Exception("unavailable")))
                            emitEvent(ArticleAction.ArticleActionLoaded(articleId, TextToSpeechState.Cancel))
                        }
                    }
                }
                is Failure -> {
                    // A failed status call is not retried; the value it carries becomes the Error
                    // state.
                    dispatch(ArticleDetailState.Error(status.value))
                    emitEvent(ArticleAction.ArticleActionLoaded(articleId, TextToSpeechState.Cancel))
                }
            }
        }
    }

    /**
     * Reached only after a Completed status, passing that status's info string to the metadata
     * fetch; on success the article id and title from the original request are carried into
     * Loaded.
     */
    private fun loadMetadata(articleId: String, articleTitle: String, info: String) {
        scope.launch {
            val response = repository.fetchMetadata(info)
            when (response) {
                is Success -> {
                    dispatch(ArticleDetailState.Loaded(articleId, articleTitle, response.value))
                    emitEvent(ArticleAction.ArticleActionLoaded(articleId, TextToSpeechState.Cancel))
                }
                is Failure -> {
                    dispatch(ArticleDetailState.Error(response.value))
                    emitEvent(ArticleAction.ArticleActionLoaded(articleId, TextToSpeechState.Cancel))
                }
            }
        }
    }

    // Launched in its own scope on the main dispatcher, not in the executor's scope.
    private fun emitEvent(event: ArticleAction) {
        CoroutineScope(Dispatchers.Main).launch {
            SubscriptionSync.send(event)
        }
    }

    private fun resetState() {
        dispatch(ArticleDetailState.Idle)
    }

    /**
     * getState is never read, so the handler chosen depends only on the intent's type.
     */
    override fun executeIntent(
        intent: ArticleDetailIntent,
        getState: () -> ArticleDetailAction
    ) {
        when (intent) {
            is ArticleDetailIntent.ArticleDetailEvent -> {
                requestPlayback(intent.articleId, intent.articleTitle, intent.publisher)
            }
            is ArticleDetailIntent.ResetState -> {
                resetState()
            }
            is ArticleDetailIntent.Hide -> {
                hidePlayer(intent.articleId)
            }
        }
    }
}
