package com.jaltevio.auth.ui.loginregister

import android.content.Intent
import app.auth.AccessToken
import app.auth.RefreshToken
import app.auth.SessionManager2
import app.auth.SocialNetworkSource
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.SideEffect
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.State
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.sharedasync.general.CoAppEvent
import com.jaltevio.sharedasync.general.CoAppEventBus
import domain.AuthErrorCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginActivityRepository
import model.SocialNetwork
import result.Failure
import result.Success
import result.getOrNull

/**
 * Loads the social providers when the store starts. A provider button starts the SSO login (the
 * screen answers with its origin), which opens the provider's sign-in page; the page's result
 * (request 200, result 2 with the tokens) signs the reader in.
 */
class LoginOrRegisterExecutor(
    private val socialNetworkSource: SocialNetworkSource,
    private val loginRepository: SessionManager2,
    private val ioContext: CoroutineDispatcher,
    mainContext: CoroutineDispatcher,
) : CoroutineExecutor<LoginOrRegisterStore.Intent, Unit, State, State, SideEffect>(mainContext) {

    /** Starts the loading of the providers. */
    class LoadProviders : CoroutineBootstrapper<Unit>() {
        override fun invoke() = dispatch(Unit)
    }

    private var pendingLogin: Pair<SocialNetwork, LoginActivityRepository>? = null
    private var ssoEventOrigin: SsoEventOrigin = SsoEventOrigin.NotSet

    override fun executeAction(action: Unit, getState: () -> State) {
        scope.launch {
            when (val providers = withContext(ioContext) { socialNetworkSource.fetchSocialNetworks() }) {
                is Success -> {
                    dispatch(State.ProvidersLoaded(providers.value))
                    publish(SideEffect.AutoClickGoogle)
                }
                is Failure -> dispatch(State.Error(AuthException.Builder(AuthErrorCode.UNEXPECTED_ERROR).build(), hideProviders = true))
            }
        }
    }

    override fun executeIntent(intent: LoginOrRegisterStore.Intent, getState: () -> State) {
        when (intent) {
            is LoginOrRegisterStore.Intent.SocialLogin -> {
                pendingLogin = intent.socialNetwork to intent.loginActivityRepository
                dispatch(State.SsoStarted)
            }
            is LoginOrRegisterStore.Intent.SsoLogin -> startSsoLogin(intent.ssoEventOrigin)
            is LoginOrRegisterStore.Intent.Done -> scope.launch { onLoginResult(intent.resultCode, intent.data) }
            is LoginOrRegisterStore.Intent.Failed -> dispatch(State.Error(intent.exception, hideProviders = false))
            // The e-mail login has signed the reader in: the screen closes with the session's user.
            LoginOrRegisterStore.Intent.Login -> dispatch(State.UserLoaded(loginRepository.getCurrentUserInfo().getOrNull(), popBack = true))
            // The account is made; the screen goes on to the e-mail login.
            LoginOrRegisterStore.Intent.Register -> dispatch(State.Idle)
        }
    }

    private fun startSsoLogin(origin: SsoEventOrigin) {
        val (socialNetwork, loginActivityRepository) = pendingLogin ?: return
        pendingLogin = null
        ssoEventOrigin = origin
        // Listening starts before the page opens, so its result cannot pass unseen.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            val result = CoAppEventBus.events.filterIsInstance<CoAppEvent.LoginDialogActivityResult>().first { it.requestCode == 200 }
            onLoginResult(result.resultCode, result.data)
        }
        loginActivityRepository.openLogin(socialNetwork)
    }

    private suspend fun onLoginResult(resultCode: Int, data: Intent?) {
        // Anything but result 2 is the page left without signing in.
        if (resultCode != 2) {
            dispatch(State.UserLoaded(null, popBack = false))
            return
        }
        publish(SideEffect.ShowLoading)
        val accessToken = AccessToken(data?.getStringExtra("accesstoken") ?: "")
        val refreshToken = RefreshToken(data?.getStringExtra("refreshtoken") ?: "")
        val userInfo = withContext(ioContext) {
            loginRepository.saveTokens(accessToken, refreshToken)
            loginRepository.loadUserProfile(accessToken).also { loginRepository.onLogin(it, ssoEventOrigin) }
        }
        when (userInfo) {
            is Success -> dispatch(State.UserLoaded(userInfo.value, popBack = true))
            is Failure -> dispatch(State.Error(userInfo.value as AuthException, hideProviders = false))
        }
    }
}
