package com.jaltevio.auth.ui.logindialog

import analytics.LoginAnalytics
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthErrorCode
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import either.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.AccessToken
import login.LoginActivityRepository
import login.LoginRepository
import login.RefreshToken
import login.SocialProvidersRepository

class LoginDialogViewModel(
    private val loginRepository: LoginRepository,
    private val analytics: LoginAnalytics,
    private val socialProvidersRepository: SocialProvidersRepository,
    private val ioContext: CoroutineDispatcher,
    private val mainContext: CoroutineDispatcher
) : ViewModel() {

    sealed class LoginEvent {
        data class Success(val userInfo: Either<UserInfo, Throwable>) : LoginEvent()
        data class Error(val authException: AuthException) : LoginEvent()
    }

    /**
     * No replay and no buffer, so emit suspends until collectors take the event and nothing is
     * kept for later collectors.
     */
    private val eventFlow = MutableSharedFlow<LoginEvent>()
    val events = eventFlow as Flow<LoginEvent>

    private fun onSocialLoginError(error: AuthException) {
        analytics.trackLoginError(error.errorCode)
        viewModelScope.launch {
            publish(LoginEvent.Error(error))
        }
    }

    private suspend fun onSocialLoginSuccess(
        userInfo: Either<UserInfo, Throwable>,
        ssoOrigin: SsoEventOrigin
    ) {
        // User info is saved before Success is published, so collectors see the stored value.
        loginRepository.saveUserInfo(userInfo, ssoOrigin)
        viewModelScope.launch {
            publish(LoginEvent.Success(userInfo))
        }
    }

    suspend fun onActivityResult(data: Intent?, ssoEventOrigin: SsoEventOrigin) {
        // A missing intent or extra yields an empty token, which is still saved and used for the
        // user info request.
        val accessToken = data?.getStringExtra("accesstoken") ?: ""
        val encodedAccessToken = AccessToken(accessToken)

        val refreshToken = data?.getStringExtra("refreshtoken") ?: ""
        val encodedRefreshToken = RefreshToken(refreshToken)

        loginRepository.saveTokens(encodedAccessToken, encodedRefreshToken)

        when (val userInfo = loginRepository.getUserInfo(encodedAccessToken)) {
            is Either.Right -> onSocialLoginSuccess(
                Either.Right(userInfo.value),
                ssoEventOrigin
            )

            is Either.Left -> onSocialLoginError(userInfo.value as AuthException)
        }
    }

    fun openGoogleSsoLogin(loginActivityRepository: LoginActivityRepository) {
        // The provider request runs on ioContext; events are switched to mainContext in publish.
        viewModelScope.launch(ioContext) {
            val response = socialProvidersRepository.getProvider(AccountType.GOOGLE)
            if (response is Either.Right) {
                loginActivityRepository.openLogin(response.value)
            }
            // Any Left is reported as UNEXPECTED_ERROR; its own error value is dropped.
            if (response is Either.Left) {
                onSocialLoginError(AuthException.Builder(AuthErrorCode.UNEXPECTED_ERROR).build())
            }
        }
    }

    private suspend fun publish(event: LoginEvent) = withContext(mainContext) {
        eventFlow.emit(event)
    }
}
