// Stand-in for AuthenticationAPI of the LoginRadius Android SDK (com.loginradius.androidsdk), which
// no registry serves. No network: the sign-in service's accounts are held here by access token; a
// profile is read only with an access token that was given to an account, any other token fails.
// Registration adds an account with its password; an e-mail verification token signs in the account
// it was given for, once.
package com.loginradius.androidsdk.api

import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.login.LoginData
import com.loginradius.androidsdk.response.userprofile.LoginRadiusEmail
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

    fun verifyEmail(
        queryParams: QueryParams,
        handler: AsyncHandler<LoginData>,
    ) {
        val accessToken = verificationTokens.remove(queryParams.vtoken)
        if (accessToken != null) {
            handler.onSuccess(LoginData(accessToken, ""))
        } else {
            handler.onFailure(IllegalArgumentException("The verification token is not valid"), "invalid_verification_token")
        }
    }

    fun checkEmailExist(
        queryParams: QueryParams,
        handler: AsyncHandler<Boolean>,
    ) = handler.onSuccess(passwords.containsKey(queryParams.email) || tokenOf(queryParams.email ?: "", "Google") != null)

    fun checkUsernameExist(
        username: String,
        handler: AsyncHandler<Boolean>,
    ) = handler.onSuccess(accounts.values.any { it.userName == username })

    fun forgotPassword(
        queryParams: QueryParams,
        handler: AsyncHandler<Boolean>,
    ) = if (passwords.containsKey(queryParams.email)) handler.onSuccess(true) else handler.onFailure(IllegalArgumentException("No account for this e-mail"), "record_not_found")

    fun changePassword(
        queryParams: QueryParams,
        newPassword: String,
        handler: AsyncHandler<Boolean>,
    ) {
        val email = accounts[queryParams.accessToken]?.Email?.firstOrNull()?.Value
        if (email != null && passwords.containsKey(email)) {
            passwords[email] = newPassword
            handler.onSuccess(true)
        } else {
            handler.onFailure(IllegalArgumentException("The access token is not valid"), "invalid_access_token")
        }
    }

    fun updateProfile(
        queryParams: QueryParams,
        userName: String,
        handler: AsyncHandler<Boolean>,
    ) {
        val token = queryParams.accessToken ?: ""
        val profile = accounts[token]
        if (profile != null) {
            accounts[token] = LoginRadiusUltimateUserProfile(profile.uid, profile.Email, profile.HttpsImageUrl, userName, profile.identities, profile.Provider, profile.emailVerified)
            handler.onSuccess(true)
        } else {
            handler.onFailure(IllegalArgumentException("The access token is not valid"), "invalid_access_token")
        }
    }

    /** Signs in the e-mail account registered with [email] and [password]; any other pair fails. */
    fun login(
        email: String,
        password: String,
        handler: AsyncHandler<LoginData>,
    ) {
        val token = accounts.entries.firstOrNull { (_, profile) -> profile.Email.orEmpty().any { it.Value == email } }?.key
        if (token == null || passwords[email] != password) {
            handler.onFailure(IllegalArgumentException("The e-mail or the password is wrong"), "invalid_credentials")
        } else {
            handler.onSuccess(LoginData(token, ""))
        }
    }

    /** Adds an e-mail account; it signs in at once with the tokens given. A registered e-mail fails. */
    fun register(
        email: String,
        password: String,
        handler: AsyncHandler<LoginData>,
    ) {
        if (email.isEmpty() || passwords.putIfAbsent(email, password) != null) {
            handler.onFailure(IllegalArgumentException("The e-mail is already registered"), "email_already_exists")
        } else {
            val token = "token-${accounts.size + 1}-$email"
            accounts[token] = LoginRadiusUltimateUserProfile("uid-$email", listOf(LoginRadiusEmail("Primary", email)), null, null, null, "Email", false)
            handler.onSuccess(LoginData(token, ""))
        }
    }

    companion object {
        private val accounts = ConcurrentHashMap<String, LoginRadiusUltimateUserProfile>()
        private val passwords = ConcurrentHashMap<String, String>()
        private val verificationTokens = ConcurrentHashMap<String, String>()

        /**
         * Stand-in only: the verification e-mail's token [vtoken] of the account signed in with [accessToken].
         */
        fun addVerificationToken(
            vtoken: String,
            accessToken: String,
        ) {
            verificationTokens[vtoken] = accessToken
        }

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
