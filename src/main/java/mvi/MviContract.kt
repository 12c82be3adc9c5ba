package mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A screen's logic: it takes the view's [Action]s, holds the [State] the view renders, and sends
 * one-off [Event]s.
 */
interface MviContract<Action, State, Event> {
    val state: StateFlow<State>
    val events: Flow<Event>
    fun onAction(action: Action)
}
