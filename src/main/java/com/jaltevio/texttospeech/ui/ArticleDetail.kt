package com.jaltevio.texttospeech.ui

import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata

/** What the text-to-speech player is asked to do. */
sealed class ArticleDetailIntent {
    /** Read the article [articleId] of [publisher] aloud. */
    data class ArticleDetailEvent(val articleId: String, val articleTitle: String, val publisher: String) : ArticleDetailIntent()
    data object ResetState : ArticleDetailIntent()
    data class Hide(val articleId: String) : ArticleDetailIntent()
}

/** What the player shows. */
sealed class ArticleDetailAction {
    data object ArticleDetailActionData : ArticleDetailAction()
    data object Loading : ArticleDetailAction()
    data object Playable : ArticleDetailAction()
    data class Playing(val articleId: String, val articleTitle: String, val metadata: TextToSpeechMetadata) : ArticleDetailAction()
    data object Paused : ArticleDetailAction()
    data class Error(val error: Throwable) : ArticleDetailAction()
}

/** What the executor reports. */
sealed class ArticleDetailState {
    data object Idle : ArticleDetailState()
    data object Loading : ArticleDetailState()
    data object Hidden : ArticleDetailState()
    data class Error(val error: Throwable) : ArticleDetailState()
    data class Loaded(val articleId: String, val articleTitle: String, val metadata: TextToSpeechMetadata) : ArticleDetailState()
}
