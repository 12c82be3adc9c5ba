// Stand-in for LoginRadiusUltimateUserProfile of the LoginRadius Android SDK
// (com.loginradius.androidsdk), which no registry serves: the user profile that the service returns.
package com.loginradius.androidsdk.response.userprofile

import com.loginradius.androidsdk.response.userprofile.identity.Identity

class LoginRadiusUltimateUserProfile(
    val uid: String,
    val Email: List<LoginRadiusEmail>?,
    val HttpsImageUrl: String?,
    val userName: String?,
    val identities: List<Identity>?,
    val Provider: String,
    val emailVerified: Boolean,
)
