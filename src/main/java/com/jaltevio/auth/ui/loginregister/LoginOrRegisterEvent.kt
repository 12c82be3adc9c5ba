package com.jaltevio.auth.ui.loginregister

import android.content.Intent
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import login.LoginActivityRepository
import model.SocialNetwork

/** What the login-or-register screen reports to its store. */
sealed class LoginOrRegisterEvent {
    /** The sign-in page's result: its result code and data. */
    data class Result(val first: Int, val second: Intent?) : LoginOrRegisterEvent()
    data class Error(val value: AuthException) : LoginOrRegisterEvent()
    data class SsoLogin(val ssoEventOrigin: SsoEventOrigin) : LoginOrRegisterEvent()
    data class SocialLogin(val socialNetwork: SocialNetwork, val loginActivityRepository: LoginActivityRepository) : LoginOrRegisterEvent()
}
