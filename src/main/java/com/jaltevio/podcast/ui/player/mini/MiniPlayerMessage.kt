package com.jaltevio.podcast.ui.player.mini

/** The mini player executor's messages, which the store provider's reducer turns into its state. */
sealed class MiniPlayerMessage {
    object NoOp : MiniPlayerMessage()

    data class Error(val errorMessage: String?) : MiniPlayerMessage()

    object Dismissed : MiniPlayerMessage()
}
