package model

import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.news.R

/** A social network that the sign-in service lets users sign in with, by its provider name. */
data class SocialNetwork(val accountType: AccountType, val provider: String) {
    /** How its sign-in button looks: the provider's name on the surface colour; -1: no icon tint. */
    val label get() = provider.replaceFirstChar { it.uppercase() }
    val textColorRes get() = R.color.colorOnSurface
    val iconRes get() = R.drawable.ic_social_network
    val iconTintRes get() = -1
    val backgroundColorRes get() = R.color.colorSurface
}
