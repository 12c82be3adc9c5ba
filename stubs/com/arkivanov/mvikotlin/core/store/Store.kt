// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.core.store

import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer

interface Store<in Intent : Any, out State : Any, out Label : Any> {
    val state: State
    fun states(observer: Observer<State>): Disposable
    fun labels(observer: Observer<Label>): Disposable
    fun accept(intent: Intent)
    fun init()
    fun dispose()
}

fun interface Reducer<State, in Message> {
    fun State.reduce(msg: Message): State
}

interface Bootstrapper<out Action : Any> {
    fun init(actionConsumer: (Action) -> Unit)
    fun invoke()
    fun dispose()
}

interface Executor<in Intent : Any, Action : Any, in State : Any, out Message : Any, out Label : Any> {
    fun init(callbacks: Callbacks<State, Message, Action, Label>)
    fun executeIntent(intent: Intent)
    fun executeAction(action: Action)
    fun dispose()

    interface Callbacks<out State, in Message, in Action, in Label> {
        val state: State
        fun onMessage(message: Message)
        fun onLabel(label: Label)
    }
}

interface StoreFactory {
    fun <Intent : Any, Action : Any, Message : Any, State : Any, Label : Any> create(
        name: String? = null,
        autoInit: Boolean = true,
        initialState: State,
        bootstrapper: Bootstrapper<Action>? = null,
        executorFactory: () -> Executor<Intent, Action, State, Message, Label>,
        reducer: Reducer<State, Message> = Reducer { this },
    ): Store<Intent, State, Label>
}
