package sso

import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo

/**
 * Told how a sign-in that a screen waits for ended.
 */
interface LoginCallback {
    fun onLoginSuccess(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin)

    fun onLoginError(authException: AuthException)
}
