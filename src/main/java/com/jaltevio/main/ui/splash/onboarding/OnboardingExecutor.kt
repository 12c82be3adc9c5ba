/*
 * Drives the onboarding store. The ObserveLogin action starts a coroutine that watches auth events
 * and sets a flag on a login or registration that came from onboarding. The OnAuthFinished intent
 * checks that flag before ending onboarding, while FinishOnboarding ends it directly. Ending means
 * resetting the installation record and publishing StartMainFlow.
 */
package com.jaltevio.main.ui.splash.onboarding

import app.auth.InstallationStore
import app.auth.SessionManager2 as LoginRepository
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor as Executor
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.splash.onboarding.OnboardingStore.OnboardingIntent
import com.jaltevio.main.ui.splash.onboarding.OnboardingStore.OnboardingLabel
import com.jaltevio.main.ui.splash.onboarding.OnboardingStore.OnboardingState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

internal class OnboardingExecutor(
    private val userPrefs: InstallationStore,
    private val loginRepository: LoginRepository,
    private val mainContext: CoroutineDispatcher
) : Executor<OnboardingIntent, OnboardingAction, OnboardingState, OnboardingResult, OnboardingLabel>(mainContext) {

    /**
     * Set only by the collector and never cleared, so once it is true every later OnAuthFinished
     * ends onboarding.
     */
    private var loginObserved: Boolean = false

    private fun resetOnboarding() {
        userPrefs.resetInstallation()
        publish(OnboardingLabel.StartMainFlow)
    }

    private fun observeLogin() = scope.launch {
        // Example: LoggedIn with origin Onboarding sets the flag, while Registered from any other
        // origin is ignored.
        loginRepository
            .observeAuthEvents().filter {
                (it is AuthEvent.LoggedIn || it is AuthEvent.Registered) && it.origin == SsoEventOrigin.Onboarding
            }.collect {
                loginObserved = true
            }
    }

    private fun handleLoginObserved() {
        // If no matching event arrived before this intent, nothing happens and onboarding stays
        // open.
        if (loginObserved) {
            resetOnboarding()
        }
    }

    override fun executeIntent(intent: OnboardingIntent, getState: () -> OnboardingState) {
        when (intent) {
            OnboardingIntent.FinishOnboarding -> resetOnboarding()
            OnboardingIntent.OnAuthFinished -> handleLoginObserved()
        }
    }

    override fun executeAction(action: OnboardingAction, getState: () -> OnboardingState) {
        when (action) {
            OnboardingAction.ObserveLogin -> observeLogin()
        }
    }
}
