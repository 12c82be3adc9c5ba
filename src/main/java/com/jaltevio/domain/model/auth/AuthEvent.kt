package com.jaltevio.domain.model.auth

/**
 * What happened to the session. Logins and registrations carry the [origin] that started them.
 */
sealed class AuthEvent {
    open val origin: SsoEventOrigin?
        get() = null

    data class LoggedIn(val userInfo: UserInfo, override val origin: SsoEventOrigin) : AuthEvent()

    data class Registered(val userInfo: UserInfo, override val origin: SsoEventOrigin) : AuthEvent()

    data class LoggedOut(val userInfo: UserInfo?) : AuthEvent()

    data class UserInfoLoaded(val userInfo: UserInfo) : AuthEvent()

    data class AccountVerified(val userInfo: UserInfo) : AuthEvent()

    data class AccountDeleted(val userInfo: UserInfo) : AuthEvent()

    companion object {
        fun loggedIn(userInfo: UserInfo, origin: SsoEventOrigin): AuthEvent = LoggedIn(userInfo, origin)

        /**
         * A login through a social network is a login: whoever waits for one from [origin] sees
         * it as [LoggedIn].
         */
        fun ssoLogin(userInfo: UserInfo, origin: SsoEventOrigin): AuthEvent = LoggedIn(userInfo, origin)

        fun loggedOut(userInfo: UserInfo?): AuthEvent = LoggedOut(userInfo)

        fun userInfoLoaded(userInfo: UserInfo): AuthEvent = UserInfoLoaded(userInfo)

        fun accountVerified(userInfo: UserInfo): AuthEvent = AccountVerified(userInfo)

        fun accountDeleted(userInfo: UserInfo): AuthEvent = AccountDeleted(userInfo)
    }
}
