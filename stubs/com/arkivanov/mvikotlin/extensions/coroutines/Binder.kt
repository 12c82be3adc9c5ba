// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.extensions.coroutines

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnCreate
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.rx.observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** The bindings of a [bind] block, each collected while the binder runs. */
class BindingsBuilder internal constructor() {
    internal val bindings = ArrayList<suspend () -> Unit>()

    infix fun <T> Flow<T>.bindTo(consumer: suspend (T) -> Unit) {
        bindings += { collect { consumer(it) } }
    }

    infix fun <Model : Any> Flow<Model>.bindTo(renderer: ViewRenderer<Model>) = bindTo { renderer.render(it) }

    infix fun <Intent : Any> Flow<Intent>.bindTo(store: Store<Intent, *, *>) = bindTo { store.accept(it) }
}

/** Collects the bindings on the main thread from [lifecycle]'s create to its destroy. */
fun bind(lifecycle: Lifecycle, mode: BinderLifecycleMode, block: BindingsBuilder.() -> Unit) {
    val bindings = BindingsBuilder().apply(block).bindings
    var scope: CoroutineScope? = null
    when (mode) {
        BinderLifecycleMode.CREATE_DESTROY -> {
            lifecycle.doOnCreate {
                scope = CoroutineScope(Dispatchers.Main.immediate).also { s -> bindings.forEach { s.launch { it() } } }
            }
            lifecycle.doOnDestroy { scope?.cancel() }
        }
    }
}

val <Event : Any> ViewEvents<Event>.events: Flow<Event>
    get() = callbackFlow {
        val disposable = events(observer { trySend(it) })
        awaitClose { disposable.dispose() }
    }
