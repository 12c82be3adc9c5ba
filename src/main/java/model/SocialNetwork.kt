package model

import com.jaltevio.domain.model.auth.AccountType

/** A social network that the sign-in service lets users sign in with, by its provider name. */
data class SocialNetwork(val accountType: AccountType, val provider: String)
