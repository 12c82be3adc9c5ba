// Stand-in for AuthenticationAPI of the LoginRadius Android SDK (com.loginradius.androidsdk), which
// no registry serves. No network: the sign-in service's accounts are held here by access token; a
// profile is read only with an access token that was given to an account, any other token fails.
package com.loginradius.androidsdk.api

import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import java.util.concurrent.ConcurrentHashMap

class AuthenticationAPI {
    fun readAllUserProfile(
        queryParams: QueryParams,
        handler: AsyncHandler<LoginRadiusUltimateUserProfile>,
    ) {
        val profile = accounts[queryParams.accessToken]
        if (profile != null) {
            handler.onSuccess(profile)
        } else {
            handler.onFailure(IllegalArgumentException("The access token is not valid"), "invalid_access_token")
        }
    }

    companion object {
        private val accounts = ConcurrentHashMap<String, LoginRadiusUltimateUserProfile>()

        /**
         * Stand-in only: the account that signed in and was given [accessToken].
         */
        fun addAccount(
            accessToken: String,
            profile: LoginRadiusUltimateUserProfile,
        ) {
            accounts[accessToken] = profile
        }

        /** Stand-in only: the access token of the account with [email] that signs in with [provider]. */
        internal fun tokenOf(
            email: String,
            provider: String,
        ): String? =
            accounts.entries.firstOrNull { (_, profile) ->
                profile.Provider.equals(provider, ignoreCase = true) && profile.Email.orEmpty().any { it.Value == email }
            }?.key
    }
}
