package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app-wide event bus: whatever is sent reaches every collector of [events] at that moment.
 */
object SubscriptionSync {
    private val actions = MutableSharedFlow<ArticleAction>()

    suspend fun send(action: ArticleAction) = actions.emit(action)

    fun events(): SharedFlow<ArticleAction> = actions.asSharedFlow()
}
