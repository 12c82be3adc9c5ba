package com.jaltevio.sharedui.delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import events.ArticleAction
import events.SubscriptionSync
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import sso.LoginCallback

/**
 * Passes the sign-ins that succeed or fail, with their origin, to a screen's [LoginCallback] while
 * the screen is started.
 */
class LoginDelegate {
    fun register(fragment: Fragment?, lifecycle: Lifecycle, callback: LoginCallback) {
        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SubscriptionSync.events()
                    .filterIsInstance<ArticleAction.Auth>()
                    .collect {
                        when (it) {
                            is ArticleAction.Auth.LoginSucceeded -> it.userInfo?.let { info -> callback.onLoginSuccess(info, it.origin) }
                            is ArticleAction.Auth.LoginFailed -> callback.onLoginError(it.error)
                        }
                    }
            }
        }
    }

    /** Tells the screens waiting for a sign-in that [fragment]'s sign-in from [ssoEventOrigin] succeeded. */
    fun handleLoginSuccess(fragment: Fragment?, info: UserInfo?, ssoEventOrigin: SsoEventOrigin) {
        fragment?.lifecycleScope?.launch { SubscriptionSync.send(ArticleAction.Auth.LoginSucceeded(info, ssoEventOrigin)) }
    }

    /** Tells the screens waiting for a sign-in that [fragment]'s sign-in failed. */
    fun handleAuthFailure(fragment: Fragment?, authException: AuthException) {
        fragment?.lifecycleScope?.launch { SubscriptionSync.send(ArticleAction.Auth.LoginFailed(authException)) }
    }
}
