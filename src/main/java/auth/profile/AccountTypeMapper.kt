package auth.profile

import com.jaltevio.domain.model.auth.AccountType

/**
 * Maps a sign-in provider name, which may end in "_" and the publication name, to its account type.
 */
object AccountTypeMapper {
    /**
     * "google_<publication>" and "google" are both Google; a provider that is no social network is
     * an e-mail account.
     */
    fun toAccountType(
        provider: String,
        publicationName: String,
    ): AccountType =
        when (provider.lowercase().removeSuffix("_${publicationName.lowercase()}")) {
            "facebook" -> AccountType.FACEBOOK
            "google" -> AccountType.GOOGLE
            "twitter" -> AccountType.TWITTER
            "apple" -> AccountType.APPLE
            else -> AccountType.EMAIL
        }
}
