package com.jaltevio.sharedasync.general

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Carries [CoAppEvent]s to the screens that collect them; an event no one collects is dropped. */
object CoAppEventBus {
    private val eventFlow = MutableSharedFlow<CoAppEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<CoAppEvent> = eventFlow

    fun send(event: CoAppEvent) {
        eventFlow.tryEmit(event)
    }
}
