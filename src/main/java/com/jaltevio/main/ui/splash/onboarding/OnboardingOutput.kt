/*
 * Two singleton outcomes that mark onboarding or authentication as finished.
 */
package com.jaltevio.main.ui.splash.onboarding

internal sealed class OnboardingOutput {

    data object FinishOnboarding : OnboardingOutput()

    data object OnAuthFinished : OnboardingOutput()
}
