/*
 * Completes a social sign-in: tokens from the result Intent are saved, the profile is loaded with
 * the access token, and the outcome is published on events, with failures also tracked in
 * analytics. Google SSO fetches the social networks on ioContext and opens the first Google entry,
 * or publishes an unexpected error. Every event is emitted on mainContext.
 */
package com.jaltevio.auth.ui.logindialog

import app.tracking.AuthAnalytics
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AccessToken
import app.auth.RefreshToken
import app.auth.SessionManager2
import app.auth.SocialNetworkSource
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import domain.AuthErrorCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginActivityRepository
import result.Failure
import result.Result
import result.Success
import result.map

class LoginDialogViewModel(
    private val loginRepository: SessionManager2,
    private val analytics: AuthAnalytics,
    private val socialProvidersRepository: SocialNetworkSource,
    private val ioContext: CoroutineDispatcher,
    private val mainContext: CoroutineDispatcher
) : ViewModel() {

    sealed class LoginEvent {
        data class Success(val userInfo: Result<UserInfo, Throwable>) : LoginEvent()
        data class Error(val authException: AuthException) : LoginEvent()
    }

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, and emit suspends
     * until every current collector has received it.
     */
    private val eventFlow = MutableSharedFlow<LoginEvent>()
    val events = eventFlow as Flow<LoginEvent>

    /**
     * Analytics is tracked at once on the caller's thread; the event is emitted in a separate
     * coroutine so the caller does not wait for collectors.
     */
    private fun onSocialLoginError(error: AuthException) {
        analytics.trackSignInError(error.errorCode)
        viewModelScope.launch {
            publish(LoginEvent.Error(error))
        }
    }

    private suspend fun onSocialLoginSuccess(
        userInfo: Result<UserInfo, Throwable>,
        ssoOrigin: SsoEventOrigin
    ) {
        // The login is recorded before the Success event is launched, so collectors see the event
        // only after onLogin returns.
        loginRepository.onLogin(userInfo, ssoOrigin)
        viewModelScope.launch {
            publish(LoginEvent.Success(userInfo))
        }
    }

    suspend fun onActivityResult(data: Intent?, ssoEventOrigin: SsoEventOrigin) {
        // A null Intent or a missing extra yields an empty token, which is still wrapped and
        // saved.
        val accessToken = data?.getStringExtra("accesstoken") ?: ""
        val encodedAccessToken = AccessToken(accessToken)

        val refreshToken = data?.getStringExtra("refreshtoken") ?: ""
        val encodedRefreshToken = RefreshToken(refreshToken)

        loginRepository.saveTokens(encodedAccessToken, encodedRefreshToken)

        when (val userInfo = loginRepository.loadUserProfile(encodedAccessToken)) {
            is Success -> onSocialLoginSuccess(
                Success(userInfo.value),
                ssoEventOrigin
            )

            is Failure -> onSocialLoginError(userInfo.value as AuthException)
        }
    }

    fun openGoogleSsoLogin(loginActivityRepository: LoginActivityRepository) {
        viewModelScope.launch(ioContext) {
            // A list whose only GOOGLE entry is second maps to Success of that entry; an empty
            // list, or one without GOOGLE, maps to Success(null).
            val response = socialProvidersRepository.fetchSocialNetworks().map { networks -> networks.firstOrNull { it.accountType == AccountType.GOOGLE } }
            if (response is Success) {
                response.value?.let { loginActivityRepository.openLogin(it) }
            }
            // Any Left, or a list without a Google entry, is reported as UNEXPECTED_ERROR; a Left's own error value is dropped.
            if (response is Failure || (response is Success && response.value == null)) {
                onSocialLoginError(AuthException.Builder(AuthErrorCode.UNEXPECTED_ERROR).build())
            }
        }
    }

    private suspend fun publish(event: LoginEvent) = withContext(mainContext) {
        eventFlow.emit(event)
    }
}
