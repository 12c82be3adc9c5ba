package com.jaltevio.auth.ui.loginregister

import android.content.Intent as AndroidIntent
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import login.LoginActivityRepository
import model.SocialNetwork

interface LoginOrRegisterStore : Store<LoginOrRegisterStore.Intent, LoginOrRegisterStore.State, LoginOrRegisterStore.SideEffect> {
    sealed class Intent {
        /** The sign-in page came back with [resultCode] and [data]. */
        data class Done(val resultCode: Int, val data: AndroidIntent?) : Intent()
        data class Failed(val exception: AuthException) : Intent()
        data class SsoLogin(val ssoEventOrigin: SsoEventOrigin) : Intent()
        data class SocialLogin(val socialNetwork: SocialNetwork, val loginActivityRepository: LoginActivityRepository) : Intent()
        data object Login : Intent()
        data object Register : Intent()
    }

    sealed class State {
        data object Idle : State()
        data class ProvidersLoaded(val providers: List<SocialNetwork>?) : State()
        data class Error(val exception: AuthException, val hideProviders: Boolean) : State()
        data object SsoStarted : State()
        data class UserLoaded(val userInfo: UserInfo?, val popBack: Boolean) : State()
    }

    sealed class SideEffect {
        data object AutoClickGoogle : SideEffect()
        data object ShowLoading : SideEffect()
    }
}

/** Builds the login-or-register store around its executor; the executor's messages are the states. */
class LoginOrRegisterStoreFactory(
    private val storeFactory: StoreFactory,
    private val loginOrRegisterExecutor: LoginOrRegisterExecutor,
) {
    fun create(): LoginOrRegisterStore =
        object : LoginOrRegisterStore, Store<LoginOrRegisterStore.Intent, LoginOrRegisterStore.State, LoginOrRegisterStore.SideEffect> by storeFactory.create(
            name = "LoginOrRegisterStore",
            initialState = LoginOrRegisterStore.State.Idle,
            bootstrapper = LoginOrRegisterExecutor.LoadProviders(),
            executorFactory = { loginOrRegisterExecutor },
            reducer = Reducer<LoginOrRegisterStore.State, LoginOrRegisterStore.State> { msg -> msg },
        ) {}
}
