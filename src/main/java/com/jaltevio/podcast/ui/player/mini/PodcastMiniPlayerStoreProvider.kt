/*
 * Builds an MVIKotlin store for the mini player and exposes it only through MiniPlayerContract.
 * createStore wraps this provider, and the wrapper creates the store right away with a NoOp
 * initial state, the InitAction bootstrapper, the injected executor and StateReducer. Actions and
 * intents go to the executor. Messages from the executor pass through the reducer and become the
 * MiniPlayerEffect state, and the executor's MiniPlayerUpdate labels reach label observers. Every
 * contract method on the wrapper simply forwards to the store.
 */
package com.jaltevio.podcast.ui.player.mini

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer

class PodcastMiniPlayerStoreProvider(
        private val storeFactory: StoreFactory,
        private val podcastMiniPlayerExecutor: PodcastMiniPlayerExecutor
) {
    fun createStore(): MiniPlayerContract {
        return PodcastMiniPlayerStoreWrapper(this)
    }

    /**
     * The executor factory calls this, so every store this provider creates shares the same
     * executor instance.
     */
    fun getPodcastMiniPlayerExecutor(): PodcastMiniPlayerExecutor {
        return podcastMiniPlayerExecutor
    }

    // Dispatches the initial action when the store starts.
    private class InitAction : CoroutineBootstrapper<MiniPlayerAction>() {
        override fun invoke() {
            // `dispatch` hands the action to the executor's action handling and not to the
            // reducer.
            dispatch(MiniPlayerAction.NoArgAction)
        }
    }

    // Maps each executor message to the next state.
    private object StateReducer : Reducer<MiniPlayerContract.MiniPlayerEffect, MiniPlayerMessage> {
        /**
         * The current state, the receiver, is ignored, so the next state depends only on the
         * message. For example, Error("x") becomes Effect.Error("x") whatever the previous state
         * was.
         */
        override fun MiniPlayerContract.MiniPlayerEffect.reduce(msg: MiniPlayerMessage): MiniPlayerContract.MiniPlayerEffect {
            return when (msg) {
                MiniPlayerMessage.NoOp -> MiniPlayerContract.MiniPlayerEffect.NoOp
                MiniPlayerMessage.Dismissed -> MiniPlayerContract.MiniPlayerEffect.Dismissed
                is MiniPlayerMessage.Error -> MiniPlayerContract.MiniPlayerEffect.Error(msg.errorMessage)
            }
        }
    }

    class PodcastMiniPlayerStoreWrapper(provider: PodcastMiniPlayerStoreProvider) : MiniPlayerContract {
        /**
         * The type arguments are, in order, intent, action, message, state and label. Only intent,
         * state and label are visible outside the store.
         */
        private val store: Store<MiniPlayerContract.MiniPlayerIntent, MiniPlayerContract.MiniPlayerEffect, MiniPlayerContract.MiniPlayerUpdate> =
            provider.storeFactory.create<MiniPlayerContract.MiniPlayerIntent, MiniPlayerAction, MiniPlayerMessage, MiniPlayerContract.MiniPlayerEffect, MiniPlayerContract.MiniPlayerUpdate>(
                    name = "PodcastMiniPlayerStore",
                    initialState = MiniPlayerContract.MiniPlayerEffect.NoOp,
                    bootstrapper = InitAction(),
                    executorFactory = { provider.getPodcastMiniPlayerExecutor() },
                    reducer = StateReducer
            )

        override fun init() {
            store.init()
        }

        /**
         * Labels carry MiniPlayerUpdate events from the executor, separate from the reduced effect
         * state, and disposing the returned handle ends the subscription.
         */
        override fun labels(observer: Observer<in MiniPlayerContract.MiniPlayerUpdate>): Disposable {
            return store.labels(observer)
        }

        override fun states(observer: Observer<in MiniPlayerContract.MiniPlayerEffect>): Disposable {
            return store.states(observer)
        }

        /**
         * Intents go straight to the executor, and the state changes only if the executor emits a
         * message that the reducer maps.
         */
        override fun accept(intent: MiniPlayerContract.MiniPlayerIntent) {
            store.accept(intent)
        }

        override val state: MiniPlayerContract.MiniPlayerEffect
            get() = store.state

        /**
         * This releases the store, after which no further states or labels reach observers.
         */
        override fun dispose() {
            store.dispose()
        }
    }
}
