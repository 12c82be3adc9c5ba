package events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app-wide event bus: whatever is sent reaches every collector of [events] at that moment. A sender never
 * waits for a collector (a collector that sends, or one that has stopped, would hold it); one that lags loses the oldest.
 */
object SubscriptionSync {
    private val actions = MutableSharedFlow<ArticleAction>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    suspend fun send(action: ArticleAction) = actions.emit(action)

    fun events(): SharedFlow<ArticleAction> = actions.asSharedFlow()
}
