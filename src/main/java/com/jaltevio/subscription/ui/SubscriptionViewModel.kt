/*
 * Owns a subscription store for the dialog's lifetime and connects it to the fragment: states flow
 * to the view, and view events become intents for the store.
 */
package com.jaltevio.subscription.ui

import androidx.lifecycle.ViewModel

import basestore.BaseStoreFactory
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.map
import storefactory.WrappingStoreFactory

class SubscriptionViewModel(subscriptionExecutor: SubscriptionExecutor) : ViewModel() {

    private val store: SubscriptionStore = SubscriptionStoreFactory(
        WrappingStoreFactory(
            BaseStoreFactory()
        ),
        subscriptionExecutor
    ).create()

    fun bindView(
        view: SubscriptionDialogFragment,
        lifecycle: Lifecycle
    ) {
        // The connections are active only between the lifecycle's create and destroy events.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view

            // Labels are collected but discarded.
            store.labels bindTo { }

            // Each event is converted by IntentToStateMapper before it reaches the store.
            view.events.map { stateMapper(it) } bindTo store
        }
    }

    private val stateMapper: (SubscriptionViewEvent) -> SubscriptionIntent = IntentToStateMapper
}
