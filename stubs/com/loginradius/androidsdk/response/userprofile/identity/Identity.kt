// Stand-in for Identity of the LoginRadius Android SDK (com.loginradius.androidsdk), which no
// registry serves: a provider account linked to a profile.
package com.loginradius.androidsdk.response.userprofile.identity

class Identity(
    val provider: String,
)
