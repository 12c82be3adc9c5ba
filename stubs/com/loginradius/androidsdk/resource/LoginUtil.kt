// Stand-in for LoginUtil of the LoginRadius Android SDK (com.loginradius.androidsdk), which no
// registry serves: keeps the signed-in access token on the device (SharedPreferences). Logging out
// needs the token that is signed in.
package com.loginradius.androidsdk.resource

import android.content.Context

class LoginUtil(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val isLogin: Boolean
        get() = getAccessToken().isNotEmpty()

    fun setLogin(accessToken: String) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply()
    }

    fun getAccessToken(): String = prefs.getString(KEY_ACCESS_TOKEN, null) ?: ""

    fun logout(
        accessToken: String,
        handler: LogoutHandler,
    ) {
        if (accessToken.isNotEmpty() && accessToken == getAccessToken()) {
            prefs.edit().remove(KEY_ACCESS_TOKEN).apply()
            handler.onLogout(true, accessToken, null)
        } else {
            handler.onLogout(false, accessToken, IllegalArgumentException("The access token is not signed in"))
        }
    }

    fun interface LogoutHandler {
        fun onLogout(
            isLoggedOut: Boolean,
            accessToken: String,
            error: Throwable?,
        )
    }

    companion object {
        private const val PREFS_NAME = "loginradius_login"
        private const val KEY_ACCESS_TOKEN = "access_token"
    }
}
