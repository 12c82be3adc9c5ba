package com.jaltevio.podcast.ui.player.mini

class PodcastMiniPlayerStoreProvider(
        private val storeFactory: n0.g_2,
        private val podcastMiniPlayerExecutor: PodcastMiniPlayerExecutor
) {
    /**
     * Each call builds a new wrapper, and with it a new store, so callers must hold on to the
     * returned instance and dispose it.
     */
    fun createStore(): MiniPlayerContract {
        return PodcastMiniPlayerStoreWrapper(this)
    }

    /**
     * Used as the executor factory, so every store from this provider shares this one executor
     * instance.
     */
    fun getPodcastMiniPlayerExecutor(): PodcastMiniPlayerExecutor {
        return podcastMiniPlayerExecutor
    }

    // Dispatches the initial action when the store starts.
    private class InitAction : q0.f_2<MiniPlayerStoreAction>() {
        override fun invoke() {
            a(MiniPlayerStoreAction.Init)
        }
    }

    // Maps each executor message to the next state.
    private object StateReducer : n0.c_2<MiniPlayerContract.MiniPlayerEffect, MiniPlayerMessage> {
        /**
         * Every message maps to a fixed state, so the previous state is never consulted.
         */
        override fun MiniPlayerContract.MiniPlayerEffect.a(msg: MiniPlayerMessage): MiniPlayerContract.MiniPlayerEffect {
            return when (msg) {
                MiniPlayerMessage.NoOp -> MiniPlayerContract.MiniPlayerEffect.NoOp
                MiniPlayerMessage.Dismiss -> MiniPlayerContract.MiniPlayerEffect.Dismissed
                is MiniPlayerMessage.ShowError -> MiniPlayerContract.MiniPlayerEffect.ShowError(msg.errorMessage)
            }
        }
    }

    class PodcastMiniPlayerStoreWrapper(provider: PodcastMiniPlayerStoreProvider) : MiniPlayerContract {
        /**
         * The store is built when the wrapper is constructed, with NoOp as its state before the
         * bootstrapper dispatches Init.
         */
        private val store: n0.d_2<MiniPlayerContract.MiniPlayerIntent, MiniPlayerContract.MiniPlayerEffect, MiniPlayerContract.MiniPlayerUpdate> =
            provider.storeFactory.a<MiniPlayerContract.MiniPlayerIntent, MiniPlayerStoreAction, MiniPlayerMessage, MiniPlayerContract.MiniPlayerEffect, MiniPlayerContract.MiniPlayerUpdate>(
                    name = "PodcastMiniPlayerStore",
                    initialState = MiniPlayerContract.MiniPlayerEffect.NoOp,
                    bootstrapper = InitAction(),
                    executorFactory = { provider.getPodcastMiniPlayerExecutor() },
                    reducer = StateReducer
            )

        /**
         * Every call is forwarded unchanged to the inner store.
         */
        override fun c() {
            store.c()
        }

        override fun e(observer: u0.b_2<in MiniPlayerContract.MiniPlayerUpdate>): u0.a_2 {
            return store.e(observer)
        }

        override fun f(observer: u0.b_2<in MiniPlayerContract.MiniPlayerEffect>): u0.a_2 {
            return store.f(observer)
        }

        override fun accept(intent: MiniPlayerContract.MiniPlayerIntent) {
            store.accept(intent)
        }

        /**
         * Returns the reducer's latest effect, which doubles as the store's state.
         */
        override fun getState(): MiniPlayerContract.MiniPlayerEffect {
            return store.state
        }

        override fun dispose() {
            store.dispose()
        }
    }
}
