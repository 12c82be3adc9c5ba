package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The bus that [AppEvent]s travel on. */
object AppEvents {
    private val events = MutableSharedFlow<AppEvent>(extraBufferCapacity = 16)

    fun events(): SharedFlow<AppEvent> = events

    suspend fun emit(event: AppEvent) = events.emit(event)
}
