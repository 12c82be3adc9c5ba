package com.jaltevio.main.ui.splash.onboarding

/**
 * The executor here emits labels only and dispatches no result.
 */
sealed class OnboardingResult {
    data object Default : OnboardingResult()
}
