/*
 * Builds the splash InitializationStore. A bootstrapper sends Refresh at start, the injected
 * executor turns actions and intents into messages, and the reducer maps each message to the
 * matching State. The store starts in Loading.
 */
package com.jaltevio.main.ui.splash.initialization

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

/**
 * This class represents the store factory for the splash screen.
 */
internal class InitializationStoreFactory(
    private val storeFactory: StoreFactory,
    private val initializationExecutor: InitializationExecutor
) {

    /**
     * Sends one Refresh action when the store is initialized, which starts the first config load.
     */
    private class RefreshBootstrapper : CoroutineBootstrapper<InitializationAction>() {
        override fun invoke() {
            dispatch(InitializationAction.Refresh)
        }
    }

    /**
     * Ignores the previous state, and each message wholly replaces it. For example, Error after
     * Success yields just Error.
     */
    private object StateReducer : Reducer<InitializationStore.State, InitializationMessage> {
        override fun InitializationStore.State.reduce(
            msg: InitializationMessage
        ): InitializationStore.State {
            return when (msg) {
                is InitializationMessage.Loading -> InitializationStore.State.Loading
                is InitializationMessage.Success -> InitializationStore.State.Success(onboardingData = msg.onboardingData)
                is InitializationMessage.Error -> InitializationStore.State.Error(error = msg.error)
            }
        }
    }

    /**
     * Delegates every Store member to the store built by storeFactory. As an inner class it can
     * reach the injected executor.
     */
    private inner class InitializationStoreImpl : InitializationStore,
        Store<InitializationStore.Intent2, InitializationStore.State, Nothing> by storeFactory.create(
        name = "InitializationStore",
        initialState = InitializationStore.State.Loading,
        bootstrapper = RefreshBootstrapper(),
        executorFactory = { getInitializationExecutor() },
        reducer = StateReducer
        )

    fun createStore(): InitializationStore = InitializationStoreImpl()
    fun getInitializationExecutor() = initializationExecutor
}
