/*
 * Maps two kinds of LoginRadius profile responses onto the domain UserInfo. Missing strings and
 * lists become empty values, and the email is the entry typed "Primary". Account types come from
 * the linked identities plus the profile's own provider. Both public entry points share the email
 * rule and buildAccountTypes, so a change there affects both mappings.
 */
package auth.profile

import com.loginradius.androidsdk.response.login.Email
import com.loginradius.androidsdk.response.login.Profile
import com.loginradius.androidsdk.response.userprofile.LoginRadiusEmail
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import com.loginradius.androidsdk.response.userprofile.identity.Identity
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.UserInfo

object UserInfoMapper {
    /**
     * These helpers match the standard library's orEmpty, but as members they take precedence
     * inside this object.
     */
    private fun <T> List<T>?.orEmpty(): List<T> {
        return this ?: emptyList()
    }

    private fun String?.orEmpty(): String {
        return this ?: ""
    }

    private fun String?.orDefault(
        default: String,
    ): String {
        return this ?: default
    }

    /**
     * Throws when the profile has emails but none typed "Primary", because findPrimaryEmail uses
     * first without a fallback.
     */
    fun toUserInfo(
        profile: Profile,
        publicationName: String,
    ): UserInfo =
        UserInfo(
            userId = profile.uid,
            email = findPrimaryEmail(profile.email.orEmpty()),
            avatarUrl = profile.httpsImageUrl.orEmpty(),
            name = profile.userName.orEmpty(),
            accountTypes =
                buildAccountTypes(
                    identities = profile.identities.orEmpty(),
                    profileProvider = profile.provider,
                    publicationName = publicationName,
                ),
            isEmailVerified = profile.emailVerified,
        )

    /**
     * Unlike toUserInfo, this accepts a null email list, which maps to "". A non-empty list
     * without a primary entry still throws.
     */
    fun toUltimateUserInfo(
        profile: LoginRadiusUltimateUserProfile,
        publicationName: String,
    ): UserInfo {
        return mapUltimateProfile(profile, publicationName)
    }

    private fun mapUltimateProfile(
        profile: LoginRadiusUltimateUserProfile,
        publicationName: String,
    ): UserInfo =
        UserInfo(
            userId = profile.uid,
            email = findPrimaryLoginRadiusEmail(profile.Email),
            avatarUrl = profile.HttpsImageUrl.orDefault(""),
            name = profile.userName.orEmpty(),
            accountTypes =
                buildAccountTypes(
                    identities = profile.identities,
                    profileProvider = profile.Provider,
                    publicationName = publicationName,
                ),
            isEmailVerified = profile.emailVerified,
        )

    /**
     * The match on "Primary" ignores case. An empty list yields "". A non-empty list without a
     * primary entry throws NoSuchElementException.
     */
    private fun findPrimaryEmail(emails: List<Email>): String {
        if (emails.isEmpty()) return ""
        return emails.first { it.type.equals("Primary", ignoreCase = true) }.value
    }

    /**
     * Used by the ultimate-profile mapping; Type and Value are matched the same way as in
     * findPrimaryEmail.
     */
    private fun findPrimaryLoginRadiusEmail(emails: List<LoginRadiusEmail>?): String {
        if (emails.isNullOrEmpty()) return ""
        return emails.first { it.Type.equals("Primary", ignoreCase = true) }.Value
    }

    /**
     * The result is a set, so an identity and the profile provider that map to the same
     * AccountType appear once.
     */
    private fun buildAccountTypes(
        identities: List<Identity>?,
        profileProvider: String,
        publicationName: String,
    ): Set<AccountType> {
        // Without identities, the profile provider alone decides the account type.
        if (identities.isNullOrEmpty()) {
            return setOf(AccountTypeMapper.toAccountType(profileProvider, publicationName))
        }
        // Both tests ignore case and match substrings. With publicationName "daily",
        // "google_daily" is kept, while "apple_daily" and "google_other" are dropped.
        val accountTypes = mutableSetOf<AccountType>()
        // Skips Apple identities and keeps only those whose provider names this publication
        identities.orEmpty().filterNot { it.provider.startsWith("apple_", true) }
            .filter { it.provider.contains("_$publicationName", true) }
            .forEach { identity ->
                accountTypes.add(AccountTypeMapper.toAccountType(identity.provider, publicationName))
            }
        // The profile provider is added even when every identity was filtered out, so the set is
        // never empty.
        accountTypes.add(AccountTypeMapper.toAccountType(profileProvider, publicationName))
        return accountTypes
    }
}
