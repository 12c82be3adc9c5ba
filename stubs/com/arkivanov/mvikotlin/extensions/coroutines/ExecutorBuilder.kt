// Stand-in for MVIKotlin's DSL for coroutine executors and bootstrappers
// (com.arkivanov.mvikotlin.extensions.coroutines), which no registry serves: the members the app calls.
package com.arkivanov.mvikotlin.extensions.coroutines

import com.arkivanov.mvikotlin.core.store.Bootstrapper
import com.arkivanov.mvikotlin.core.store.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/** What an intent or action handler of a DSL executor can do. */
interface CoroutineExecutorScope<out State : Any, in Message : Any, in Label : Any> : CoroutineScope {
    val state: State
    fun dispatch(message: Message)
    fun publish(label: Label)
}

interface CoroutineBootstrapperScope<in Action : Any> : CoroutineScope {
    fun dispatch(action: Action)
}

class ExecutorBuilder<Intent : Any, Action : Any, State : Any, Message : Any, Label : Any> @PublishedApi internal constructor() {
    @PublishedApi
    internal val handlers = ArrayList<Pair<KClass<*>, CoroutineExecutorScope<State, Message, Label>.(Any) -> Unit>>()

    inline fun <reified T : Intent> onIntent(noinline handler: CoroutineExecutorScope<State, Message, Label>.(intent: T) -> Unit) {
        val untyped: CoroutineExecutorScope<State, Message, Label>.(Any) -> Unit = { handler(it as T) }
        handlers += T::class to untyped
    }

    inline fun <reified T : Action> onAction(noinline handler: CoroutineExecutorScope<State, Message, Label>.(action: T) -> Unit) {
        val untyped: CoroutineExecutorScope<State, Message, Label>.(Any) -> Unit = { handler(it as T) }
        handlers += T::class to untyped
    }
}

fun <Intent : Any, Action : Any, State : Any, Message : Any, Label : Any> coroutineExecutorFactory(
    mainContext: CoroutineContext = Dispatchers.Main,
    block: ExecutorBuilder<Intent, Action, State, Message, Label>.() -> Unit,
): () -> Executor<Intent, Action, State, Message, Label> {
    val builder = ExecutorBuilder<Intent, Action, State, Message, Label>().apply(block)
    return { BuiltExecutor(mainContext, builder) }
}

private class BuiltExecutor<Intent : Any, Action : Any, State : Any, Message : Any, Label : Any>(
    mainContext: CoroutineContext,
    private val builder: ExecutorBuilder<Intent, Action, State, Message, Label>,
) : CoroutineExecutor<Intent, Action, State, Message, Label>(mainContext) {
    override fun executeIntent(intent: Intent, getState: () -> State) = handle(intent, getState)

    override fun executeAction(action: Action, getState: () -> State) = handle(action, getState)

    private fun handle(value: Any, getState: () -> State) {
        val handlerScope = object : CoroutineExecutorScope<State, Message, Label>, CoroutineScope by scope {
            override val state: State get() = getState()
            override fun dispatch(message: Message) = this@BuiltExecutor.dispatch(message)
            override fun publish(label: Label) = this@BuiltExecutor.publish(label)
        }
        builder.handlers.firstOrNull { it.first.isInstance(value) }?.second?.invoke(handlerScope, value)
    }
}

fun <Action : Any> coroutineBootstrapper(
    mainContext: CoroutineContext = Dispatchers.Main,
    action: suspend CoroutineBootstrapperScope<Action>.() -> Unit,
): Bootstrapper<Action> = BuiltBootstrapper(mainContext, action)

private class BuiltBootstrapper<Action : Any>(
    mainContext: CoroutineContext,
    private val action: suspend CoroutineBootstrapperScope<Action>.() -> Unit,
) : CoroutineBootstrapper<Action>(mainContext) {
    override fun invoke() {
        val bootstrapperScope = object : CoroutineBootstrapperScope<Action>, CoroutineScope by scope {
            override fun dispatch(action: Action) = this@BuiltBootstrapper.dispatch(action)
        }
        scope.launch { bootstrapperScope.action() }
    }
}
