package com.jaltevio.sharedui.delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import events.ArticleAction
import events.SubscriptionSync
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import sso.LoginCallback

/**
 * Passes the sign-in failures that the session reports to a screen's [LoginCallback] while the
 * screen is started. Successful sign-ins reach screens as the session's auth events, with their origin.
 */
class LoginDelegate {
    fun register(fragment: Fragment?, lifecycle: Lifecycle, callback: LoginCallback) {
        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SubscriptionSync.events()
                    .filterIsInstance<ArticleAction.Auth.LoginFailed>()
                    .collect { callback.onLoginError(it.error) }
            }
        }
    }
}
