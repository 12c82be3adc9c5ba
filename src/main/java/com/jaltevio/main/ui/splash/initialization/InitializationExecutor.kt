/*
 * Fetches the remote config on the IO dispatcher and reports Loading, Success or Error to the
 * store on the main dispatcher. The bootstrap action and the Refresh intent both lead to
 * loadConfig. A failed fetch still yields Success when a cached config exists. Success carries
 * OnboardingData built from the config, the installation store, the session and the device check.
 */
package com.jaltevio.main.ui.splash.initialization

import app.auth.InstallationStore
import app.auth.SessionManager2
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import app.domain.repository.ConfigRepository
import app.domain.repository.PaywallAccessor
import app.domain.repository.SoftNagDataSource
import device.DeviceConfig
import flavor.FlavorConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onboarding.Edition
import onboarding.OnboardingData
import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Ok as Success

class InitializationExecutor(
    private val deviceConfig: DeviceConfig,
    private val configRepository: ConfigRepository,
    private val flavorConfig: FlavorConfig,
    private val userPrefs: InstallationStore,
    private val loginRepository: SessionManager2,
    private val paywallAccessor: PaywallAccessor,
    private val softNagDataSource: SoftNagDataSource,
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : CoroutineExecutor<InitializationStore.Intent2, InitializationAction, InitializationStore.State, InitializationMessage, Nothing>(mainContext) {

    /**
     * Reached once at store start through the bootstrapper. No Loading is dispatched here because
     * the store's initial state is already Loading.
     */
    override fun executeAction(
        action: InitializationAction,
        getState: () -> InitializationStore.State
    ) {
        when (action) {
            InitializationAction.Refresh -> {
                loadConfig()
            }
        }
    }

    override fun executeIntent(
        intent: InitializationStore.Intent2,
        getState: () -> InitializationStore.State
    ) {
        when(intent){
            InitializationStore.Intent2.Refresh -> {
                // Moves an Error state back to Loading before retrying, so the screen shows
                // progress during the new fetch.
                dispatch(InitializationMessage.Loading)
                loadConfig()
            }
        }
    }

    private fun loadConfig() {
        // The whole fetch runs on ioContext, and every dispatch below is wrapped back onto
        // mainContext.
        scope.launch(ioContext) {
            val results = configRepository.fetchConfig()
            if (results is Success) {
                // The metered paywall's and the soft nag's allowances and periods come with the config.
                paywallAccessor.setupPaywall()
                softNagDataSource.setupSoftNag()
                dispatchSuccess()
            }
            if (results is Failure) {
                val e = results.error
                // Falls back to the cached config, so a failed fetch with a cache present is
                // reported as Success.
                if (configRepository.hasCachedConfig()) {
                    withContext(mainContext) {
                        dispatchSuccess()
                    }
                } else {
                    withContext(mainContext) {
                        // Waits 250 ms on the main dispatcher before the Error message reaches the
                        // state.
                        delay(250)
                        dispatch(InitializationMessage.Error(e))
                    }
                }
            }
        }
    }

    /**
     * All four checks must pass. For example, a valid session alone suppresses onboarding.
     */
    private fun shouldShowOnboarding(): Boolean {
        return configRepository.isOnboardingEnabled() &&
            configRepository.editionId() == Edition.NATIONALS.id() &&
            !userPrefs.getMigrationNeeded() && !loginRepository.hasValidSession()
    }

    private suspend fun dispatchSuccess() {
        val onboardingData = OnboardingData(
            showOnboarding = shouldShowOnboarding(),
            flavor = flavorConfig.flavor(),
            uID = configRepository.uid(),
            isDeviceHighPerformant = deviceConfig.highPerformanceCheck().invoke()
        )

        // OnboardingData is built on the caller's dispatcher: IO after a fresh fetch, or main in
        // the cache fallback. Only the dispatch itself is forced onto main.
        withContext(mainContext) {
            dispatch(InitializationMessage.Success(onboardingData))
        }
    }
}
