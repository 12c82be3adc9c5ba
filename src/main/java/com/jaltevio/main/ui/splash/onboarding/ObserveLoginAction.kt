package com.jaltevio.main.ui.splash.onboarding

import mvi.Action

private class ObserveLoginAction : Action<OnboardingAction>() {
    /**
     * Dispatching ObserveLogin makes the executor start collecting auth events.
     */
    override fun invoke() {
        dispatch(OnboardingAction.ObserveLogin)
    }
}
