/*
 * Actions the bootstrapper sends to the executor; ObserveLogin starts auth-event collection.
 */
package com.jaltevio.main.ui.splash.onboarding

sealed class OnboardingAction {
    data object ObserveLogin : OnboardingAction()
}
