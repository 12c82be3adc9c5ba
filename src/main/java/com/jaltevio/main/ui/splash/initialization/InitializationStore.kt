package com.jaltevio.main.ui.splash.initialization

import com.arkivanov.mvikotlin.core.store.Store
import onboarding.OnboardingData

/**
 * A store for initialization process.
 * Use the [InitializationStoreFactory] to create an instance of the store
 */
interface InitializationStore : Store<InitializationStore.Intent2, InitializationStore.State, Nothing> {
    /**
     * This class represents the state of the [InitializationStore].
     */
    sealed class State {
        /**
         * Loading is also the initial state, set before the first fetch starts.
         */
        data object Loading : State()
        data class Success(val onboardingData: OnboardingData) : State()
        /**
         * Error is reached only when the fetch failed and no cached config was available.
         */
        data class Error(val error: Throwable) : State()
    }

    /**
     * This class represents the intent of the [InitializationStore].
     */
    sealed class Intent2 {
        data object Refresh : Intent2()
    }
}
