/*
 * Assembles an MVIKotlin store for the subscription screen that loads purchase offerings, runs
 * purchases and tracks login changes. A bootstrapper fires one internal action at startup. The
 * executor then loads offerings and starts collecting auth events, while view intents trigger
 * reloads, purchases, error effects and purchase-state resets. Every result becomes a
 * SubscriptionMessage that the reducer folds into SubscriptionViewState with copy, and purchase
 * analytics are sent from the executor around each repository call.
 */
package com.jaltevio.subscription.ui.view

import analytics.AnalyticsRepository
import app.auth.SessionManager2
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutorScope
import com.arkivanov.mvikotlin.extensions.coroutines.coroutineBootstrapper
import com.arkivanov.mvikotlin.extensions.coroutines.coroutineExecutorFactory
import com.jaltevio.subscription.ui.view.SubscriptionViewState.PurchaseStatus
import com.revenuecat.purchases.Offerings
import errors.SubscriptionError
import subscription.SubscriptionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import network.NetworkChecker
import result.Failure
import result.Success
import com.jaltevio.subscription.ui.view.SubscriptionStore

/**
 * Builds the subscription store.
 */
internal class SubscriptionStoreFactory(
    private val storeFactory: StoreFactory,
    private val loginRepository: SessionManager2,
    private val subscriptionInternalRepository: SubscriptionRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val networkChecker: NetworkChecker
) {

    /**
     * Internal action type, produced only by the bootstrapper and never by the view.
     */
    private sealed class SubscriptionIntent {
        data object ListenSubscriptionEvents : SubscriptionIntent()
    }

    /**
     * Messages are the only inputs to the reducer, and each one maps to exactly one copy of the
     * state.
     */
    private sealed class SubscriptionMessage {
        data object Loading : SubscriptionMessage()

        data object NetworkNotAvailable : SubscriptionMessage()

        data class PurchaseCompleted(
            val isSuccessful: Boolean,
            val exception: SubscriptionError? = null
        ) : SubscriptionMessage()

        data object PurchaseOngoing : SubscriptionMessage()

        data object SsoEvent : SubscriptionMessage()

        data object ResetPurchaseState : SubscriptionMessage()

        /**
         * The reducer reads only offerings and exception, not isSuccessful, so a failure sets
         * offering to null and a success sets offeringsError to null.
         */
        data class OfferingsLoaded(
            val isSuccessful: Boolean,
            val offerings: Offerings? = null,
            val exception: SubscriptionError? = null
        ) : SubscriptionMessage()
    }

    /**
     * Held by the factory rather than by a store, so every store returned by createStore shares
     * this one slot, and the latest listener replaces an earlier one.
     */
    private var listenJob: Job? = null

    /**
     * Bootstrapper that dispatches a single ListenSubscriptionEvents action when the store
     * initialises.
     */
    private val store =
        coroutineBootstrapper<SubscriptionIntent> {
            dispatch(SubscriptionIntent.ListenSubscriptionEvents)
        }

    /**
     * Executor factory running on mainDispatcher; dispatch and publish calls from its handlers
     * reach the reducer and the effect stream.
     */
    private val storeProvider =
        coroutineExecutorFactory<SubscriptionViewIntent, SubscriptionIntent, SubscriptionViewState, SubscriptionMessage, SubscriptionEffect>(
            mainDispatcher
        ) {
            // Startup runs both steps in order: offerings are requested (or a no-network message
            // is sent), and then auth-event collection begins.
            onAction<SubscriptionIntent.ListenSubscriptionEvents> {
                loadOfferings()
                listenSsoEvents()
            }

            onIntent<SubscriptionViewIntent.LoadOfferings> {
                loadOfferings()
            }

            onIntent<SubscriptionViewIntent.Purchase> { metadata ->
                val eventName = metadata.eventName
                val packageType = metadata.purchasePackage.packageType.name

                // Tracked synchronously before the coroutine starts, so a started event is logged
                // even if the purchase never completes.
                analyticsRepository.trackPurchaseStarted(
                    eventName = eventName,
                    packageType = packageType
                )

                launch {
                    // Ongoing is set inside the coroutine, just before the suspending purchase
                    // call.
                    dispatch(SubscriptionMessage.PurchaseOngoing)

                    when (val isPurchased = subscriptionInternalRepository.purchase(metadata.activity, metadata.purchasePackage)) {
                        is Success -> {
                            analyticsRepository.trackPurchaseCompleted(
                                eventName = eventName,
                                packageType = packageType
                            )
                            dispatch(SubscriptionMessage.PurchaseCompleted(true))
                        }
                        is Failure -> {
                            // Failure analytics carry the error message but not the package type,
                            // unlike the started and completed events.
                            analyticsRepository.trackPurchaseFailed(
                                eventName = eventName,
                                errorMessage = isPurchased.error.message
                            )
                            dispatch(
                                SubscriptionMessage.PurchaseCompleted(
                                    isSuccessful = false,
                                    exception = isPurchased.error
                                )
                            )
                        }
                    }
                }
            }

            onIntent<SubscriptionViewIntent.Error> {
                publish(SubscriptionEffect.ShowError)
            }

            // Only a finished purchase is reset to Idle. An Ongoing or already Idle status is left
            // alone, so a reset intent during a purchase has no effect.
            onIntent<SubscriptionViewIntent.ResetPurchaseState> {
                val status = state.purchaseStatus
                val isSuccess = status is PurchaseStatus.Success
                val isFailure = status is PurchaseStatus.Failure
                if (isSuccess || isFailure) {
                    dispatch(SubscriptionMessage.ResetPurchaseState)
                }
            }
        }

    private val reducer =
        Reducer<SubscriptionViewState, SubscriptionMessage> { message ->
            when (message) {
                // Only purchaseStatus changes here, and isLoading keeps its previous value.
                SubscriptionMessage.PurchaseOngoing ->
                    copy(
                        purchaseStatus = PurchaseStatus.Ongoing
                    )

                is SubscriptionMessage.OfferingsLoaded ->
                    copy(
                        isLoading = false,
                        offering = message.offerings,
                        offeringsError = message.exception?.purchasesError
                    )

                is SubscriptionMessage.PurchaseCompleted ->
                    copy(
                        isLoading = false,
                        purchaseStatus = if (message.isSuccessful) {
                            PurchaseStatus.Success
                        } else {
                            // When no exception is supplied, the Failure holds null.
                            PurchaseStatus.Failure(message.exception?.purchasesError)
                        }
                    )

                is SubscriptionMessage.Loading -> {
                    // Clears any previous offering, error and purchase result, and marks the
                    // network as up because loadOfferings sends Loading only after the
                    // connectivity check passes.
                    copy(
                        isLoading = true,
                        purchaseStatus = PurchaseStatus.Idle,
                        offering = null,
                        offeringsError = null,
                        isNetworkAvailable = true
                    )
                }
                is SubscriptionMessage.SsoEvent ->
                    copy(
                        isLoading = false,
                        loggedIn = loginRepository.isLoggedIn()
                    )

                SubscriptionMessage.ResetPurchaseState ->
                    copy(
                        purchaseStatus = PurchaseStatus.Idle
                    )

                // Keeps any offering already in state; only the loading and network flags change.
                SubscriptionMessage.NetworkNotAvailable ->
                    copy(
                        isLoading = false,
                        isNetworkAvailable = false
                    )
            }
        }

    // Cancels the previous listener before collecting SSO events again.
    private fun CoroutineExecutorScope<SubscriptionViewState, SubscriptionMessage, SubscriptionEffect>.listenSsoEvents() {
        listenJob?.cancel()
        // The flow is collected with launchIn(this) inside this job, so cancelling listenJob also
        // stops the collection.
        listenJob = launch {

            // Only the upstream of flowOn runs on ioDispatcher. The onEach dispatch below runs in
            // the launching coroutine's context, so every auth event, whatever its value, yields
            // the same SsoEvent, and the reducer then re-reads isLoggedIn.
            loginRepository.observeAuthEvents()
                .flowOn(ioDispatcher)
                .onEach {
                    dispatch(SubscriptionMessage.SsoEvent)
                }.launchIn(this)
        }
    }

    private fun CoroutineExecutorScope<SubscriptionViewState, SubscriptionMessage, SubscriptionEffect>.loadOfferings() {
        // When offline, nothing is fetched and no Loading is sent, so the earlier offering and
        // purchaseStatus stay in state.
        if (!networkChecker.isConnected) {
            dispatch(SubscriptionMessage.NetworkNotAvailable)
            return
        }
        dispatch(SubscriptionMessage.Loading)
        launch {
            // Each fetch resolves to exactly one OfferingsLoaded message, and both branches also
            // clear isLoading in the reducer.
            when (val isPurchased = subscriptionInternalRepository.fetchOfferings()) {
                is Success -> {
                    dispatch(
                        SubscriptionMessage.OfferingsLoaded(
                            isSuccessful = true,
                            offerings = isPurchased.value
                        )
                    )
                }
                is Failure -> {
                    dispatch(
                        SubscriptionMessage.OfferingsLoaded(
                            isSuccessful = false,
                            exception = isPurchased.error
                        )
                    )
                }
            }
        }
    }

    fun createStore(): SubscriptionStore {
        // The initial state samples login and connectivity once, at creation. Later changes arrive
        // only through SsoEvent, Loading or NetworkNotAvailable messages, and the anonymous object
        // delegates every Store member to the created store.
        return object : SubscriptionStore,
            Store<SubscriptionViewIntent, SubscriptionViewState, SubscriptionEffect> by storeFactory.create(
                name = "SubscriptionStore",
                initialState = SubscriptionViewState(
                    loggedIn = loginRepository.isLoggedIn(),
                    isNetworkAvailable = networkChecker.isConnected
                ),
                bootstrapper = store,
                executorFactory = storeProvider,
                reducer = reducer
            ) {}
    }
}
