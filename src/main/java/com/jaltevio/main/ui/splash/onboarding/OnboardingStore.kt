package com.jaltevio.main.ui.splash.onboarding

import com.arkivanov.mvikotlin.core.store.Store

/**
 * The single-name intents, labels and states are delegated to Store, which is parameterised by the
 * three sealed types below.
 */
internal interface OnboardingStore :
    Store<OnboardingStore.OnboardingIntent, OnboardingStore.OnboardingState, OnboardingStore.OnboardingLabel> {
    sealed class OnboardingIntent {
        data object FinishOnboarding : OnboardingIntent()
        data object OnAuthFinished : OnboardingIntent()
    }

    sealed class OnboardingLabel {
        data object StartMainFlow : OnboardingLabel()
    }

    /**
     * The only state is Default, so this store carries no data; it acts through its intents and
     * its StartMainFlow label.
     */
    sealed class OnboardingState {
        data object Default : OnboardingState()
    }
}
