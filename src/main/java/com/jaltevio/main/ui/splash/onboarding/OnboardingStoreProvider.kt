/*
 * Builds the onboarding store by delegating every Store member to a store made by the injected
 * factory, with ObserveLoginAction as the bootstrapper, the held executor, and a reducer that
 * keeps the state at Default. Both dependencies come in through the constructor, so they are set
 * before createStore runs.
 */
package com.jaltevio.main.ui.splash.onboarding

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

internal class OnboardingStoreProvider(
    private val storeFactory: StoreFactory,
    val onboardingExecutor: OnboardingExecutor
) {

    /**
     * Every call builds a new store, but the executor lambda hands each one the same executor
     * instance held by this provider.
     */
    fun createStore(): OnboardingStore = OnboardingStoreImpl(this)

    private class OnboardingStoreImpl(
        storeProvider: OnboardingStoreProvider
    ) : OnboardingStore,
        Store<OnboardingStore.OnboardingIntent, OnboardingStore.OnboardingState, OnboardingStore.OnboardingLabel> by storeProvider.storeFactory.create(
            name = "OnboardingStore",
            initialState = OnboardingStore.OnboardingState.Default,
            bootstrapper = ObserveLoginAction(),
            executorFactory = { storeProvider.onboardingExecutor },
            reducer = OnboardingReducer
        )

    /**
     * OnboardingResult has only the Default case here, and it maps back to Default, so the state
     * never changes.
     */
    private object OnboardingReducer : Reducer<OnboardingStore.OnboardingState, OnboardingResult> {
        override fun OnboardingStore.OnboardingState.reduce(
            msg: OnboardingResult
        ): OnboardingStore.OnboardingState =
            when (msg) {
                OnboardingResult.Default -> OnboardingStore.OnboardingState.Default
            }
    }
}
