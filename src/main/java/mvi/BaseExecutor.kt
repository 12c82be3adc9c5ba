package mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.CoroutineContext

/**
 * An executor that renders [ViewState]s and sends one-off [Effect]s; its work runs in [scope],
 * on the main context unless told otherwise. Effects wait until the screen collects them.
 */
abstract class BaseExecutor<Intent : Any, Action : Any, State : Any, ViewState : Any, Effect : Any>(
    mainContext: CoroutineContext,
) {
    private val scope = CoroutineScope(SupervisorJob() + mainContext)
    private val viewStates = MutableSharedFlow<ViewState>(replay = 1, extraBufferCapacity = 16)
    private val effects = Channel<Effect>(Channel.UNLIMITED)

    fun scope(): CoroutineScope = scope

    fun viewStates(): Flow<ViewState> = viewStates

    fun effects(): Flow<Effect> = effects.receiveAsFlow()

    protected fun updateState(viewState: ViewState) {
        viewStates.tryEmit(viewState)
    }

    protected fun sendEffect(effect: Effect) {
        effects.trySend(effect)
    }

    abstract fun executeIntent(intent: Intent, getState: () -> State)

    abstract fun executeAction(action: Action, getState: () -> State)

    fun dispose() = scope.cancel()
}
