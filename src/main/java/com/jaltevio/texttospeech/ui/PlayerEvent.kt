package com.jaltevio.texttospeech.ui

/** What the reader does on the text-to-speech player. */
sealed class PlayerEvent {
    data class Play(val articleId: String, val articleTitle: String) : PlayerEvent()
    data object Pause : PlayerEvent()
    data class OpenArticle(val articleId: String) : PlayerEvent()
}
