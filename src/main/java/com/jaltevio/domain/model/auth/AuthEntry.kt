package com.jaltevio.domain.model.auth

import java.io.Serializable

/**
 * Where the sign-in flow starts.
 */
sealed class AuthEntry : Serializable {
    data object Default : AuthEntry()
    data class AccountCreated(val email: String?) : AuthEntry()
}
