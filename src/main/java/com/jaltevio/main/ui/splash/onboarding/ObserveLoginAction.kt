/*
 * Bootstrapper that dispatches ObserveLogin when invoked, so the executor starts watching auth
 * events.
 */
package com.jaltevio.main.ui.splash.onboarding

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper as Action

internal class ObserveLoginAction : Action<OnboardingAction>() {
    override fun invoke() {
        dispatch(OnboardingAction.ObserveLogin)
    }
}
