package com.jaltevio.domain.model.auth

/**
 * How the user signs in: with e-mail and password or through a social network.
 */
enum class AccountType {
    EMAIL,
    FACEBOOK,
    GOOGLE,
    TWITTER,
    APPLE,
}
