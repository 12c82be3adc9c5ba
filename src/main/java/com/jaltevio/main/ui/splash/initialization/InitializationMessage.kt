/*
 * Messages from the executor to the reducer. The reducer turns each one into the State with the
 * same name and payload.
 */
package com.jaltevio.main.ui.splash.initialization

import onboarding.OnboardingData

sealed class InitializationMessage {
    data object Loading : InitializationMessage()
    data class Error(val error: Throwable) : InitializationMessage()
    data class Success(val onboardingData: OnboardingData): InitializationMessage()
}
