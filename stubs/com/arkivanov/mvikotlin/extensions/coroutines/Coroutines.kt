// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.extensions.coroutines

import com.arkivanov.mvikotlin.core.store.Bootstrapper
import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.rx.observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.coroutines.CoroutineContext

/** An executor whose work runs in [scope], on [mainContext] unless told otherwise. */
open class CoroutineExecutor<in Intent : Any, Action : Any, State : Any, Message : Any, Label : Any>(
    mainContext: CoroutineContext = Dispatchers.Main,
) : Executor<Intent, Action, State, Message, Label> {
    private lateinit var callbacks: Executor.Callbacks<State, Message, Action, Label>
    protected val scope: CoroutineScope = CoroutineScope(mainContext)

    final override fun init(callbacks: Executor.Callbacks<State, Message, Action, Label>) {
        this.callbacks = callbacks
    }

    final override fun executeIntent(intent: Intent) = executeIntent(intent) { callbacks.state }

    final override fun executeAction(action: Action) = executeAction(action) { callbacks.state }

    open fun executeIntent(intent: Intent, getState: () -> State) {}

    open fun executeAction(action: Action, getState: () -> State) {}

    protected fun dispatch(message: Message) = callbacks.onMessage(message)

    protected fun publish(label: Label) = callbacks.onLabel(label)

    override fun dispose() = scope.cancel()
}

/** A bootstrapper that dispatches its actions from [scope]. */
abstract class CoroutineBootstrapper<Action : Any>(
    mainContext: CoroutineContext = Dispatchers.Main,
) : Bootstrapper<Action> {
    private lateinit var actionConsumer: (Action) -> Unit
    protected val scope: CoroutineScope = CoroutineScope(mainContext)

    final override fun init(actionConsumer: (Action) -> Unit) {
        this.actionConsumer = actionConsumer
    }

    protected fun dispatch(action: Action) = actionConsumer(action)

    override fun dispose() = scope.cancel()
}

val <State : Any> Store<*, State, *>.states: Flow<State>
    get() = callbackFlow {
        val disposable = states(observer { trySend(it) })
        awaitClose { disposable.dispose() }
    }

val <Label : Any> Store<*, *, Label>.labels: Flow<Label>
    get() = callbackFlow {
        val disposable = labels(observer { trySend(it) })
        awaitClose { disposable.dispose() }
    }
