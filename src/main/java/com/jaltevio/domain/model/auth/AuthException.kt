package com.jaltevio.domain.model.auth

import domain.AuthErrorCode

/**
 * A failed sign-in or session call: the [errorCode] says what went wrong, [displayMessage] is the
 * text shown to the user and the exception message holds the details.
 */
class AuthException private constructor(
    val errorCode: AuthErrorCode,
    val displayMessage: String,
    details: String?,
) : Exception(details) {
    class Builder(private val errorCode: AuthErrorCode) {
        private var message: String = ""
        private var details: String? = null

        fun withMessage(message: String) = apply { this.message = message }

        fun withDetails(details: String) = apply { this.details = details }

        fun build() = AuthException(errorCode, message, details)
    }
}
