// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.main.store

import com.arkivanov.mvikotlin.core.store.Bootstrapper
import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer

/** Builds stores that run on the thread they are used from, as MVIKotlin's main-thread stores do. */
class DefaultStoreFactory : StoreFactory {
    override fun <Intent : Any, Action : Any, Message : Any, State : Any, Label : Any> create(
        name: String?,
        autoInit: Boolean,
        initialState: State,
        bootstrapper: Bootstrapper<Action>?,
        executorFactory: () -> Executor<Intent, Action, State, Message, Label>,
        reducer: Reducer<State, Message>,
    ): Store<Intent, State, Label> =
        DefaultStore(initialState, bootstrapper, executorFactory(), reducer).also { if (autoInit) it.init() }
}

private class DefaultStore<in Intent : Any, Action : Any, Message : Any, State : Any, Label : Any>(
    initialState: State,
    private val bootstrapper: Bootstrapper<Action>?,
    private val executor: Executor<Intent, Action, State, Message, Label>,
    private val reducer: Reducer<State, Message>,
) : Store<Intent, State, Label> {
    override var state: State = initialState
        private set
    private var isDisposed = false
    private val stateObservers = LinkedHashSet<Observer<State>>()
    private val labelObservers = LinkedHashSet<Observer<Label>>()

    override fun states(observer: Observer<State>): Disposable {
        observer.onNext(state)
        return subscribe(stateObservers, observer)
    }

    override fun labels(observer: Observer<Label>): Disposable = subscribe(labelObservers, observer)

    private fun <T> subscribe(observers: MutableSet<Observer<T>>, observer: Observer<T>): Disposable {
        if (isDisposed) return disposed(observer)
        observers += observer
        return object : Disposable {
            override val isDisposed get() = observer !in observers
            override fun dispose() {
                observers -= observer
            }
        }
    }

    private fun <T> disposed(observer: Observer<T>): Disposable {
        observer.onComplete()
        return object : Disposable {
            override val isDisposed = true
            override fun dispose() {}
        }
    }

    override fun accept(intent: Intent) {
        if (!isDisposed) executor.executeIntent(intent)
    }

    override fun init() {
        executor.init(object : Executor.Callbacks<State, Message, Action, Label> {
            override val state: State get() = this@DefaultStore.state
            override fun onMessage(message: Message) {
                if (isDisposed) return
                val newState = with(reducer) { state.reduce(message) }
                this@DefaultStore.state = newState
                stateObservers.toList().forEach { it.onNext(newState) }
            }
            override fun onLabel(label: Label) {
                if (!isDisposed) labelObservers.toList().forEach { it.onNext(label) }
            }
        })
        bootstrapper?.init { action -> if (!isDisposed) executor.executeAction(action) }
        bootstrapper?.invoke()
    }

    override fun dispose() {
        if (isDisposed) return
        isDisposed = true
        bootstrapper?.dispose()
        executor.dispose()
        (stateObservers + labelObservers).forEach { it.onComplete() }
        stateObservers.clear()
        labelObservers.clear()
    }
}
