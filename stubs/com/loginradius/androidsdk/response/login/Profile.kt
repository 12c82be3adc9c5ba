// Stand-in for Profile of the LoginRadius Android SDK (com.loginradius.androidsdk), which no
// registry serves: the profile that comes with a login response.
package com.loginradius.androidsdk.response.login

import com.loginradius.androidsdk.response.userprofile.identity.Identity

class Profile(
    val uid: String,
    val email: List<Email>,
    val httpsImageUrl: String?,
    val userName: String?,
    val identities: List<Identity>?,
    val provider: String,
    val emailVerified: Boolean,
)
