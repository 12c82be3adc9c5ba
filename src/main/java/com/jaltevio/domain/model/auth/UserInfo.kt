package com.jaltevio.domain.model.auth

/**
 * The signed-in user as the app keeps it, mapped from the sign-in service's profile.
 */
data class UserInfo(
    val userId: String,
    val email: String,
    val avatarUrl: String,
    val name: String,
    val accountTypes: Set<AccountType>,
    val isEmailVerified: Boolean,
) {
    /**
     * True until the user has verified the e-mail address.
     */
    val isUnverified: Boolean
        get() = !isEmailVerified
}
