/*
 * Wires the login-or-register screen to an MVIKotlin store that is created once per ViewModel with
 * the given executor and a logging store factory. bindView connects store states and labels to the
 * fragment and sends view events, mapped to store intents, back into the store. The two click
 * handlers send intents straight to the store without going through the view's event stream. The
 * store outlives each view binding and is disposed only when the ViewModel is cleared.
 */
package com.jaltevio.auth.ui.loginregister

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.flow.map

class LoginOrRegisterViewModel(loginOrRegisterExecutor: LoginOrRegisterExecutor) : ViewModel() {

    /**
     * The store is built eagerly in the constructor, so it exists and keeps its state before any
     * view is bound.
     */
    private val store: LoginOrRegisterStore = LoggingStoreFactory(DefaultStoreFactory())
        .let { storeFactory -> LoginOrRegisterStoreFactory(storeFactory, loginOrRegisterExecutor) }
        .create()

    // Maps the events coming from the view to store intents
    private val eventToIntent: LoginOrRegisterEvent.() -> LoginOrRegisterStore.Intent = {
        when (this) {
            is LoginOrRegisterEvent.Result ->
                LoginOrRegisterStore.Intent.Done(first, second)
            is LoginOrRegisterEvent.Error ->
                LoginOrRegisterStore.Intent.Failed(value)
            is LoginOrRegisterEvent.SsoLogin ->
                LoginOrRegisterStore.Intent.SsoLogin(ssoEventOrigin)
            is LoginOrRegisterEvent.SocialLogin ->
                LoginOrRegisterStore.Intent.SocialLogin(socialNetwork, loginActivityRepository)
        }
    }

    fun bindView(view: LoginOrRegisterFragment, lifecycle: Lifecycle) {
        // With CREATE_DESTROY the bindings start when the given lifecycle is created and stop when
        // it is destroyed; the store itself is not touched, so a recreated view rebinds to the
        // same state.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map(eventToIntent) bindTo store
        }
    }

    fun onLoginClicked() {
        store.accept(LoginOrRegisterStore.Intent.Login)
    }

    fun onRegisterClicked() {
        store.accept(LoginOrRegisterStore.Intent.Register)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposed here rather than in bindView because the store must survive view recreation and
        // belongs to the ViewModel.
        store.dispose()
    }
}
