package com.jaltevio.main.ui.splash.onboarding

import n0.d_2
import n0.g_2

internal class OnboardingStoreProvider(
    private val storeFactory: g_2,
    val onboardingExecutor: OnboardingExecutor
) {

    /**
     * Each call builds a new store, but every one of them shares this provider's single
     * onboardingExecutor.
     */
    fun createStore(): OnboardingStore = OnboardingStoreImpl(this)

    private class OnboardingStoreImpl(
        storeProvider: OnboardingStoreProvider
    ) : OnboardingStore,
        d_2<OnboardingStore.OnboardingIntent, OnboardingStore.OnboardingState, OnboardingStore.OnboardingLabel> by storeProvider.storeFactory.a(
            name = "OnboardingStore",
            initialState = OnboardingStore.OnboardingState.Default,
            bootstrapper = OnboardingBootstrapper(),
            executorFactory = { storeProvider.onboardingExecutor },
            reducer = OnboardingReducer
        )

    /**
     * OnboardingAction has only the Default case here, and it maps back to Default, so the state
     * never changes.
     */
    private object OnboardingReducer : n0.c_2<OnboardingStore.OnboardingState, OnboardingAction> {
        override fun OnboardingStore.OnboardingState.a(
            msg: OnboardingAction
        ): OnboardingStore.OnboardingState =
            when (msg) {
                OnboardingAction.Default -> OnboardingStore.OnboardingState.Default
            }
    }
}
